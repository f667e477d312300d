/*
 * Handles the result of the purchase task started by the token callback. It first tells the
 * wrapper's notifier that the work has ended, whatever the outcome. On success it refreshes the
 * user, logs the purchase and saves the card's payment fields in the app preferences, then opens
 * the purchase-complete screen with the result's url. An error result does nothing more here.
 */
package unnamed;

import android.content.SharedPreferences;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.Network.StripeWrapper;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.util.Map;

class PurchaseObserver implements AsyncTaskObserver<Map> {
	
	final PurchaseTokenCallback owner;
	
	PurchaseObserver(PurchaseTokenCallback callback) {
		this.owner = callback;
	}

	@Override
	public void onTaskStarted() {
	}

	@Override
	public void onTaskCompleted(Map result) {
		handleResult(result);
	}
	
	public void handleResult(Map result) {
		// Runs before the result is checked, so failure and success both end the pending state.
		StripeWrapper.getNotifier(owner.wrapper).onPostExec();
		if (result.get("error") == null) {
	    	((StartCaltaliaActivity)StripeWrapper.context).refreshUser();
	    	(new MixpanelWrapper(StripeWrapper.context)).purchasedTrack(StripeWrapper.getTrack(owner.wrapper));
	    	try {
	    		// Mode 0 is MODE_PRIVATE.
	    		SharedPreferences preferences = StripeWrapper.context.getSharedPreferences(
	    				StripeWrapper.context.getString(R.string.caltalia_prefs), 0);
		    	// Each field is written through its own editor with its own apply.
		    	preferences.edit().putString(StripeWrapper.context.getString(R.string.prefsPaymentNumber),
		    			StripeWrapper.getCard().getNumber()).apply();
	    		// Pads single-digit months, e.g. 3 becomes "03" while 11 stays "11".
	    		if ((""+StripeWrapper.getCard().getExpMonth()).length() < 2) {
	    			preferences.edit().putString(StripeWrapper.context.getString(R.string.prefsPaymentMonth),
	    					"0" + StripeWrapper.getCard().getExpMonth()).apply();
	    		} else {
	    			preferences.edit().putString(StripeWrapper.context.getString(R.string.prefsPaymentMonth),
	    					"" + StripeWrapper.getCard().getExpMonth()).apply();
	    		}
	    		preferences.edit().putString(StripeWrapper.context.getString(R.string.prefsPaymentYear),
	    				StripeWrapper.getCard().getExpYear()+"").apply();
	    		preferences.edit().putString(StripeWrapper.context.getString(R.string.prefsPaymentCVC),
	    				StripeWrapper.getCard().getCVC()).apply();
				// A missing "url" throws only here, after all the preferences are already saved.
				CaltaliaFragmentInitiator.startPurchaseCompleteFragment((StartCaltaliaActivity)StripeWrapper.context, 
						StripeWrapper.getTrack(owner.wrapper), result.get("url").toString());
	    	} catch (NullPointerException e) {
	    		// Only NullPointerException is caught, e.g. a null card or url; other runtime
	    		// exceptions propagate.
	    		e.printStackTrace();
	    	}
	    }	
	}
	
}
