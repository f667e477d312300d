/*
 * Sends a sign-in request on a background thread and handles the reply on the UI thread.
 * doInBackground posts the email and password as a JSON body through a Retrofit service built in
 * the constructor. It returns null when offline or when the request throws. onPostExecute counts a
 * reply as success only when it holds a token and no error, so a null reply and an error reply
 * both take the failure path.
 */
package com.caltalia.Tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.caltalia.Activities.LoginActivity;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.Utils;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.R;

import java.util.Map;

import retrofit.RestAdapter;

import unnamed.SignInCancelListener;

/**
 * Signs a user in with params email, then password. On success the token is saved and the app
 * restarts at StartCaltaliaActivity; otherwise the server's error (or a connection message) is
 * shown in a dialog and the login screen's sign-in button is reset.
 */
public class SignInTask extends AsyncTask<String, Void, Map<String, String>> {
    private Context context;
    private CaltaliaAPIService apiService;

    public SignInTask(Context context) {
        this.context = context;
        this.apiService = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);
    }

    @Override
    protected Map<String, String> doInBackground(String... params) {
        Map<String, String> response = null;
        try {
            // Offline, no request is made and response stays null, which onPostExecute reports
            // with the connection message.
            if (Utils.isNetworkAvailable(context)) {
                JsonObject body = new JsonObject();
                body.addProperty("email", params[0]);
                body.addProperty("password", params[1]);
                response = apiService.signUserIn(body);
            }
        } catch (Exception e) {
            Log.e("Error", "See SignInTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Map<String, String> response) {
        super.onPostExecute(response);
        // Any exception while saving, starting the activity or showing the dialog is logged rather
        // than propagated.
        try {
            // Both checks matter: a reply holding "error", or lacking "token", is a failure, so
            // {"error":"Wrong password"} shows that text in the dialog.
            if (response != null && response.get("error") == null && response.get("token") != null) {
                Utils.saveToken(response.get("token"), context);
                Intent intent = new Intent(context, StartCaltaliaActivity.class);
                // CLEAR_TASK drops the login screen, so Back does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            } else {
                // The button is reset only when context is a LoginActivity; any other context just
                // gets the dialog.
                if (context instanceof LoginActivity) {
                    LoginActivity.getSignInButton((LoginActivity) context).setProgress(0);
                }
                // A null reply, from being offline or from a thrown request, yields the fixed
                // connection message; otherwise the server's own error text is shown.
                String message = response != null && response.get("error") != null
                        ? response.get("error") : "Couldn't connect. Try again.";
                new AlertDialog.Builder(context)
                        .setTitle("Sign In")
                        .setMessage(message)
                        .setPositiveButton("OK", new SignInCancelListener(this))
                        .show();
            }
        } catch (Exception e) {
            Log.e("Error", "See SignInTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
