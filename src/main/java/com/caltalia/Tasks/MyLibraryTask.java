/*
 * Loads the signed-in user's library as a list of CaltaliaCollection objects. The constructor
 * reads the saved token from the app's private shared preferences once, so this instance does not
 * use a token saved after construction. doInBackground fetches the library's JSON array when the
 * network is available. onPostExecute converts that array with Gson and hands the list to the
 * observer.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.lang.reflect.Type;
import java.util.List;

import retrofit.RestAdapter;

import unnamed.LibraryCollectionsTypeToken;

public class MyLibraryTask extends AsyncTask<Void,Void,JsonArray>
{
    private Context context;
    private CaltaliaAPIService apiService;
    private String token;
    private AsyncTaskObserver observer;
    public MyLibraryTask(Context context, AsyncTaskObserver<List<CaltaliaCollection>> listener)
    {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE);
        // Defaults to an empty string when no token is stored; the request is still sent with it.
        token = preferences.getString(context.getString(R.string.prefsToken), "");

        this.context = context;
        observer = listener;

        RestAdapter resAdapter = new RestAdapter.Builder().setEndpoint(this.context.getString(R.string.caltalia_api)).build();

        apiService = resAdapter.create(CaltaliaAPIService.class);
    }
    @Override
    protected JsonArray doInBackground(Void... params)
    {
        JsonArray resArray = null;
        try
        {
            // Runs on the worker thread.
            observer.onTaskStarted();
            if (Utils.isNetworkAvailable(context))
            {
                // Offline, or when the call throws, resArray stays null.
                resArray = apiService.getMyLibrary(token);
            }
        }
        catch (Exception e)
        {
            Log.e("Error", "See MyLibraryTask:Exception:DoInBackground " + e.toString() );
            e.printStackTrace();
        }
        return resArray;
    }
    @Override
    protected void onPostExecute(JsonArray jsonArray)
    {
        super.onPostExecute(jsonArray);
        Gson gson = new Gson();
        List<CaltaliaCollection> collections;
        Type type;

        try
        {
            type = new LibraryCollectionsTypeToken(this).getType();
            // Gson returns null for a null JsonArray, so an offline or failed run reaches
            // onTaskCompleted with a null list rather than an empty one.
            collections = gson.fromJson(jsonArray, type);

            observer.onTaskCompleted(collections);
        }
        catch (Exception e)
        {
            Log.e("Error", "See MyLibraryTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
