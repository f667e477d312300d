package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.InfoTrack;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

/**
 * Loads one track's information page data (the track with its description and artist). The id
 * may be the full "track/<key>" form; only the part after the last "/" is requested.
 */
public class TrackInfoTask extends AsyncTask<Void, Void, JsonObject> {
    private Activity activity;
    private String trackId;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;

    public TrackInfoTask(Activity activity, String trackId, AsyncTaskObserver<InfoTrack> observer) {
        this.activity = activity;
        this.trackId = trackId;
        this.observer = observer;
        this.apiService = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... params) {
        JsonObject response = null;
        try {
            observer.onTaskStarted();
            if (Utils.isNetworkAvailable(activity)) {
                String key = trackId.substring(trackId.lastIndexOf('/') + 1);
                response = apiService.getInfoTrack(Utils.getToken(activity), key);
            }
        } catch (Exception e) {
            Log.e("Error", "See TrackInfoTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(JsonObject response) {
        super.onPostExecute(response);
        try {
            // Offline or failed, nothing is shown: the observer is only called with a track.
            if (response != null) {
                observer.onTaskCompleted(new Gson().fromJson(response, InfoTrack.class));
            }
        } catch (Exception e) {
            Log.e("Error", "See TrackInfoTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
