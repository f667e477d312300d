/*
 * Fetches the tracks tagged with a vibe name. doInBackground normalizes the name, then calls the
 * authenticated endpoint with the stored token, or the anonymous endpoint with the app's API key
 * when no token is stored. onPostExecute passes the resulting list to the observer. This task
 * never calls onTaskStarted. The result is null when no argument is given, when offline, or when
 * the request fails.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

public class TracksByVibeTask extends AsyncTask<String, Void, List<Track>> {

    private Context context;
    private AsyncTaskObserver<List<Track>> observer;

    private CaltaliaAPIService apiService;
    public TracksByVibeTask(Context context, AsyncTaskObserver<List<Track>> observer){
        this.context = context;
        this.observer = observer;

        apiService = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);
    }

    @Override
    protected List<Track> doInBackground(String... params) {

        ArrayList<Track> tracks = null;
        try {
            // Null or empty params returns null at once, so the observer still receives
            // onTaskCompleted(null).
            if(params == null || params.length == 0)
                return tracks;
            //format any as required
            params[0] = params[0].toLowerCase();
            params[0] = params[0].replaceAll("#", "");
            if(Utils.isNetworkAvailable(this.context)) {
                try {
                    String token = Utils.getToken(this.context);
                    // An empty token selects the anonymous call; if getToken returned null, this
                    // line would throw inside the try and leave the result null.
                    if(token.isEmpty())
                        tracks = apiService.getTracksByVibeAnon(params[0], context.getString(R.string.caltalia_api_key));
                    else
                        tracks = apiService.getTracksByVibe(params[0], token);
                }
                catch (RuntimeException e){
                    e.printStackTrace();
                }

            }
        }
        catch (Exception e){
            Log.e("Error", "See TracksByVibeTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return tracks;
    }

    @Override
    protected void onPostExecute(List<Track> response) {
        super.onPostExecute(response);

        try {
            // Exceptions thrown by the observer are logged here rather than raised on the main
            // thread.
            observer.onTaskCompleted(response);
        }
        catch (Exception e){
            Log.e("Error", "See TracksByVibeTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
