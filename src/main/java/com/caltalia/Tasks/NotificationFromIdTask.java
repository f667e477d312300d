/*
 * Fetches one notification by id and delivers it to the observer as a NotificationItem. The id is
 * fixed at construction. doInBackground reports onTaskStarted from the worker thread, then
 * requests the notification with the stored token when the network is up. onPostExecute maps the
 * JSON object with Gson.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.NotificationItem;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.lang.reflect.Type;

import retrofit.RestAdapter;

import unnamed.NotificationItemTypeToken;

public class NotificationFromIdTask extends AsyncTask<Void,Void,JsonObject> {
    private Context context;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;
    private String notificationId;

    public NotificationFromIdTask (Context context, String id, AsyncTaskObserver <NotificationItem> listener)
    {
        this.context = context;
        this.observer = listener;
        this.notificationId = id;

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(context.getString(R.string.caltalia_api)).build();

        apiService = restAdapter.create(CaltaliaAPIService.class);

    }
    @Override
    protected JsonObject doInBackground(Void... params)
    {
        observer.onTaskStarted();
        JsonObject obj =  null;
        // Offline, or after a failed call, obj stays null.
        if (Utils.isNetworkAvailable(context))
        {
            try
            {
                obj =  apiService.getNotificationsFromId(Utils.getToken(context), notificationId);
            }
            catch(RuntimeException e)
            {
                Log.e("Error", "See NotificationFromIdTask:Exception:DoInBackground " + e.toString());
                e.printStackTrace();
            }
        }
        return obj;
    }

    @Override
    protected void onPostExecute(JsonObject data)
    {
        super.onPostExecute(data);
        NotificationItem item;
        Gson gson = new Gson();

        try
        {
            Type type = new NotificationItemTypeToken(this).getType();
            // Gson maps a null reply to null, so after a failed fetch the observer receives null;
            // a reply that does not fit NotificationItem throws and is only logged.
            item = gson.fromJson(data, type);
            observer.onTaskCompleted(item);
        }
        catch (Exception e)
        {
            Log.e("Error","See NotificationFromIdTask:Exception:onPostExecute " + e.toString() );
            e.printStackTrace();
        }
    }
}
