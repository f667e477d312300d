package unnamed;

import android.view.View;
import android.widget.EditText;

import com.caltalia.Activities.LoginActivity;
import com.caltalia.R;
import com.caltalia.Tasks.SignInTask;

/**
 * Checks the email and password fields, then signs in. The button spins until SignInTask ends.
 */
public class SignInClickListener implements View.OnClickListener {
    final LoginActivity activity;

    public SignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText emailField = (EditText) LoginActivity.getActivity(activity).findViewById(R.id.emailField);
        EditText passwordField = (EditText) LoginActivity.getActivity(activity).findViewById(R.id.passwordField);
        // validateField compares tags by reference, so they are set here from the same literals.
        emailField.setTag("email");
        passwordField.setTag("pass");

        String email = LoginActivity.setEmail(activity, emailField.getText().toString().trim());
        String password = passwordField.getText().toString();

        if (!LoginActivity.validateInput(activity, emailField, email)) {
            emailField.setError("Please enter a valid email");
            return;
        }
        if (!LoginActivity.validateInput(activity, passwordField, password)) {
            passwordField.setError("Please enter your password");
            return;
        }

        // Any positive progress makes the ENDLESS button spin; SignInTask sets it back to 0 on
        // failure.
        LoginActivity.getSignInButton(activity).setProgress(1);
        new SignInTask(LoginActivity.getContext(activity)).execute(LoginActivity.getEmail(activity), password);
    }
}
