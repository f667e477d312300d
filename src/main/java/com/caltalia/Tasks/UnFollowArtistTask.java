/*
 * Unfollows an artist. doInBackground takes a token and an artist ID and, when a network is
 * available, sends the ID in a JSON body to the unfollow endpoint. onPostExecute hands the
 * server's string map to the observer. onTaskStarted is called on the background thread first.
 * Offline or on a RetrofitError the result is an empty map; null appears only when something else
 * throws, such as having fewer than two arguments.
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
import retrofit.RetrofitError;

public class UnFollowArtistTask extends AsyncTask<String, Void, Map<String, String>> {

    private Context context;
    private AsyncTaskObserver<Map> observer;

    private CaltaliaAPIService apiService;
    public UnFollowArtistTask(Context context, AsyncTaskObserver<Map> observer){
        this.context = context;
        this.observer = observer;

        apiService = new RestAdapter.Builder()
                .setEndpoint(this.context.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);
    }

    @Override
    protected Map<String, String> doInBackground(String... params) {

        Map<String, String> response = null;
        try {
            observer.onTaskStarted();
            // Arguments are positional: params[0] must be the auth token and params[1] the artist
            // ID.
            String token = params[0];
            String artistID = params[1];

            // This empty map is what the observer gets when there is no network or the call fails
            // with a RetrofitError.
            response = new HashMap();
            if(Utils.isNetworkAvailable(this.context)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("artistID", artistID);

                try {
                    // Runs the request synchronously on the background thread, replacing the empty
                    // map with the decoded reply.
                    response = apiService.unfollow(token, jsonObject);
                }
                catch (RetrofitError e){
                    Log.e("RetroFitError", "See UnfollowArtistTask.doInBackground");
                }
            }
        }
        catch (Exception e){
            Log.e("Error", "See UnFollowArtistTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    @Override
    protected void onPostExecute(Map<String, String> response) {
        super.onPostExecute(response);

        try {
           // Exceptions thrown by the observer are logged and swallowed so they do not reach the
           // main-thread looper.
           observer.onTaskCompleted(response);
        }
        catch (Exception e){
            Log.e("Error", "See UnFollowArtistTask:Exception:onPostExecute " + e.toString());
        }
    }
}
