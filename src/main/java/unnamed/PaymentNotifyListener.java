/*
 * Wraps a Stripe wrapper operation for the payment form by showing the fragment's progress dialog
 * before the operation runs and dismissing it afterwards.
 */
package unnamed;

import com.caltalia.Fragments.Purchase.PaymentFormFragment;
import com.caltalia.Network.StripeWrapper;

public class PaymentNotifyListener implements StripeWrapper.Notify {
    final PaymentFormFragment fragment;

    public PaymentNotifyListener(PaymentFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExec() {
        PaymentFormFragment.getProgressDialog(fragment).setMessage("Processing Transaction, Please Wait...");
        // Making the dialog non-cancelable stops back presses from closing it while the
        // transaction runs, so only onPostExec dismisses it.
        PaymentFormFragment.getProgressDialog(fragment).setCancelable(false);
        PaymentFormFragment.getProgressDialog(fragment).show();
    }

    @Override
    public void onPostExec() {
        PaymentFormFragment.getProgressDialog(fragment).dismiss();
    }
}
