/*
 * Sends a follow request for one artist and passes the server's reply, a map of strings, to the
 * observer. execute takes the token first and the artist id second.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.util.HashMap;
import java.util.Map;

import retrofit.RestAdapter;

public class FollowArtistTask extends AsyncTask<String, Void, Map<String, String>> {
    private Context context;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;

    public FollowArtistTask(Context context, AsyncTaskObserver<Map> observer) {
        this.context = context;
        this.observer = observer;
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(this.context.getString(R.string.caltalia_api))
                .build();
        this.apiService = restAdapter.create(CaltaliaAPIService.class);
    }

    @Override
    protected Map<String, String> doInBackground(final String... params) {
        Map<String, String> response = null;
        try {
            observer.onTaskStarted();
            String token = params[0];
            String artistId = params[1];
            // When offline, the request is skipped and the observer gets this empty map, while
            // null is kept for failures.
            response = new HashMap<String, String>();
            if (Utils.isNetworkAvailable(this.context)) {
                // The request body is {"artistID": <id>}, for example {"artistID":"42"} for id
                // "42".
                JsonObject data = new JsonObject();
                data.addProperty("artistID", artistId);
                response = this.apiService.follow(token, data);
            }
        } catch (Exception e) {
            Log.e("Error", "See FollowArtistTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            // Reached for any exception, including being given fewer than two parameters, so the
            // observer receives null.
            response = null;
        }
        return response;
    }

    // can use UI thread here
    @Override
    protected void onPostExecute(final Map<String, String> responseData) {
        super.onPostExecute(responseData);
        try {
            // Runs on the UI thread, and exceptions from the observer are logged and swallowed.
            this.observer.onTaskCompleted(responseData);
        } catch (Exception e) {
            Log.e("Error", "See FollowArtistTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * A callback that takes the raw Map result; onPostExecute calls the observer field, not this
     * interface.
     */
    public interface OnTaskCompleted {
        void onTaskCompleted(Map result);
    }
}
