/*
 * Fetches one genre's content on a background thread, filtered by sort order and paged by offset
 * and limit. It then maps the JSON object to a Genre with Gson and hands it to an observer on the
 * UI thread. The request parameters are fixed at construction, and an AsyncTask can only be
 * executed once, so each new page or sort order needs a new task instance.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Genre;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import retrofit.RestAdapter;

public class GenreFilteredTask extends AsyncTask<Void, Void, JsonObject>
{
    private Context context;
    private CaltaliaAPIService apiService;
    private String genreId;
    private String sortOrder;
    private AsyncTaskObserver observer;
    private int offset;
    private int limit;
    private Gson gson;


    public GenreFilteredTask(Context context, String genreId, String sortOrder, int offset, int limit, AsyncTaskObserver<Genre> observer){
        gson = new Gson();
        this.context = context;
        this.genreId = genreId;
        this.sortOrder = sortOrder;
        this.offset = offset;
        this.limit = limit;
        this.observer = observer;
        apiService = new RestAdapter.Builder()
                .setEndpoint(this.context.getString(R.string.caltalia_api))
                .build().create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... voids) {
        JsonObject jsonObjectResponse = null;
        try{
            observer.onTaskStarted();
            if(Utils.isNetworkAvailable(context)) {
                // Arguments follow the service method's order: genre id, sort order, token, then
                // offset and limit.
                jsonObjectResponse = apiService.getGenre(genreId, sortOrder, Utils.getToken(context), offset, limit);
            }

        }catch (Exception e){
            Log.e("Error", "See GenreFilteredTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return jsonObjectResponse;
    }

    @Override
    protected void onPostExecute(JsonObject jsonObject) {
        super.onPostExecute(jsonObject);

        // A null response, from being offline or from a failed request, makes Gson return a null
        // Genre, which the observer then receives.
        Genre genre = gson.fromJson(jsonObject, Genre.class);
        try {
            observer.onTaskCompleted(genre);

        }
        catch (Exception e){
            Log.e("Error", "See GenreFilteredTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
