/*
 * Fetches one page of a user's followers using the offset and limit fixed at construction.
 * doInBackground notifies onTaskStarted and requests the page with the stored token when a network
 * is available. onPostExecute hands the result to the observer. Offline the observer gets an empty
 * UserFollowers; on a request failure it gets null.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.caltalia.Misc.Utils;
import com.caltalia.Model.UserFollowers;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

public class UserFollowersTask extends AsyncTask<Void, Void, UserFollowers> {

    private Activity activity;
    private AsyncTaskObserver<UserFollowers> observer;
    private String userId;
    /**
     * Paging window for the request, passed to the API unchanged.
     */
    private int offset, limit;

    private CaltaliaAPIService apiService;
    public UserFollowersTask(Activity activity, String userId, int offset, int limit, AsyncTaskObserver<UserFollowers> observer){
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
    protected UserFollowers doInBackground(Void... params) {

        UserFollowers response = null;

        try {
            observer.onTaskStarted();
            // Default result for the offline case, replaced by the server's reply when a request
            // is made.
            response = new UserFollowers();

            if(Utils.isNetworkAvailable(this.activity)) {
                // Any exception from this synchronous call is caught below and turns the result
                // into null.
                response = apiService.getUserFollowers(Utils.getToken(this.activity), userId, offset, limit);
            }
        }
        catch (Exception e){
            Log.e("Error", "See UserFollowersTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    @Override
    protected void onPostExecute(UserFollowers response) {
        super.onPostExecute(response);

        // Not wrapped in a try, so an exception thrown by the observer propagates on the main
        // thread.
        observer.onTaskCompleted(response);
    }
}
