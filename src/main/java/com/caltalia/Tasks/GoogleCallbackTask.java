/*
 * Runs the Google sign-in callback against the app's API. doInBackground posts the access token
 * passed as the first execute argument, together with the GCM registration id. onPostExecute then
 * decides from the JSON reply where to send the user. The accessToken field carries the token from
 * the worker thread to onPostExecute, which invalidates it with GoogleAuthUtil after any reply
 * that has no error.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Activities.LoginActivity;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.RestError;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.R;

import retrofit.RestAdapter;

/**
 * Exchanges a Google access token for an app token, stores it and restarts the app at
 * StartCaltaliaActivity, or sends the user back to LoginActivity.
 */
public class GoogleCallbackTask extends AsyncTask<String,Void,JsonObject> {
    private Context context;
    private CaltaliaAPIService apiService;
    /**
     * Written in doInBackground and read in onPostExecute; it stays empty if execute was called
     * with no argument.
     */
    private String accessToken = "";

    public GoogleCallbackTask (Context context)
    {
        this.context = context;

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(context.getString(R.string.caltalia_api)).build();

        apiService = restAdapter.create(CaltaliaAPIService.class);
    }
    @Override
    protected JsonObject doInBackground(String... params)
    {
        JsonObject resObj = null;
        try
        {
            // Starts as an empty object, so offline the reply is {} rather than null. Gson maps {}
            // to a RestError with no error, and the reply has no "token", so the user is sent to
            // LoginActivity.
            resObj = new JsonObject();
            accessToken = params[0];

            if (Utils.isNetworkAvailable(context))
            {
                try
                {
                    // A failed call is swallowed and resObj stays the empty object, which also
                    // leads to LoginActivity.
                    resObj =  apiService.googleCallback(accessToken, Utils.getGCMRegId(context));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            Log.e("Error", "See GoogleCallbackTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            // A null result makes onPostExecute end in its catch, at the latest when
            // jsonResponse.get is reached, so no activity is started.
            resObj = null;
        }
        return resObj;
    }
    @Override
    protected void onPostExecute(JsonObject jsonResponse)
    {
        super.onPostExecute(jsonResponse);
        RestError restError;
        Gson gson;

        try
        {
            gson = new Gson();
            restError = gson.fromJson(jsonResponse, RestError.class);
            // A reply carrying an "error" field is only shown as a toast: the Google token is not
            // invalidated and no activity starts.
            if(restError != null && restError.error!= null){
                Toast.makeText(context, restError.error, Toast.LENGTH_LONG).show();
            }else{
                GoogleAuthUtil.invalidateToken(context, accessToken);
                // A reply without "token" sends the user back to login; this includes the empty
                // object produced offline or on failure.
                if (jsonResponse.get("token") == null)
                {
                    Intent backToLoginIntent = new Intent(context, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK replaces the whole back stack, and NEW_TASK also
                    // allows starting from a non-Activity context.
                    backToLoginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(backToLoginIntent);
                }
                else
                {
                    // The app token is saved through Utils.saveToken before StartCaltaliaActivity
                    // is launched.
                    Utils.saveToken(jsonResponse.get("token").getAsString(), context);

                    Intent signedInIntent = new Intent(context, StartCaltaliaActivity.class);
                    signedInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(signedInIntent);
                }
            }
        }
        catch (Exception e)
        {
            Log.e("Error","See GoogleCallbackTask:Exception:onPostExecute " + e.toString() );
            e.printStackTrace();
        }
    }
}
