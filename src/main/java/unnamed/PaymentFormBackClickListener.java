/*
 * Back button handler for the payment form that pops the latest transaction off the fragment
 * manager's back stack.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Purchase.PaymentFormFragment;

public class PaymentFormBackClickListener implements View.OnClickListener {
    final PaymentFormFragment fragment;

    public PaymentFormBackClickListener(PaymentFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // popBackStack is asynchronous, so the screen changes when the manager runs its pending
        // transactions, not before onClick returns.
        fragment.getFragmentManager().popBackStack();
    }
}
