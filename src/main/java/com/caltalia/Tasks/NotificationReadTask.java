/*
 * Marks one notification as read on the server. doInBackground calls onTaskStarted on the worker
 * thread, then sends the stored token and the notification id when the network is available.
 * onPostExecute reports completion with an empty string no matter what the reply was, so the
 * observer cannot tell success from failure.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

public class NotificationReadTask extends AsyncTask<Void,Void,JsonObject> {
    private Activity activity;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;
    private String notificationId;

    public NotificationReadTask (Activity context, String id, AsyncTaskObserver <String> listener)
    {
        this.activity = context;
        this.observer = listener;
        this.notificationId = id;

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(context.getString(R.string.caltalia_api)).build();

        apiService = restAdapter.create(CaltaliaAPIService.class);
}

    @Override
    protected JsonObject doInBackground(Void... params){
        observer.onTaskStarted();
        JsonObject obj =  null;
        if(Utils.isNetworkAvailable(activity))
        {
            try
            {
                // A failed call leaves obj null; onPostExecute does not inspect it.
                obj =  apiService.getNotificationsRead(Utils.getToken(activity), notificationId);
            }
            catch(RuntimeException e)
            {
                Log.e("Error", "See NotificationReadTask:Exception:DoInBackground " + e.toString());
                e.printStackTrace();
            }
        }
        return obj;
    }

    @Override
    protected void onPostExecute(JsonObject data){
        super.onPostExecute(data);

        try
        {
            // Called with "" even when data is null, for example after an offline run.
            observer.onTaskCompleted("");
        }
        catch (Exception e)
        {
            Log.e("Error","See NotificationReadTask:Exception:onPostExecute " + e.toString() );
            e.printStackTrace();
        }
    }
}
