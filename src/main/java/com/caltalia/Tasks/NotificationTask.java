/*
 * Loads one page of the user's notifications and hands it to the observer as a
 * NotificationItemsContainer. The page number and page size are fixed at construction and passed
 * to getNotifications along with the stored token. doInBackground reports onTaskStarted from the
 * worker thread. onPostExecute converts the JSON object with Gson.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.NotificationItemsContainer;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.lang.reflect.Type;

import retrofit.RestAdapter;

import unnamed.NotificationItemsTypeToken;

public class NotificationTask extends AsyncTask<Void,Void,JsonObject> {
    private Activity activity;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;
    /**
     * Passed to the API unchanged; this class neither checks nor adjusts page or pageSize.
     */
    private int page;
    private int pageSize;

    // Constructor
    public NotificationTask (Activity context, int page, int pageSize, AsyncTaskObserver <NotificationItemsContainer> listener)
    {
        this.activity = context;
        this.observer = listener;
        this.page = page;
        this.pageSize = pageSize;

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(context.getString(R.string.caltalia_api)).build();

        apiService = restAdapter.create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... params){
        observer.onTaskStarted();
        JsonObject obj =  null;
        // Offline, or when the call throws a RuntimeException, obj stays null.
        if(Utils.isNetworkAvailable(activity))
        {
            try
            {
                obj =  apiService.getNotifications(Utils.getToken(activity), page, pageSize);
            }
            catch(RuntimeException e)
            {
                Log.e("Error", "See NotificationTask:Exception:DoInBackground " + e.toString());
                e.printStackTrace();
            }
        }
        return obj;
    }

    @Override
    protected void onPostExecute(JsonObject data){
        super.onPostExecute(data);
        NotificationItemsContainer notificationData;
        Gson gson = new Gson();

        try
        {
            Type type = new NotificationItemsTypeToken(this).getType();
            // A null reply converts to null, which is still passed to onTaskCompleted; a body that
            // does not match the container type throws, and the observer is not called.
            notificationData = gson.fromJson(data, type);
            observer.onTaskCompleted(notificationData);
        }
        catch (Exception e)
        {
            Log.e("Error","See NotificationTask:Exception:onPostExecute " + e.toString() );
            e.printStackTrace();
        }
    }
}
