/*
 * Loads the playlists a given user has liked. doInBackground calls onTaskStarted and, if a network
 * is available, requests them with the stored token and the user ID from the constructor.
 * onPostExecute passes the array to the observer. The result is null when offline or when the
 * request throws, since every exception is caught and only logged.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.caltalia.Misc.Utils;
import com.caltalia.Model.Playlist;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

public class UserLikedPlaylistsTask extends AsyncTask<Void, Void, Playlist[]>{

    private Activity activity;
    private AsyncTaskObserver<Playlist[]> observer;
    private String userId;

    private CaltaliaAPIService apiService;
    public UserLikedPlaylistsTask(Activity activity, String userId, AsyncTaskObserver<Playlist[]> observer){
        this.activity = activity;
        this.observer = observer;
        this.userId = userId;

        apiService = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);
    }

    @Override
    protected Playlist[] doInBackground(Void... params) {

        Playlist[] response = null;

        try {
            observer.onTaskStarted();
            if(Utils.isNetworkAvailable(this.activity)) {
                // Synchronous call on the background thread; any exception, Retrofit errors
                // included, falls to the catch below and leaves the result null.
                response = apiService.getUserLikedPlaylists(Utils.getToken(this.activity), userId);
            }
        }
        catch (Exception e){
            Log.e("Error", "See UserLikesTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Playlist[] response) {
        super.onPostExecute(response);

        try {
            // Observer exceptions are logged rather than propagated to the main thread.
            observer.onTaskCompleted(response);
        }
        catch (Exception e){
            Log.e("Error", "See UserLikesTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
