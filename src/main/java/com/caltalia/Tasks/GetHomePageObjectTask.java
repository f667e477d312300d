/*
 * Fetches the home page data as a raw JSON object on a background thread and passes it to an
 * observer unparsed, leaving interpretation to the caller. The result is null when there is no
 * network or when the request throws a RuntimeException.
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

public class GetHomePageObjectTask extends AsyncTask<Void, Void, JsonObject>
{
    private Activity activity;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver<JsonObject> observer;

    public GetHomePageObjectTask(Activity activity,  AsyncTaskObserver<JsonObject> observer){
        this.activity = activity;
        this.observer = observer;

        apiService = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .build().create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... voids) {
        // Runs on the worker thread and before the connectivity check, so it fires even when no
        // request follows.
        observer.onTaskStarted();
        JsonObject jsonObject = null;
        if(Utils.isNetworkAvailable(activity)) {
            try {
                jsonObject = apiService.getHomePageItems(Utils.getToken(activity));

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

        try {
            // Exceptions thrown by the observer are caught and logged, so they do not propagate
            // out of this UI-thread callback.
            observer.onTaskCompleted(jsonObject);
        }
        catch (Exception e){
            Log.e("Error", "See GetHomePageObjectTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
