// Stand-in for com.stripe.android.TokenCallback (Stripe billing SDK): how a card token request
// ends.
package com.stripe.android;

import com.stripe.android.model.Token;

public abstract class TokenCallback {
    public abstract void onError(Exception error);

    public abstract void onSuccess(Token token);
}
