/*
 * The constructor builds the Retrofit client from the caltalia_api endpoint string. doInBackground
 * posts {"regId": params[0]} with the saved token, and onPostExecute hands the result to the
 * observer on the main thread.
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
 * Registers this device's push registration id (params[0]) with the server for the signed-in
 * user. The observer gets the answer, or null when offline or on failure.
 */
public class RegisterGCMRegIdTask extends AsyncTask<String, Void, JsonObject> {
    private Context context;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;

    public RegisterGCMRegIdTask(Context context, AsyncTaskObserver<JsonObject> observer) {
        this.context = context;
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
            // Called on the background thread, so the observer must not touch views here.
            observer.onTaskStarted();
            // When offline the request is skipped and response stays null.
            if (Utils.isNetworkAvailable(context)) {
                JsonObject body = new JsonObject();
                // If no params are given, params[0] throws, and the catch below turns that into a
                // null result.
                body.addProperty("regId", params[0]);
                response = apiService.registerGCMRegId(Utils.getToken(context), body);
            }
        } catch (Exception e) {
            Log.e("Error", "See RegisterGCMRegIdTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(JsonObject response) {
        super.onPostExecute(response);
        try {
            // Exceptions thrown by the observer are logged and do not propagate.
            observer.onTaskCompleted(response);
        } catch (Exception e) {
            Log.e("Error", "See RegisterGCMRegIdTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
