/*
 * Builds a Retrofit client for the server named by the caltalia_api string resource, wires the
 * reset button to a click listener, and defines ResetPasswordTask, which posts an email to
 * requestPasswordReset off the main thread. A non-null reply sends the user to LoginActivity in a
 * fresh task and shows the success toast. A null reply, from no network or any exception, shows a
 * failure toast instead. The inner task reads the apiService field, so onCreate must have built it
 * before any task runs.
 */
package com.caltalia.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.R;

import retrofit.RestAdapter;

import unnamed.ForgotPasswordClickListener;

public class ForgotPasswordActivity extends Activity {
    private CaltaliaAPIService apiService = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the listener is attached, so any ResetPasswordTask started from a click
        // finds a client in apiService.
        apiService = new RestAdapter.Builder().setEndpoint(getString(R.string.caltalia_api)).build().create(CaltaliaAPIService.class);
        setContentView(R.layout.activity_forgot_password);
        Button button = (Button)findViewById(R.id.passResetButton);
        EditText emailField = (EditText)findViewById(R.id.emailField);
        button.setOnClickListener(new ForgotPasswordClickListener(this, emailField, this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed here with no action, and any other item falls through to
        // the default handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the login screen the root of a new task, so Back
        // from it does not return to this reset screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Takes the email as its first string argument and yields the server's JSON reply, or null for
     * every failure.
     */
    public class ResetPasswordTask extends AsyncTask<String, Boolean, JsonObject> {
        private Context context;

        public ResetPasswordTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected JsonObject doInBackground(String... tokens) {
            return this.resetPassword(tokens);
        }

        protected JsonObject resetPassword(String... tokens) {
            JsonObject result = null;
            // With no network the request is skipped and null comes back, which onResetComplete
            // reports as a failed request.
            if (Utils.isNetworkAvailable(this.context)) {
                try {
                    JsonObject params = new JsonObject();
                    // Only tokens[0] is sent; an empty argument list throws here inside the try
                    // and so also ends as null.
                    params.addProperty("email", tokens[0]);
                    result = apiService.requestPasswordReset(params);
                } catch (Exception e) {
                    // The exception is logged and dropped, so the caller sees only a null result.
                    Log.e("ResetPassException", "See ForgotPasswordActivity:ForgottenPasswordActivity:ResetPasswordTask:doInBackground");
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(JsonObject result) {
            this.onResetComplete(result);
        }

        /**
         * Runs on the main thread after the background call; it navigates before showing the
         * success toast, and both toasts use the application context.
         */
        protected void onResetComplete(JsonObject result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(ForgotPasswordActivity.this.getApplication(), "Password reset request failed", Toast.LENGTH_LONG).show();
                return;
            }
            ForgotPasswordActivity.this.openLoginActivity();
            Toast.makeText(ForgotPasswordActivity.this.getApplication(), ForgotPasswordActivity.this.getString(R.string.password_reset_success), Toast.LENGTH_LONG).show();
        }
    }
}
