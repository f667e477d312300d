package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.NotificationCount;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.lang.reflect.Type;

import retrofit.RestAdapter;

import unnamed.NotificationCountTypeToken;

/**
 * Fetches the unread notification count and passes it to the observer.
 */
public class NotificationCountTask extends AsyncTask<Void,Void,JsonObject> {
    private Activity activity;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;

    // Constructor
    public NotificationCountTask (Activity context, AsyncTaskObserver <NotificationCount> listener)
    {
        this.activity = context;
        this.observer = listener;

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(context.getString(R.string.caltalia_api)).build();

        apiService = restAdapter.create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... params){
        observer.onTaskStarted();
        // Remains null when offline or when the call throws a RuntimeException.
        JsonObject obj =  null;
        if(Utils.isNetworkAvailable(activity))
        {
            try
            {
                // The token is looked up on each run, not at construction.
                obj =  apiService.getNotificationsUnreadCount(Utils.getToken(activity));
            }
            catch(RuntimeException e)
            {
                Log.e("Error", "See NotificationCountTask:Exception:DoInBackground " + e.toString());
                e.printStackTrace();
            }
        }
        return obj;
    }

    @Override
    protected void onPostExecute(JsonObject data){
        super.onPostExecute(data);
        NotificationCount notificationData;
        Gson gson = new Gson();

        try
        {
            Type type = new NotificationCountTypeToken(this).getType();

            // A null response yields a null NotificationCount from Gson, which the observer still
            // receives; a body of the wrong shape throws and is only logged.
            notificationData = gson.fromJson(data, type);
            observer.onTaskCompleted(notificationData);
        }
        catch (Exception e)
        {
            Log.e("Error","See NotificationCountTask:Exception:onPostExecute " + e.toString() );
            e.printStackTrace();
        }
    }
}
