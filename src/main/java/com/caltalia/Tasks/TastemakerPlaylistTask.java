/*
 * Fetches one page (page, pageSize), parses it on the main thread in onPostExecute, and ends by
 * calling the observer with a list. That list is empty, or partial when parsing stops early. Each
 * playlist object is parsed as a whole, then its "tracks" array is parsed separately and the
 * result is set on the item.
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

import unnamed.TastemakerPlaylistTypeToken;
import unnamed.TastemakerTracksTypeToken;

/**
 * Fetches one page of tastemaker playlists (the answer's "playlists" array) and turns each JSON
 * object into a Playlist with its tracks and author, like PlaylistTask.
 */
public class TastemakerPlaylistTask extends AsyncTask<Void, Void, JsonObject> {
    private Context context;
    private AsyncTaskObserver observer;
    private CaltaliaAPIService apiService;
    /**
     * A single Gson instance parses every object in the page.
     */
    private Gson gson = new Gson();
    private int page;
    private int pageSize;

    public TastemakerPlaylistTask(Context context, int page, int pageSize, AsyncTaskObserver<List> listener) {
        this.context = context;
        this.page = page;
        this.pageSize = pageSize;
        this.observer = listener;

        // The BASIC log level makes Retrofit log each request's method and URL and the response
        // status.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(this.context.getString(R.string.caltalia_api)).setLogLevel(RestAdapter.LogLevel.BASIC).build();

        apiService = restAdapter.create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... params) {
        // Null when offline or when the call throws; onPostExecute then delivers an empty list.
        JsonObject result = null;
        try {
            observer.onTaskStarted();
            if (Utils.isNetworkAvailable(context)) {
                // The token comes first, then page and pageSize as given to the constructor.
                result = apiService.getTastemakerPlaylists(Utils.getToken(context), page, this.pageSize);
            }
        } catch (Exception e) {
            Log.e("Error", "See TastemakerPlaylistTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(JsonObject result) {
        super.onPostExecute(result);
        List<Playlist> playlistsList = new ArrayList<>();

        try {
            // A null result makes this call throw, and the catch turns that into an empty list.
            JsonArray playlistResObjs = result.getAsJsonArray("playlists");
            Type playlistTrackTypeToken = new TastemakerTracksTypeToken(this).getType();
            Type playlistTypeToken = new TastemakerPlaylistTypeToken(this).getType();
            // As in PlaylistTask, the first object that fails to parse (no created_by, say) ends
            // the loop; the playlists before it are kept.
            for (int index = 0; index < playlistResObjs.size(); index++) {
                JsonObject playlistResObj = playlistResObjs.get(index).getAsJsonObject();
                // Tracks are parsed with their own list type, then set on the item after it is
                // built.
                List playlistTracks = gson.fromJson(playlistResObj.getAsJsonArray("tracks"), playlistTrackTypeToken);
                Playlist playlistItem = gson.fromJson(playlistResObj, playlistTypeToken);
                playlistItem.setmPlaylistTracks(playlistTracks);
                // Needs both created_by and its username. get returns null for a missing username,
                // and the getAsString call then throws.
                playlistItem.setPlaylistAuthor(playlistResObj.getAsJsonObject("created_by").get("username").getAsString());

                playlistsList.add(playlistItem);
            }
        } catch (Exception e) {
            Log.e("Error", "See TastemakerPlaylistTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }

        // A separate try, so a parse failure above still reaches the observer with the playlists
        // collected so far.
        try {
            observer.onTaskCompleted(playlistsList);
        } catch (Exception e) {
            Log.e("Error", "See TastemakerPlaylistTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
