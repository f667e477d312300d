/*
 * Removes a like from a track. doInBackground sends the token and track ID to the unlike endpoint.
 * onPostExecute then shows the server's error text in a long Toast, or passes the reply map to the
 * observer when there is no "error" key. No onTaskStarted call is made. An HTTP error response
 * becomes a map holding only an "error" entry, while a Retrofit failure with no response keeps the
 * empty map.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.caltalia.Misc.Utils;
import com.caltalia.Model.RestError;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.util.HashMap;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class UnLikeTrackTask extends AsyncTask<String, Void, Map<String, String>> {

    private Context context;
    private AsyncTaskObserver<Map> observer;

    private CaltaliaAPIService apiService;
    public UnLikeTrackTask(Context context, AsyncTaskObserver<Map> observer){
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
            // params[0] is the auth token and params[1] the track ID; fewer arguments make the
            // outer catch return null.
            String token = params[0];
            String trackID = params[1];

            response = new HashMap();
            if(Utils.isNetworkAvailable(this.context)) {
                try {
                    response = apiService.unlike(token, trackID);
                }
                catch (RetrofitError e){
                    // Only errors that arrived with an HTTP response have a body to decode; the
                    // others keep the empty map.
                    if (e.getResponse() != null) {
                        RestError restError = (RestError) e.getBodyAs(RestError.class);

                        response = new HashMap();
                        // Uses the error field of the decoded RestError body, and falls back to
                        // the exception message when the body did not decode or has no error
                        // field.
                        response.put("error", restError != null && restError.error != null
                                ? restError.error : e.getMessage());
                    }
                }
            }
        }
        catch (Exception e){
            Log.e("Error", "See UnLikeTrackTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    @Override
    protected void onPostExecute(Map<String, String> response) {
        super.onPostExecute(response);

        try {
            // A null response throws here and is logged, so neither the Toast nor the observer
            // runs.
            if(response.containsKey("error") && !response.isEmpty()) {
                Toast.makeText(context, response.get("error"), Toast.LENGTH_LONG).show();
            }
            else {
                // The observer is reached only for replies without an "error" key, including the
                // empty offline map.
                observer.onTaskCompleted(response);
            }
        }
        catch (Exception e){
            Log.e("Error", "See UnLikeTrackTask:Exception:onPostExecute " + e.toString());
        }
    }

    public interface OnTaskCompleted{
        void onTaskCompleted(Map response);
    }
}
