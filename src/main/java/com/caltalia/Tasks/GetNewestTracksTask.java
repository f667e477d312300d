/*
 * Fetches one page of the newest playlist, selected by offset and limit, and passes the raw JSON
 * object to an observer without parsing it. It has the same shape as the popular and trending
 * tasks and differs only in the service method it calls.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

public class GetNewestTracksTask extends AsyncTask<Void, Void, JsonObject>
{
    private Activity activity;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver<JsonObject> observer;
    private int offset;
    private int limit;

    public GetNewestTracksTask(Activity activity, int offset, int limit,  AsyncTaskObserver<JsonObject> observer){
        this.activity = activity;
        this.observer = observer;
        this.offset = offset;
        this.limit = limit;

        // BASIC logging makes Retrofit log each request's method and URL, plus the response status
        // and timing.
        apiService = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build().create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... voids) {
        observer.onTaskStarted();
        // Stays null when offline or when the call throws, and the observer receives that null
        // directly.
        JsonObject jsonObject = null;
        if(Utils.isNetworkAvailable(activity)) {
            try {
                jsonObject = apiService.getNewestPlaylist(Utils.getToken(activity), this.offset, this.limit);

            } catch (RuntimeException e) {
                Log.e("Error", "See GetHomePageItemsTask:Exception:DoInBackground " + e.toString());
                e.printStackTrace();
            }

        }
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JsonObject jsonObject) {
        super.onPostExecute(jsonObject);

        try{

            // Exceptions raised inside the observer are logged here and go no further.
            observer.onTaskCompleted(jsonObject);
        } catch (Exception e){
            Log.e("Error", "See GetUserPlaylistTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
