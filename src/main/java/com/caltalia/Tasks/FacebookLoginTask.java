package com.caltalia.Tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Activities.LoginActivity;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.RestError;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.R;

import retrofit.RestAdapter;

/**
 * Parameters are the Facebook access token, the email and the Facebook user id in that order. They
 * are sent with the GCM registration id, and on success the returned token is saved and the start
 * screen opened.
 */
public class FacebookLoginTask extends AsyncTask<String, Void, JsonObject> {
    private Context context;
    private CaltaliaAPIService apiService;

    public FacebookLoginTask(Context context) {
        this.context = context;
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.caltalia_api))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
        this.apiService = restAdapter.create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(final String... params) {
        // When offline this stays empty. onPostExecute then finds neither an error nor a token and
        // sends the user back to login.
        JsonObject responseData = new JsonObject();
        try {
            String token = params[0];
            String email = params[1];
            String fbID = params[2];
            if (Utils.isNetworkAvailable(this.context)) {
                responseData = this.apiService.facebookCallback(token,
                        email, fbID,
                        Utils.getGCMRegId(this.context));
            }
        } catch (Exception e) {
            Log.e("Error", "See FacebookLoginTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            // An empty object is handled like the offline case, so onPostExecute shows a message
            // and sends the user back to login.
            responseData = new JsonObject();
        }
        return responseData;
    }

    // can use UI thread here
    @Override
    protected void onPostExecute(final JsonObject responseData) {
        super.onPostExecute(responseData);
        try {
            Gson gson = new Gson();
            RestError error = gson.fromJson(responseData, RestError.class);
            // The server's error text is shown and no screen is started.
            if(error != null && error.error != null){
                Toast.makeText(this.context, error.error, Toast.LENGTH_LONG).show();
            } else {
                if (responseData.get("token") == null) {
                    Toast.makeText(this.context, "Couldn't connect. Try again.", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(this.context, LoginActivity.class);
                    // NEW_TASK lets a non-Activity context start this screen. CLEAR_TASK drops the
                    // existing stack so Back does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.context.startActivity(intent);
                } else {
                    // Saved before StartCaltaliaActivity starts so the token is already stored when
                    // it runs.
                    Utils.saveToken(responseData.get("token").getAsString(), this.context);
                    Intent intent = new Intent(this.context, StartCaltaliaActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            Log.e("Error", "See FacebookLoginTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
