/*
 * Checks the typed email and, when valid, starts the activity's reset-password task with it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.caltalia.Activities.ForgotPasswordActivity;
import com.caltalia.Misc.Utils;

public class ForgotPasswordClickListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;
    final EditText emailField;
    final Context context;

    public ForgotPasswordClickListener(ForgotPasswordActivity activity, EditText emailField, Context context) {
        this.activity = activity;
        this.emailField = emailField;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String email = emailField.getText().toString().trim();
        // A malformed address is marked on the field and nothing is sent.
        if (!Utils.validateEmail(email)) {
            emailField.setError("Please enter a valid email");
            return;
        }
        // ResetPasswordTask is an inner class of the activity, so it is created through that
        // instance and given the stored context.
        activity.new ResetPasswordTask(context).execute(email);
    }
}
