/*
 * Receives the outcome of card tokenization. On error it ends the wrapper's pending state and
 * shows the message. On success it starts the purchase task with the token and a PurchaseObserver,
 * which ends the pending state later.
 */
package unnamed;

import android.widget.Toast;

import com.stripe.android.TokenCallback;
import com.stripe.android.model.Token;
import com.caltalia.Network.StripeWrapper;
import com.caltalia.R;
import com.caltalia.Tasks.PurchaseTrackTask;

public class PurchaseTokenCallback extends TokenCallback {
	
	final StripeWrapper wrapper;
	
	public PurchaseTokenCallback(StripeWrapper wrapper) {
		super();
		this.wrapper = wrapper;
	}
	
	@Override
    public void onError(Exception error) {
    	// The error message is shown only after the notifier is told that the work has ended.
    	StripeWrapper.getNotifier(wrapper).onPostExec();
    	Toast.makeText(StripeWrapper.context, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }
	@Override
    public void onSuccess(Token token) {
    	PurchaseTrackTask task = new PurchaseTrackTask(StripeWrapper.context, token, 
    			new PurchaseObserver(this));
    	// If no user token is stored, an empty string is sent.
    	String userToken = StripeWrapper.context.getSharedPreferences(
    			StripeWrapper.context.getString(R.string.caltalia_prefs), 0)
				.getString(StripeWrapper.context.getString(R.string.prefsToken), "");
    	// The arguments are the track id, the user token and the email, in that order.
    	task.execute(StripeWrapper.getTrackId(wrapper), userToken, StripeWrapper.email);
    }
}
