/*
 * Fetches one page of the artists the current user follows on a background thread and hands the
 * list to an observer on the UI thread. The constructor builds a Retrofit client against the
 * endpoint held in the app's string resources. doInBackground signals the start, checks
 * connectivity and calls the service with the stored offset and limit, and onPostExecute forwards
 * the result.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

public class FollowingTask extends AsyncTask<Void, Void, ArrayList<Artist>>
{
    private Context context;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver observer;
    private int offset;
    private int limit;

    public FollowingTask(Context context, int offset, int limit, AsyncTaskObserver<List<Artist>> observer){
        this.context = context;
        this.offset = offset;
        this.limit = limit;
        this.observer = observer;
        apiService = new RestAdapter.Builder()
                .setEndpoint(this.context.getString(R.string.caltalia_api))
                .build().create(CaltaliaAPIService.class);
    }

    @Override
    protected ArrayList<Artist> doInBackground(Void... voids) {
        ArrayList<Artist> artistArrayList = null;
        try{
            // Runs on the worker thread, not the UI thread, so the observer's start callback
            // should not touch views directly.
            observer.onTaskStarted();
            // With no network the call below is skipped and this empty list is returned. The
            // observer can therefore tell being offline (an empty list) apart from a failed
            // request (null, set in the catch).
            artistArrayList = new ArrayList<>();
            if(Utils.isNetworkAvailable(context)) {
                artistArrayList = this.apiService.getUserFollowing(Utils.getToken(context), this.offset, this.limit);
            }
        }catch (Exception e){
            Log.e("Error", "See FollowingTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            artistArrayList = null;
        }
        return artistArrayList;
    }

    @Override
    protected void onPostExecute(ArrayList<Artist> categories) {
        super.onPostExecute(categories);
        try {
            observer.onTaskCompleted(categories);
        }
        catch (Exception e){
            Log.e("Error", "See FollowingTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
