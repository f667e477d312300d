/*
 * Fetches one artist's profile off the UI thread using the stored token, then hands the result to
 * the observer on the UI thread. onTaskStarted runs on the worker thread, at the start of
 * doInBackground.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

public class ArtistProfileTask extends AsyncTask<Void, Void, Artist> {
    private String artistId;
    private AsyncTaskObserver observer;
    private Activity activity;
    private CaltaliaAPIService apiService;


    public ArtistProfileTask(Activity activity, String artistId, AsyncTaskObserver<Artist> observer) {
        this.activity = activity;
        this.observer = observer;
        this.artistId = artistId;
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .build();
        apiService = restAdapter.create(CaltaliaAPIService.class);
    }

    @Override
    protected Artist doInBackground(final Void... params) {
        Artist artist = null;
        try {
            this.observer.onTaskStarted();
            // When offline, the observer gets this empty Artist instead of null.
            artist = new Artist();
            if (Utils.isNetworkAvailable(activity)) {
                artist = this.apiService.getArtistProfile(this.artistId,
                        Utils.getToken(activity));
            }
        } catch (Exception e) {
            Log.e("Error", "See ArtistProfileTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            // Any exception, whether from onTaskStarted, the token lookup or the request, ends
            // here with null, and the observer must handle that.
            artist = null;
        }
        return artist;
    }

    // can use UI thread here
    @Override
    protected void onPostExecute(final Artist artist) {
        super.onPostExecute(artist);
        try {
            // Exceptions thrown by the observer are logged and swallowed, so they never reach the
            // framework.
            this.observer.onTaskCompleted(artist);
        } catch (Exception e) {
            Log.e("Error", "See ArtistProfileTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
