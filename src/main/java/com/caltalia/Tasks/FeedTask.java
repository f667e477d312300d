/*
 * Loads one page of updates from getUserFollowingUpdates, chosen by page and pageSize, and hands
 * the observer a list of Track parsed from the JSON. doInBackground returns an empty list when
 * offline and null when the request throws. onPostExecute parses the result on the UI thread.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

import unnamed.FeedTracksTypeToken;

public class FeedTask extends AsyncTask<Void, Void, ArrayList<JsonObject>> {
    private Activity activity;
    private AsyncTaskObserver observer;
    private CaltaliaAPIService apiService;
    private int page;
    private int pageSize;

    public FeedTask(Activity activity,int page, int pageSize, AsyncTaskObserver<List<Track>> observer){
        this.observer = observer;
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .build();
        this.apiService = restAdapter.create(CaltaliaAPIService.class);
        this.activity = activity;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected ArrayList<JsonObject> doInBackground(final Void... params) {
        ArrayList<JsonObject> response = null;
        try {
            this.observer.onTaskStarted();
            // The list stays empty when offline, so the observer later gets an empty track list
            // instead of null.
            response = new ArrayList<JsonObject>();
            if (Utils.isNetworkAvailable(activity)) {
                response = this.apiService.getUserFollowingUpdates(Utils.getToken(activity), this.page, this.pageSize);
            }
        } catch (RuntimeException e) {
            Log.e("Error", "See FeedTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            // This null is passed on as null tracks, unlike the empty list from the offline case.
            response = null;
        }
        return response;
    }

    // can use UI thread here
    @Override
    protected void onPostExecute(final ArrayList<JsonObject> responseData) {
        super.onPostExecute(responseData);
        List<Track> tracks = null;
        try {
            Gson gson = new Gson();
            // The observer is always called, whatever the network state is now.
            if (responseData != null) {
                try {
                    Type listType = new FeedTracksTypeToken(this).getType();
                    // A null responseData skips parsing and the observer receives null tracks.
                    tracks = gson.fromJson(responseData.toString(), listType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Exceptions from the observer are logged in the outer catch.
            this.observer.onTaskCompleted(tracks);
        } catch (Exception e) {
            Log.e("Error", "See FeedTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
