/*
 * Fetches one page of the tracks a user has liked, using the offset and limit fixed at
 * construction. doInBackground notifies onTaskStarted, then requests the page with the stored
 * token when a network is available. onPostExecute hands the result to the observer. Offline the
 * observer gets an empty UserLikes; on a request failure it gets null.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.caltalia.Misc.Utils;
import com.caltalia.Model.UserLikes;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

public class UserLikesTask extends AsyncTask<Void, Void, UserLikes> {

    private Activity activity;
    private AsyncTaskObserver<UserLikes> observer;
    private String userId;
    /**
     * Paging window for the request, passed to the API unchanged.
     */
    private  int offset, limit;

    private CaltaliaAPIService apiService;
    public UserLikesTask(Activity activity, String userId, int offset, int limit, AsyncTaskObserver<UserLikes> observer){
        this.activity = activity;
        this.observer = observer;
        this.userId = userId;
        this.offset = offset;
        this.limit = limit;

        apiService = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);
    }

    @Override
    protected UserLikes doInBackground(Void... params) {

        UserLikes response = null;

        try {
            observer.onTaskStarted();
            // Default result for the offline case, replaced by the server's reply when a request
            // is made.
            response = new UserLikes();

            if(Utils.isNetworkAvailable(this.activity)) {
                // Runs synchronously on the background thread; any exception is caught below and
                // turns the result into null.
                response = apiService.getUserLikes(Utils.getToken(this.activity), userId, offset, limit);
            }
        }
        catch (Exception e){
            Log.e("Error", "See UserLikesTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    @Override
    protected void onPostExecute(UserLikes response) {
        super.onPostExecute(response);

        try {
            // Observer exceptions are logged here rather than raised on the main thread.
            observer.onTaskCompleted(response);
        }
        catch (Exception e){
            Log.e("Error", "See UserLikesTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
