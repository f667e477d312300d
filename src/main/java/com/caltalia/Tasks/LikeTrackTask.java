/*
 * Sends a like for a track and either passes the server's status map to the observer or shows the
 * server's error text as a toast. execute takes the auth token, then the track id. doInBackground
 * calls the like endpoint only when the network is up and turns an HTTP error body into a map with
 * a single "error" entry. onPostExecute routes on that key.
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

public class LikeTrackTask extends AsyncTask<String,Void,Map<String, String>> {
    private Context context;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;

    public LikeTrackTask(Context context, AsyncTaskObserver<Map> listener) {
        this.context = context;
        observer = listener;

        RestAdapter resAdapter = new RestAdapter.Builder().setEndpoint(this.context.getString(R.string.caltalia_api)).build();

        apiService = resAdapter.create(CaltaliaAPIService.class);
    }

    @Override
    protected Map<String, String> doInBackground(String... params)
    {
        Map<String, String> statusMap;
        try {
            // Runs on the worker thread, since doInBackground calls it.
            observer.onTaskStarted();
            String token = params[0];
            String trackId = params[1];
            // Offline, the task returns this empty map, which onPostExecute passes to
            // onTaskCompleted as a result with no entries.
            statusMap = new HashMap<>();
            if (Utils.isNetworkAvailable(context))
            {
                try
                {
                    statusMap = apiService.like(token, trackId);
                }
                catch (RetrofitError e)
                {
                    // A RetrofitError without a response, such as a connection failure, leaves
                    // statusMap as the empty map.
                    if (e.getResponse() != null)
                    {
                        // The error body is read as a RestError and its text becomes the only
                        // entry; if the body cannot be converted, the outer catch makes the result
                        // null.
                        RestError restError = (RestError) e.getBodyAs(RestError.class);
                        statusMap = new HashMap<>();
                        statusMap.put("error", restError.error);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e("Error","See LikeTrackTask:Exception:DoInBackground " + e.toString() );
            e.printStackTrace();
            // A null result makes onPostExecute throw at containsKey and only log, so the observer
            // is not notified.
            statusMap = null;
        }
        return statusMap;
    }
    @Override
    protected void onPostExecute(Map<String, String> statusMap)
    {
        super.onPostExecute(statusMap);
        try
        {

            // Any map holding an "error" key goes to a toast and onTaskCompleted is not called;
            // for example {"error": "..."} shows that text.
            if (statusMap.containsKey("error") && !statusMap.isEmpty())
            {
                Toast.makeText(context, statusMap.get("error"), Toast.LENGTH_LONG).show();
            }
            else
            {
                observer.onTaskCompleted(statusMap);
            }
        }
        catch (Exception e)
        {
            Log.e("Error", "See LikeTrackTask:Exception:onPostExecute " +  e.toString());
            e.printStackTrace();
        }
    }
    /**
     * The task reports through AsyncTaskObserver, not through this interface.
     */
    public interface  OnTaskCompleted
    {
        void onTaskCompleted(Map map);
    }
}
