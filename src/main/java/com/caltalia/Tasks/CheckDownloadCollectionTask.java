/*
 * Requests a collection with the stored token and turns the JSON reply into a CaltaliaCollection
 * for the observer. The request is skipped when the token is empty or the device is offline, and a
 * failed request leaves the reply null. onPostExecute does the parsing on the UI thread.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

/**
 * Fetches a collection with offset 0, limit 0, sorted by title ascending, and delivers it as a
 * CaltaliaCollection.
 */
public class CheckDownloadCollectionTask extends AsyncTask<Void, Void, JsonObject> {
    private String collectionId;
    private Activity activity;
    private AsyncTaskObserver observer;
    private CaltaliaAPIService apiService;

    public CheckDownloadCollectionTask(Activity activity, String collectionId, AsyncTaskObserver<CaltaliaCollection> observer){
        this.activity = activity;
        this.observer = observer;
        this.collectionId = collectionId;
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .build();
        this.apiService = restAdapter.create(CaltaliaAPIService.class);

    }

    @Override
    protected JsonObject doInBackground(final Void... params) {
        JsonObject collectionData = null;
        try {
            this.observer.onTaskStarted();
            String token = Utils.getToken(activity);
            // A null token makes isEmpty throw, and the outer catch then leaves collectionData
            // null, just as an empty token does.
            if(!token.isEmpty() && Utils.isNetworkAvailable(activity)) {
                try {
                    // The inner catch takes RuntimeException, which is how Retrofit's synchronous
                    // calls report network and HTTP errors.
                    collectionData = this.apiService.getCollection(token, this.collectionId, 0, 0, "title", true);
                } catch (RuntimeException ex){
                    Log.e("RunTimeException","See CheckDownloadCollectionTask:DoInBackground");
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("Error", "See CheckDownloadCollectionTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return collectionData;
    }

    // can use UI thread here
    @Override
    protected void onPostExecute(final JsonObject responseData) {
        super.onPostExecute(responseData);
        Gson gson = new Gson();
        try {
            // Gson returns null for a null JsonElement, so a skipped or failed request reaches the
            // observer as a null collection.
            CaltaliaCollection collection = gson.fromJson(responseData, CaltaliaCollection.class);
            // If fromJson throws, this line is skipped and the observer is never told the task has
            // finished.
            this.observer.onTaskCompleted(collection);
        } catch (Exception e) {
            Log.e("Error", "See CollectionTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }


    }
}
