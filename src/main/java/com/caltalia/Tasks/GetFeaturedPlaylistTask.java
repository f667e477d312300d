/*
 * Loads the featured playlist and delivers it to an observer as a Playlist. doInBackground fetches
 * the raw JSON. onPostExecute deserializes the playlist with Gson, then sets its author from the
 * nested creator's username and its tracks from the separately parsed "track_ids" array.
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
import java.util.List;

import retrofit.RestAdapter;

import unnamed.FeaturedPlaylistNamesTypeToken;
import unnamed.FeaturedPlaylistTypeToken;

public class GetFeaturedPlaylistTask extends AsyncTask<Void, Void, JsonObject>
{
    private Context context;
    private CaltaliaAPIService apiService;
    private AsyncTaskObserver<Playlist> observer;
    private Gson gson = new Gson();
    private int startIndex;
    private int pageSize;

    public GetFeaturedPlaylistTask(Context context, AsyncTaskObserver<Playlist> observer){
        this.context = context;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.observer = observer;
        apiService = new RestAdapter.Builder()
                .setEndpoint(this.context.getString(R.string.caltalia_api))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build().create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... voids) {
        JsonObject defaultJsonObject = null;
        try{
            observer.onTaskStarted();
            if(Utils.isNetworkAvailable(context)) {
                defaultJsonObject = this.apiService.getFeaturedPlaylist(Utils.getToken(context));
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("Error", "See GetFeaturedPlaylistTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return defaultJsonObject;
    }

    @Override
    protected void onPostExecute(JsonObject jsonObject) {
        super.onPostExecute(jsonObject);

        Playlist emptyPlaylist = new Playlist();
        Playlist featuredPlaylist;

        try {

            // A null response makes this call throw NullPointerException, so being offline or a
            // failed request ends in the empty playlist.
            JsonArray trackJson = jsonObject.getAsJsonArray("track_ids");

            Type type = new FeaturedPlaylistNamesTypeToken(this).getType();

            Type featuredPlaylistType = new FeaturedPlaylistTypeToken(this).getType();
            // Tracks are parsed from the "track_ids" array on their own and attached to the
            // playlist afterwards.
            List trackList = gson.fromJson(trackJson, type);
            featuredPlaylist = gson.fromJson(jsonObject, featuredPlaylistType);
            // The author is read from created_by.username. If either key is absent the lookup
            // yields null, the chained call throws NullPointerException, and the fallback is sent
            // instead.
            featuredPlaylist.setPlaylistAuthor(jsonObject.getAsJsonObject("created_by").get("username").getAsString());
            featuredPlaylist.setmPlaylistTracks(trackList);
        }
        catch (NullPointerException e)
        {
            // Missing data falls back to an empty playlist
            featuredPlaylist = emptyPlaylist;
        }

        try
        {
            // When reached, the observer receives either the parsed playlist or the empty
            // fallback, never null.
            observer.onTaskCompleted(featuredPlaylist);
        }
        catch (Exception e){
            Log.e("Error", "See GetFeaturedPlaylistTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }

    }
}
