/*
 * Toggles a playlist like on the server in the background and hands the answer to an observer. The
 * constructor builds a Retrofit REST client for the API endpoint in a string resource.
 * doInBackground calls only when the network is up and turns any exception into a null result.
 * onPostExecute, on the UI thread, logs the new like state to analytics, then passes the response
 * on.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Playlist;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

/**
 * Toggles the user's like of a playlist. Params: the token, then the playlist id. The observer
 * gets the answer, whose "liked" tells the new state, or null when offline or on failure.
 */
public class TogglePlaylistLikeTask extends AsyncTask<String, Void, JsonObject> {
    private Context context;
    private Playlist playlist;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;

    public TogglePlaylistLikeTask(Context context, Playlist playlist, AsyncTaskObserver<JsonObject> observer) {
        this.context = context;
        this.playlist = playlist;
        this.observer = observer;
        this.apiService = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(String... params) {
        JsonObject response = null;
        try {
            // Runs on the worker thread, before the network check, so the observer hears of a
            // start even when no request is made.
            observer.onTaskStarted();
            if (Utils.isNetworkAvailable(context)) {
                // The API takes the playlist id first and the token second, so execute(token, id)
                // sends the params in swapped order.
                response = apiService.toggleUserPlaylistLike(params[1], params[0]);
            }
        } catch (Exception e) {
            Log.e("Error", "See TogglePlaylistLikeTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(JsonObject response) {
        super.onPostExecute(response);
        try {
            if (response != null && response.get("liked") != null) {
                // Sent only when the answer carries "liked"; its boolean is the state after the
                // toggle, logged with the playlist given to the constructor.
                MixpanelWrapper.getInstance().togglePlaylistLiked("view", response.get("liked").getAsBoolean(),
                        playlist.getmPlaylistID(), playlist.getmPlaylistTitle(), playlist.getPlaylistAuthor());
            }
        } catch (Exception e) {
            Log.e("Error", "See TogglePlaylistLikeTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
        // A separate try block, so a failure in the analytics step still lets the observer get the
        // response, null included.
        try {
            observer.onTaskCompleted(response);
        } catch (Exception e) {
            Log.e("Error", "See TogglePlaylistLikeTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
