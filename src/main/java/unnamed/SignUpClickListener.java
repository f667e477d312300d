/*
 * onClick reads and checks the three fields, starts the button spinning and hands name, email and
 * password to SignUpTask; doInBackground posts them as one JSON body off the main thread, and
 * onPostExecute, back on it, either stores the token and opens StartCaltaliaActivity or stops the
 * spinner and shows a toast.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.caltalia.Activities.RegisterActivity;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.Utils;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.R;

import retrofit.RestAdapter;

/**
 * Checks the fields, then creates the account. The answer's token signs the new user in, as
 * after a sign-in; an error is shown and the button is reset.
 */
public class SignUpClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    public SignUpClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText nameField = (EditText) activity.findViewById(R.id.nameField);
        EditText emailField = (EditText) activity.findViewById(R.id.emailField);
        EditText passwordField = (EditText) activity.findViewById(R.id.passwordField);
        // validateField compares tags by reference, so they are set here from the same literals.
        emailField.setTag("email");
        passwordField.setTag("pass");

        // The name is neither checked nor required; an empty one is sent as is.
        String name = nameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are part of it.
        String password = passwordField.getText().toString();

        // Email is checked first; when it fails, only its error is shown and the password is not
        // checked.
        if (!RegisterActivity.validateInput(activity, emailField, email)) {
            emailField.setError("Please enter a valid email");
            return;
        }
        if (!RegisterActivity.validateInput(activity, passwordField, password)) {
            passwordField.setError("Please enter a password");
            return;
        }

        // Every failure path in onPostExecute sets this back to 0; on success it keeps spinning
        // while the screen is left.
        RegisterActivity.getSubmitButton(activity).setProgress(1);
        new SignUpTask().execute(name, email, password);
    }

    /**
     * Params: name, email, password. The answer is null when offline or when the request throws.
     */
    class SignUpTask extends AsyncTask<String, Void, JsonObject> {
        @Override
        protected JsonObject doInBackground(String... params) {
            JsonObject response = null;
            try {
                // Offline, no request is made and null is returned, which onPostExecute treats
                // like any other failure.
                if (Utils.isNetworkAvailable(RegisterActivity.getContext(activity))) {
                    JsonObject body = new JsonObject();
                    body.addProperty("name", params[0]);
                    body.addProperty("email", params[1]);
                    body.addProperty("password", params[2]);
                    // A new RestAdapter is built on every sign-up; signUserUp returns the parsed
                    // JsonObject directly, so it blocks this background thread until the server
                    // answers.
                    response = new RestAdapter.Builder()
                            .setEndpoint(RegisterActivity.getContext(activity).getString(R.string.caltalia_api))
                            .build()
                            .create(CaltaliaAPIService.class)
                            .signUserUp(body);
                }
            } catch (Exception e) {
                Log.e("Error", "See SignUpClickListener:SignUpTask:DoInBackground " + e.toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(JsonObject response) {
            // Success needs both no error and a token: for example, a reply holding only a token
            // signs in, while an empty reply goes to the else branch.
            if (response != null && response.get("error") == null && response.get("token") != null) {
                Utils.saveToken(response.get("token").getAsString(), RegisterActivity.getContext(activity));
                Intent intent = new Intent(RegisterActivity.getContext(activity), StartCaltaliaActivity.class);
                // CLEAR_TASK drops the login and register screens, so Back does not return to them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                RegisterActivity.getSubmitButton(activity).setProgress(0);
                // An error from the server is shown word for word; a null reply, or one with
                // neither error nor token, gets the generic text.
                String message = response != null && response.get("error") != null
                        ? response.get("error").getAsString() : "Couldn't connect. Try again.";
                Toast.makeText(RegisterActivity.getContext(activity), message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
