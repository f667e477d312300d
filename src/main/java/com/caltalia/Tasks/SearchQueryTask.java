/*
 * The constructor builds the Retrofit client. doInBackground sends params[0] and the saved token
 * to fullSearch, and onPostExecute passes whatever came back, null included, to the observer.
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

import retrofit.RestAdapter;

/**
 * Runs a search for params[0]. The observer gets the answer with its "tracks" and "artists"
 * arrays, or null when offline or on failure.
 */
public class SearchQueryTask extends AsyncTask<String, Void, JsonObject> {
    private Context context;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;

    public SearchQueryTask(Context context, AsyncTaskObserver<JsonObject> observer) {
        this.context = context;
        this.observer = observer;
        this.apiService = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(String... params) {
        JsonObject results = null;
        try {
            // Runs on the background thread, before the network check, so the observer hears of
            // the start even when offline.
            observer.onTaskStarted();
            if (Utils.isNetworkAvailable(context)) {
                // The query comes first and the token second, the order fullSearch takes.
                results = apiService.fullSearch(params[0], Utils.getToken(context));
            }
        } catch (Exception e) {
            Log.e("Error", "See SearchQueryTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return results;
    }

    @Override
    protected void onPostExecute(JsonObject results) {
        super.onPostExecute(results);
        try {
            // Observer errors are caught and logged, so they do not escape onPostExecute.
            observer.onTaskCompleted(results);
        } catch (Exception e) {
            Log.e("Error", "See SearchQueryTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
