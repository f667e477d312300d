/*
 * Starts RegisterActivity when the bound view is tapped, building the intent from the login
 * screen's context and launching it through that screen's activity, in the same way as
 * LoginToForgotPasswordClickListener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caltalia.Activities.LoginActivity;
import com.caltalia.Activities.RegisterActivity;

public class LoginToRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    public LoginToRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(LoginActivity.getContext(activity), RegisterActivity.class);
        LoginActivity.getActivity(activity).startActivity(intent);
    }
}
