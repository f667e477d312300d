/*
 * Fetches one page of playlists and builds a list of Playlist objects, each with its tracks and
 * author filled in. The request uses the stored token plus the page and page size given at
 * construction. doInBackground reports onTaskStarted from the worker thread and returns the raw
 * JSON objects. onPostExecute converts them one by one, then reports the list in a separate try,
 * so the observer is called even when the fetch or the conversion fails.
 */
package com.caltalia.Tasks;

import android.content.Context;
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
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

import unnamed.PlaylistTracksTypeToken;
import unnamed.PlaylistTypeToken;

public class PlaylistTask extends AsyncTask<Void,Void,ArrayList<JsonObject>> {
    private Context context;
    private AsyncTaskObserver observer;
    private CaltaliaAPIService apiService;
    /**
     * One Gson instance serves every conversion in onPostExecute.
     */
    private Gson gson = new Gson();
    private int page;
    private int pageSize;

    public PlaylistTask(Context context, int page, int pageSize, AsyncTaskObserver<List> listener) {
        this.context = context;
        this.page = page;
        this.pageSize = pageSize;
        this.observer = listener;

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(this.context.getString(R.string.caltalia_api)).setLogLevel(RestAdapter.LogLevel.BASIC).build();

        apiService = restAdapter.create(CaltaliaAPIService.class);
    }

    @Override
    protected ArrayList<JsonObject> doInBackground(Void... params)
    {
        ArrayList<JsonObject> resultArray = null;
        try
        {
            observer.onTaskStarted();
            if (Utils.isNetworkAvailable(context))
            {
                // Offline, or when the call throws, resultArray stays null.
                resultArray = apiService.getPlaylists(Utils.getToken(context), page,  this.pageSize);
            }
        }
        catch (Exception e)
        {
            Log.e("Error", "See PlaylistTask:Exception:DoInBackground " + e.toString() );
            e.printStackTrace();
        }
        return resultArray;
    }

    @Override
    protected void onPostExecute(ArrayList<JsonObject> playlistResObjs)
    {
        super.onPostExecute(playlistResObjs);
        // Created before the loop, so a null or failed fetch still gives the observer a list, just
        // an empty one.
        List<Playlist> playlistsList        = new ArrayList<>();
        List playlistTracks;
        Type playlistTrackTypeToken;
        Type playlistTypeToken;
        Playlist playlistItem;
        JsonArray playlistTracksArray;

        try
        {
            // An object that fails to parse is skipped; the playlists before and after it are kept.
            // With 5 objects where the third lacks "created_by", the observer gets 4.
            for (int index = 0; index < playlistResObjs.size(); index++)
            {
                try
                {
                // The tracks array is read from the raw object and converted with its own type
                // token, then set on the Playlist after Gson has mapped the other fields.
                playlistTracksArray = playlistResObjs.get(index).getAsJsonArray("tracks");

                playlistTrackTypeToken  = new PlaylistTracksTypeToken(this).getType();
                playlistTypeToken       = new PlaylistTypeToken(this).getType();

                playlistTracks  = gson.fromJson(playlistTracksArray, playlistTrackTypeToken);
                playlistItem    = gson.fromJson(playlistResObjs.get(index), playlistTypeToken);
                playlistItem.setmPlaylistTracks(playlistTracks);
                // The author comes from created_by.username; a missing created_by or username
                // throws and drops only this playlist.
                playlistItem.setPlaylistAuthor(playlistResObjs.get(index).getAsJsonObject("created_by").get("username").getAsString());

                playlistsList.add(playlistItem);
                }
                catch (Exception e)
                {
                    Log.e("Error","See PlaylistTask:Exception:onPostExecute " + e.toString() );
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            // Reached when playlistResObjs is null: size() throws before the first iteration, and
            // the empty list still goes to the observer below.
            Log.e("Error","See PlaylistTask:Exception:onPostExecute " + e.toString() );
            e.printStackTrace();
        }

        try
        {
            // Runs whatever happened in the loop, so callers get an empty list rather than no
            // callback when nothing could be loaded.
            observer.onTaskCompleted(playlistsList);
        }
        catch (Exception e)
        {
            Log.e("Error","See PlaylistTask:Exception:onPostExecute " + e.toString() );
            e.printStackTrace();
        }
    }
}
