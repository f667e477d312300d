/*
 * Fetches one page of the users a given user follows, with offset and limit fixed at construction.
 * doInBackground notifies onTaskStarted, then requests the page with the stored token when a
 * network is available. onPostExecute hands the result to the observer. Offline yields an empty
 * UserFollowing; a failed request yields null.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.caltalia.Misc.Utils;
import com.caltalia.Model.UserFollowing;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

public class UserFollowingTask extends AsyncTask<Void, Void, UserFollowing> {

    private Activity activity;
    private AsyncTaskObserver<UserFollowing> observer;
    private String userId;
    /**
     * Paging window for the request, passed to the API unchanged.
     */
    private int offset, limit;

    private CaltaliaAPIService apiService;
    public UserFollowingTask(Activity activity, String userId, int offset, int limit, AsyncTaskObserver<UserFollowing> observer){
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
    protected UserFollowing doInBackground(Void... params) {

        UserFollowing response = null;

        try {
            observer.onTaskStarted();
            // Default result for the offline case, replaced by the server's reply when a request
            // is made.
            response = new UserFollowing();

            if(Utils.isNetworkAvailable(this.activity)) {
                // Runs synchronously on the background thread; any exception lands in the catch
                // below and the result becomes null.
                response = apiService.getUserFollowing(Utils.getToken(this.activity), userId, offset, limit);
            }
        }
        catch (Exception e){
            Log.e("Error", "See UserFollowingTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    @Override
    protected void onPostExecute(UserFollowing response) {
        super.onPostExecute(response);

        try {
            // Observer exceptions are logged here rather than raised on the main thread.
            observer.onTaskCompleted(response);
        }
        catch (Exception e){
            Log.e("Error", "See UserFollowingTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
