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

/**
 * Saves the user's notification settings. Params: the token, then the email flags for track
 * downloaded, liked, purchased and user followed, then the push flags in the same order, each as
 * "true" or "false". The observer gets the server's answer, which holds "error" on failure.
 */
public class SaveProfileTask extends AsyncTask<String, Void, Map<String, String>> {
    private static final String[] FLAGS = {"trackDownloaded", "trackLiked", "trackPurchased", "userFollowed"};

    private Context context;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;

    public SaveProfileTask(Context context, AsyncTaskObserver<Map> observer) {
        this.context = context;
        this.observer = observer;
        this.apiService = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);
    }

    @Override
    protected Map<String, String> doInBackground(String... params) {
        Map<String, String> response = null;
        try {
            observer.onTaskStarted();
            // When offline the observer gets this empty map; null only when the request throws.
            response = new HashMap<>();
            if (Utils.isNetworkAvailable(context)) {
                // Body is {"notifications":{"email":{...},"push":{...}}}.
                JsonObject email = new JsonObject();
                JsonObject push = new JsonObject();
                for (int i = 0; i < FLAGS.length; i++) {
                    email.addProperty(FLAGS[i], Boolean.parseBoolean(params[1 + i]));
                    push.addProperty(FLAGS[i], Boolean.parseBoolean(params[1 + FLAGS.length + i]));
                }
                JsonObject notifications = new JsonObject();
                notifications.add("email", email);
                notifications.add("push", push);
                JsonObject body = new JsonObject();
                body.add("notifications", notifications);
                response = apiService.saveProfile(params[0], body);
            }
        } catch (Exception e) {
            Log.e("Error", "See SaveProfileTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    @Override
    protected void onPostExecute(Map<String, String> response) {
        super.onPostExecute(response);
        try {
            observer.onTaskCompleted(response);
        } catch (Exception e) {
            Log.e("Error", "See SaveProfileTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
