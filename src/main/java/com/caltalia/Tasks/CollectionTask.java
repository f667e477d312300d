/*
 * Fetches one part of a collection, chosen by offset, limit, sort field and direction, and parses
 * the reply into a CaltaliaCollection for the observer. The token is read from shared preferences
 * when the task is built, not when it runs.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

public class CollectionTask extends AsyncTask<Void, Void, JsonObject> {
    private String token;
    private int offset;
    private int limit;
    private String collectionId;
    private String sortBy;
    private Boolean ascending;
    Activity activity;
    private AsyncTaskObserver observer;
    private CaltaliaAPIService apiService;

    public CollectionTask(Activity activity, String collectionId, int offset, int limit, String sort, Boolean ascending , AsyncTaskObserver<CaltaliaCollection> observer) {
        // Reads the token from the preferences file and key named in resources, and falls back to
        // "" when none is saved. An empty token is still sent.
        this.token = activity.getSharedPreferences(activity.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE).getString(activity.getString(R.string.prefsToken), "");
        this.collectionId = collectionId;
        this.sortBy = sort;
        this.ascending = ascending;
        this.offset = offset;
        this.limit = limit;
        this.activity = activity;
        this.observer = observer;
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .build();
        this.apiService = restAdapter.create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(final Void... params) {
        JsonObject collectionData = null;
        this.observer.onTaskStarted();
        // When offline, the request is skipped and null is returned, the same as for a failed
        // request.
        if (Utils.isNetworkAvailable(activity)) {
            try {
                collectionData = this.apiService.getCollection(token, this.collectionId, this.offset, this.limit, this.sortBy, this.ascending);
            } catch (Exception e) {
                Log.e("Error", "See CollectionTask:Exception:DoInBackground " + e.toString());
                e.printStackTrace();
            }
        }
        return collectionData;
    }

    // can use UI thread here
    @Override
    protected void onPostExecute(final JsonObject responseData) {
        super.onPostExecute(responseData);
        Gson gson = new Gson();
        try {
            // A null reply gives a null collection, because Gson returns null for a null
            // JsonElement.
            CaltaliaCollection collection = gson.fromJson(responseData, CaltaliaCollection.class);
            // A parse error skips this call, so the observer then gets neither a collection nor
            // null.
            this.observer.onTaskCompleted(collection);
        } catch (Exception e) {

            Log.e("Error", "See CollectionTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }

}
