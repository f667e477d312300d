/*
 * Asks the API to dismiss the user's notifications and does nothing with the answer.
 * doInBackground sends the stored token when the network is available and returns the reply.
 * onPostExecute ignores that reply and there is no observer, so the caller learns nothing about
 * success or failure.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.R;

import retrofit.RestAdapter;

public class NotificationDismissTask extends AsyncTask<Void,Void,JsonObject> {
    private Activity activity;
    private CaltaliaAPIService apiService;

    // Constructor
    public NotificationDismissTask (Activity context)
    {
        this.activity = context;

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(context.getString(R.string.caltalia_api)).build();

        apiService = restAdapter.create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... params){
        JsonObject obj =  null;
        if(Utils.isNetworkAvailable(activity))
        {
            try
            {
                // A RuntimeException from Retrofit is logged and the task returns null; nothing
                // downstream reacts to it.
                obj =  apiService.getNotificationsDismiss(Utils.getToken(activity));
            }
            catch(RuntimeException e)
            {
                Log.e("Error", "See NotificationDismissTask:Exception:DoInBackground " + e.toString());
                e.printStackTrace();
            }
        }
        return obj;
    }

    @Override
    protected void onPostExecute(JsonObject data){
        super.onPostExecute(data);
    }
}
