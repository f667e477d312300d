/*
 * Submit handler for the payment form that first disables the form's buttons and then asks the
 * fragment to save the form.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Purchase.PaymentFormFragment;

public class PaymentFormSubmitClickListener implements View.OnClickListener {
    final PaymentFormFragment fragment;

    public PaymentFormSubmitClickListener(PaymentFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Disabling comes before saving so the buttons are already off when the save starts, and a
        // second tap cannot start another save.
        fragment.disableButtons();
        fragment.saveForm();
    }
}
