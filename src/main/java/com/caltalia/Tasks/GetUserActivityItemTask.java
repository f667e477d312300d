/*
 * Fetches one page of a given user's activity, chosen by user id, offset and limit, and delivers
 * it to an observer as a FeedItemsContainer parsed with Gson. It follows the feed task's flow but
 * takes a user id and turns Retrofit logging off.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Fragments.Feed.FeedItemsContainer;
import com.caltalia.Misc.Utils;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.lang.reflect.Type;

import retrofit.RestAdapter;

import unnamed.UserActivityItemsTypeToken;

public class GetUserActivityItemTask extends AsyncTask<Void, Void, JsonObject>
{
    private CaltaliaAPIService apiService;
    private Activity activity;
    private int offset;
    private int limit;
    private String userId;

    private AsyncTaskObserver observer;

    public GetUserActivityItemTask(Activity activity, String userId, int offset, int limit, AsyncTaskObserver<FeedItemsContainer> observer){
        this.activity = activity;
        this.observer = observer;
        this.offset = offset;
        this.limit = limit;
        this.userId = userId;

        apiService = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build().create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... voids) {
        // Fires on the worker thread before the network check, so observers see a start even when
        // offline.
        observer.onTaskStarted();
        JsonObject jsonObject = null;
        if(Utils.isNetworkAvailable(activity)) {
            try {
                // Prints the request parameters to standard output joined by colons. For example,
                // user "42" with offset 0 and limit 20 prints 42:0:20.
                System.out.println(this.userId+":"+offset+":"+this.limit);
                // Arguments go in the order token, user id, offset, limit. A RuntimeException from
                // the call is caught below and leaves the result null.
                jsonObject = apiService.getUserActivityItems(Utils.getToken(activity), this.userId, this.offset, this.limit);

            } catch (RuntimeException e) {
                Log.e("Error", "See getUserActivityItemTask:Exception:DoInBackground " + e.toString());
                e.printStackTrace();
            }

        }
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JsonObject jsonObject) {
        FeedItemsContainer feedItemsContainer = null;
        Gson gson = new Gson();
        try{
            Type type = new UserActivityItemsTypeToken(this).getType();
            // Null and unparsable responses both end as a null container, so null is the
            // observer's only failure signal.
            feedItemsContainer = gson.fromJson(jsonObject, type);
        } catch (Exception e){
            Log.e("Error", "See NotificationTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
            // On failure the observer receives null.
            feedItemsContainer = null;
        }
        observer.onTaskCompleted(feedItemsContainer);
    }
}
