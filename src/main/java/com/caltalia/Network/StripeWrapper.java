/*
 * Validates card and email input for a track purchase and asks Stripe for a card token. The
 * constructor builds the Stripe client and a Retrofit API service from resources, records the
 * track and makes itself the shared instance. The context, client, email and card are static, so
 * the newest wrapper's values are seen everywhere. setPaymentDetails runs the checks, and when all
 * of them pass, validatePaymentInformaton notifies the listener and requests the token.
 */
package com.caltalia.Network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.exception.AuthenticationException;
import com.caltalia.Fragments.Purchase.PaymentFormFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.R;

import retrofit.RestAdapter;

import unnamed.PurchaseTokenCallback;

public class StripeWrapper extends Activity {
    public static Context context;
    static Stripe stripe;
    static StripeWrapper instance;
    PaymentFormFragment paymentFormFragment = new PaymentFormFragment();

    public static String email;
    private static Card card;

    private String trackId;
    private Track track;
    private CaltaliaAPIService apiService;
    private Notify notifier;

    public interface Notify {
        void onPreExec();
        void onPostExec();
    }

    public static Track getTrack(StripeWrapper sw) {
        return sw.track;
    }

    public static String getTrackId(StripeWrapper sw) {
        return sw.trackId;
    }

    public static Notify getNotifier(StripeWrapper sw) {
        return sw.notifier;
    }

    public static StripeWrapper getInstance() {
        return instance;
    }

    public static Card getCard() {
        return card;
    }

    public void setInstance() {
        instance = this;
    }

    public StripeWrapper(Context con, Track track) {
        context = con;

        String stripeKey = context.getString(R.string.stripe_key);
        // If the key is rejected the error is only logged, and stripe keeps whatever client it
        // held before.
        try {
            stripe = new Stripe(stripeKey);
        } catch(AuthenticationException e) {
            Log.e("Stripe Key Invalid", "See TuneboxAPI:StripeWrapper:StripeWrapper");
        }

        instance = this;

        apiService = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);

        this.track = track;
        trackId = track.getTrackID();
    }

    public void setContext(Context newContext) {
        context = newContext;
    }

    /**
     * Checks run in the order number, expiry date, CVC, email, and only the first failure is
     * shown. The card and email are stored statically even when invalid, and monthYear is passed
     * to Card as the month.
     */
    public void setPaymentDetails(String email, String cardNumber, int monthYear, int year, String cvc) {
        StripeWrapper.email = email;
        card = new Card(cardNumber, monthYear, year, cvc);

        if (!card.validateNumber()) {
            showError("The card number that you entered is invalid");
        } else if (!card.validateExpiryDate()) {
            showError("The expiration date that you entered is invalid");
        } else if (!card.validateCVC()) {
            showError("The CVC code that you entered is invalid");
        } else if (!Utils.validateEmail(email)) {
            showError("The Email you entered is invalid");
        } else {
            this.validatePaymentInformaton();
        }
    }

    public void setNotifier(Notify n) {
        notifier = n;
    }

    private void showError(String error) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
        paymentFormFragment.enableButtons();
    }

    public void validatePaymentInformaton() {
        // setNotifier must be called first, because onPreExec is invoked directly. The token
        // request then runs asynchronously and reports to a PurchaseTokenCallback built from this
        // wrapper.
        notifier.onPreExec();
        stripe.createToken(card, new PurchaseTokenCallback(this));
    }
}
