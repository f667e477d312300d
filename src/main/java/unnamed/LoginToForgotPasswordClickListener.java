/*
 * Starts ForgotPasswordActivity when the bound view is tapped; the intent is built from the login
 * screen's context and launched through its activity, both reached by LoginActivity's static
 * accessors on the held instance.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caltalia.Activities.ForgotPasswordActivity;
import com.caltalia.Activities.LoginActivity;

public class LoginToForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    public LoginToForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(LoginActivity.getContext(activity), ForgotPasswordActivity.class);
        LoginActivity.getActivity(activity).startActivity(intent);
    }
}
