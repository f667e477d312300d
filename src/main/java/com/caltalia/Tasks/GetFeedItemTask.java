/*
 * Fetches one page of the user's feed, selected by offset and limit, and hands it to an observer
 * as a FeedItemsContainer parsed with Gson. doInBackground signals the start, calls the service
 * only when a network is available and returns the raw JSON. onPostExecute parses it on the UI
 * thread.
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

import unnamed.FeedItemsTypeToken;

public class GetFeedItemTask extends AsyncTask<Void, Void, JsonObject>
{
    private CaltaliaAPIService apiService;
    private Activity activity;
    private int offset;
    private int limit;

    private AsyncTaskObserver observer;

    public GetFeedItemTask(Activity activity, int offset, int limit, AsyncTaskObserver<FeedItemsContainer> observer){
        this.activity = activity;
        this.observer = observer;
        this.offset = offset;
        this.limit = limit;

        apiService = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .build().create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... voids) {
        // Called before the connectivity check, so the observer gets a start signal even when no
        // request is made.
        observer.onTaskStarted();
        JsonObject jsonObject = null;
        if(Utils.isNetworkAvailable(activity)) {
            try {
                jsonObject = apiService.getFeedItems(Utils.getToken(activity), this.offset, this.limit);

            } catch (RuntimeException e) {
                Log.e("Error", "See GetFeedItemTask:Exception:DoInBackground " + e.toString());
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
            Type type = new FeedItemsTypeToken(this).getType();
            // A null response gives a null container, so offline, failed and unparsable results
            // all reach the observer as null.
            feedItemsContainer = gson.fromJson(jsonObject, type);
        } catch (Exception e){
            Log.e("Error", "See NotificationTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
            // On any parsing failure the observer receives null.
            feedItemsContainer = null;
        }
        observer.onTaskCompleted(feedItemsContainer);
    }
}
