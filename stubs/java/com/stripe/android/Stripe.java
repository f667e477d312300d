// Stand-in for com.stripe.android.Stripe (Stripe billing SDK, whose real code calls Stripe's
// servers). It answers unpaid: a card token request fails through the callback unless a test's
// own call to acceptCardsForTest(true) has made it accept cards; nothing is charged or sent.
package com.stripe.android;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.exception.AuthenticationException;

import java.util.Date;
import java.util.UUID;

public class Stripe {
    private static boolean acceptCards;

    private final boolean livemode;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** A publishable key is needed; none, or a secret key, is refused. */
    public Stripe(String publishableKey) throws AuthenticationException {
        if (TextUtils.isEmpty(publishableKey)) {
            throw new AuthenticationException("No API key provided.");
        }
        if (publishableKey.startsWith("sk_")) {
            throw new AuthenticationException("A secret key can't be used here; use a publishable key.");
        }
        livemode = publishableKey.startsWith("pk_live_");
    }

    /** Test hook, for a test's own call only: whether card token requests succeed. */
    public static synchronized void acceptCardsForTest(boolean accept) {
        acceptCards = accept;
    }

    /** Answers on the main thread's next turn, as the real request does. */
    public void createToken(final Card card, final TokenCallback callback) {
        final boolean accepted;
        synchronized (Stripe.class) {
            accepted = acceptCards;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!accepted) {
                    callback.onError(new Exception("Your card was declined: payments can't be taken here."));
                } else {
                    callback.onSuccess(new Token("tok_" + UUID.randomUUID().toString().replace("-", ""),
                            livemode, new Date(), false, card));
                }
            }
        });
    }
}
