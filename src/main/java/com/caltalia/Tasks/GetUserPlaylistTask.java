/*
 * Fetches one user's playlist from the API on a worker thread and hands the observer a Playlist on
 * the UI thread. The constructor builds a Retrofit service against the endpoint in the
 * caltalia_api string resource. doInBackground signals onTaskStarted, then calls getUserPlaylist
 * with the user id and the stored token, but only when the network is available. onPostExecute
 * maps the JSON to a Playlist, attaches its tracks and author, and calls onTaskCompleted.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Playlist;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.lang.reflect.Type;
import java.util.List;

import retrofit.RestAdapter;

import unnamed.UserPlaylistTracksTypeToken;
import unnamed.UserPlaylistTypeToken;

public class GetUserPlaylistTask extends AsyncTask<Void,Void,JsonObject>
{
    private Activity activity;
    private AsyncTaskObserver observer;
    private CaltaliaAPIService apiService;
    private String userId;
    // Constructor
    public GetUserPlaylistTask (Activity context, String userId, AsyncTaskObserver <Playlist> listener)
    {
        this.activity = context;
        this.observer = listener;
        this.userId = userId;

        // BASIC log level makes Retrofit log each request's method and URL and each response's
        // status and timing.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(context.getString(R.string.caltalia_api)).setLogLevel(RestAdapter.LogLevel.BASIC).build();

        apiService = restAdapter.create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... params)
    {
        // Called from doInBackground, so the observer's onTaskStarted runs on the worker thread,
        // not the UI thread.
        observer.onTaskStarted();
        JsonObject obj =  null;
        // With no network the API is not called and the task returns null.
        if (Utils.isNetworkAvailable(activity))
        {
            try
            {
                obj =  apiService.getUserPlaylist(userId, Utils.getToken(activity));
            }
            catch(RuntimeException e)
            {
                Log.e("Error", "See GetUserPlaylistTask:Exception:DoInBackground " + e.toString());
                e.printStackTrace();
            }
        }
        return obj;
    }

    @Override
    protected void onPostExecute(JsonObject playlistJSObject)
    {
        super.onPostExecute(playlistJSObject);
        Gson gson = new Gson();
        Type type = new UserPlaylistTracksTypeToken(this).getType();
        Type typePlaylist;
        List list;
        Playlist playlist;

        try
        {
            // If the fetch returned null this line throws, the catch below only logs it, and the
            // observer gets no onTaskCompleted call.
            JsonArray userPlaylistTracks = playlistJSObject.getAsJsonArray("tracks");

            playlistJSObject.has("title");
            typePlaylist = new UserPlaylistTypeToken(this).getType();

            // The "tracks" array is converted with its own type token and attached through
            // setmPlaylistTracks after Gson has mapped the rest of the playlist.
            list = gson.fromJson(userPlaylistTracks, type);
            playlist = gson.fromJson(playlistJSObject, typePlaylist);

            // The author comes from the nested created_by.username; a missing object or key
            // throws, so onTaskCompleted is skipped.
            playlist.setPlaylistAuthor(playlistJSObject.getAsJsonObject("created_by").get("username").getAsString());
            playlist.setmPlaylistTracks(list);

            observer.onTaskCompleted(playlist);
        }
        catch (Exception e)
        {
            Log.e("Error", "See GetUserPlaylistTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
