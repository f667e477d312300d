/*
 * Signs a user in with a Google account and hands the resulting token to GoogleCallbackTask.
 * onCreate shows a centred spinner and opens the account picker under request code 1. When that
 * result comes back, onActivityResult stores the chosen name in accountName and connects a Plus
 * client for it; a result under request code 0 runs GoogleTokenTask instead. GoogleTokenTask asks
 * GoogleAuthUtil for a token for accountName, so the picker result must arrive first. The static
 * instance is set in onCreate and is the activity that the task and GoogleCallbackTask work with.
 */
package com.caltalia.SocialNetworks;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.R;
import com.caltalia.Tasks.GoogleCallbackTask;

import java.io.IOException;

import retrofit.RestAdapter;

import unnamed.GoogleActivityConnectionCallbacks;

public class GoogleActivity extends Activity {
    private GoogleApiClient googleClient;
    private String accountName = "";
    public static GoogleActivity instance;
    private CaltaliaAPIService apiService;

    /**
     * Returns null until an account has been picked, because googleClient is only built in
     * onActivityResult.
     */
    public static GoogleApiClient getGoogleClient(GoogleActivity activity) {return activity.googleClient;}
    /**
     * Returns the activity stored by onCreate, and only constructs one with new when none has been
     * stored.
     */
    public static GoogleActivity getInstance(){
        if (instance == null){
            instance = new GoogleActivity();
        }
        return  instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle){
        super.onCreate(savedInstanceBundle);
        instance=this;

        //Making the view be a spinning Progress bar while it's fetching the network request
        RelativeLayout l = new RelativeLayout(this);
        ProgressBar p = new ProgressBar(this);
        l.addView(p);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)p.getLayoutParams();
        // The cast above works because addView gave the bar RelativeLayout.LayoutParams, so
        // CENTER_IN_PARENT can be added to them.
        params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        p.setLayoutParams(params);

        this.setContentView(l);

        //Initiating the API Service
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.caltalia_api))
                .build();
        apiService = restAdapter.create(CaltaliaAPIService.class);

        //Starts the account picker dialog to select account
        Intent accountPicker = AccountPicker.newChooseAccountIntent(null,
                null, new String[]{GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE},
                true, null, null, null, null);
        // onActivityResult checks request code 1 to know it should read the chosen account name.
        startActivityForResult(accountPicker, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or consent screen is ignored, and the spinner stays on screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Receiving a result from the AccountPicker
                accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

                // google+
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                builder.addApi(Plus.API);
                builder.addScope(Plus.SCOPE_PLUS_LOGIN);
                builder.setAccountName(accountName);
                // connect() returns at once, and its outcome goes to this callbacks object rather
                // than back to this method.
                builder.addConnectionCallbacks(new GoogleActivityConnectionCallbacks(this));
                googleClient = builder.build();
                googleClient.connect();


            } else if (requestCode == 0) {
                //User approves permission for app.
                new GoogleTokenTask().execute();
            }
        }
    }

    /**
     * Does nothing when there is no client or the client is not connected.
     */
    public void onDisconnected(){
        if (googleClient != null && googleClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(googleClient);
            googleClient.disconnect();
        }
    }


    //Asynchronous Task that fetches the AuthToken to be sent back to the server
    public class GoogleTokenTask extends AsyncTask{

        @Override
        protected String doInBackground(Object[] objects) {
            String token = fetchToken();
            return token;
        }

        /**
         * The token is null whenever fetchToken caught an exception, and the catch has already
         * shown a dialog, launched consent or finished the activity.
         */
        protected void onPostExecute(String token){
            super.onPostExecute(token);
            if (token != null){
                new GoogleCallbackTask(GoogleActivity.instance).execute(token);
            }
        }

        /**
         * Runs on the worker thread and blocks until GoogleAuthUtil returns. The scope string is
         * in the oauth2:server:client_id:<client id>:api_scope:<space-separated scopes> form,
         * using the client ID from resources. Every catch leaves token null.
         */
        protected String fetchToken(){
            String token = null;
            try {
                token = GoogleAuthUtil.getToken(
                        GoogleActivity.instance,
                        accountName,
                        "oauth2:server:client_id:" + getString(R.string.googleClinetID) +
                                ":api_scope:" + "https://www.googleapis.com/auth/plus.login" +
                                " profile " + "https://www.googleapis.com/auth/plus.me");
            } catch (GooglePlayServicesAvailabilityException playEx) {
                Dialog alert = GooglePlayServicesUtil.getErrorDialog(
                        playEx.getConnectionStatusCode(),
                        GoogleActivity.this,
                        0);
                alert.show();

            } catch (UserRecoverableAuthException userAuthEx) {
                // Start the user recoverable action using the intent returned by
                // getIntent()
                startActivityForResult(
                        userAuthEx.getIntent(),
                        0);

            } catch (IOException | GoogleAuthException e) {
                // No token can be had: the spinner closes and the login screen shows again.
                finish();
            }
            return token;
        }

        @Override
        protected void onPostExecute(Object o) {
            // The framework calls this override because the class is raw. The String overload
            // would not run on its own, so this cast forwards to it.
            onPostExecute((String) o);
        }
    }


}
