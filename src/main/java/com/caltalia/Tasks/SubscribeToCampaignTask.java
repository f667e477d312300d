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
 * Subscribes the user to a tastemaker campaign. Params: the campaign id, the token, the user's
 * email. The observer is called only when the server answered.
 */
public class SubscribeToCampaignTask extends AsyncTask<String, Void, JsonObject> {
    private Context context;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;

    public SubscribeToCampaignTask(Context context, AsyncTaskObserver<JsonObject> observer) {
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
            observer.onTaskStarted();
            // A campaign id may read "user/<key>"; the route already holds "user/", so only the
            // key is sent.
            String id = params[0].substring(params[0].lastIndexOf('/') + 1);
            if (Utils.isNetworkAvailable(context)) {
                JsonObject body = new JsonObject();
                body.addProperty("email", params[2]);
                response = apiService.subscribeToCampaign(id, params[1], body);
            }
        } catch (Exception e) {
            Log.e("Error", "See SubscribeToCampaignTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(JsonObject response) {
        super.onPostExecute(response);
        try {
            if (response != null) {
                observer.onTaskCompleted(response);
            }
        } catch (Exception e) {
            Log.e("Error", "See SubscribeToCampaignTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
