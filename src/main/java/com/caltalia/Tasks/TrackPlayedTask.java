/*
 * Records that a track was played or listened to. doInBackground first reports the interaction to
 * MixpanelWrapper. Then, when a network is available, it posts the track ID and the interaction's
 * type string to the play-count endpoint, and onPostExecute hands the server's reply to the
 * observer. The observer's onTaskStarted is called from the background thread before any work. A
 * runtime failure in the request leaves an empty JsonObject as the result; null comes only from a
 * failure outside it, such as an empty params array.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

public class TrackPlayedTask extends AsyncTask<TrackPlayedTask.TrackInteraction, Void, JsonObject>{

    /**
     * Each constant carries the lowercase string sent as the "type" field of the request body.
     */
    public enum TrackInteraction{
        PLAYED("played"),LISTEN("listen");

        private String type;
        private TrackInteraction(String type){
            this.type = type;
        }
        public String getType(){
            return type;
        }
    }

    private Context context;
    private Track track;
    private AsyncTaskObserver<JsonObject> observer;
    private CaltaliaAPIService apiService;
    public TrackPlayedTask(Context context, Track track, AsyncTaskObserver<JsonObject> observer){
        this.context = context;
        this.track = track;
        this.observer = observer;

        // Built once per task instance from the caltalia_api string resource, so the context must
        // be able to resolve resources at construction time.
        apiService = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);
    }


    @Override
    protected JsonObject doInBackground(TrackInteraction... params) {

        JsonObject response = null;

        try {
            observer.onTaskStarted();
            // Starting with an empty object means the observer receives {} rather than null when
            // offline or when the request throws.
            response = new JsonObject();

            // Only the first argument is read; calling execute() with none throws
            // ArrayIndexOutOfBoundsException, which the outer catch turns into a null result.
            TrackInteraction trackInteraction = params[0];
            // Any value other than LISTEN is reported to analytics as a play.
            if(trackInteraction == TrackInteraction.LISTEN)
                MixpanelWrapper.getInstance().listened(track.getTrackID(), track.getTitle());
            else
                MixpanelWrapper.getInstance().played(track.getTrackID(), track.getTitle());

            try{
                if(Utils.isNetworkAvailable(this.context)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("trackID", track.getTrackID());
                    data.addProperty("type", trackInteraction.getType());
                    try {
                        // savePlayCount runs synchronously on the background thread; a
                        // RuntimeException from it, Retrofit errors included, is logged and the
                        // empty object is kept.
                        response = apiService.savePlayCount(Utils.getToken(context), data);
                    }
                    catch (RuntimeException e){
                        Log.e("Caltalia - runtime error", "Runtime exception was thrown");
                    }
                }


            }
            catch (RuntimeException e){
                Log.e("Caltalia - runtime error", "Runtime exception was thrown");
            }


        }
        catch (Exception e){
            Log.e("Error", "See TrackPlayedTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    @Override
    protected void onPostExecute(JsonObject response) {
        super.onPostExecute(response);

        try {
            observer.onTaskCompleted(response);
        }
        catch (Exception e){
            Log.e("Error", "See TrackPlayedTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
