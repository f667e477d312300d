/*
 * Loads one assortment of genres (trending, newest or popular) on a background thread and delivers
 * it to an observer as a list of Genre objects. doInBackground picks the service call from the
 * assortment string and returns the raw JSON array. onPostExecute then converts that array with
 * Gson, using the Type from a token object, and passes the list on.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Genre;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.lang.reflect.Type;
import java.util.List;

import retrofit.RestAdapter;

import unnamed.GenreAssortmentTypeToken;

public class GenreAssortmentTask extends AsyncTask<Void, Void, JsonArray>
{
    private Context context;
    private CaltaliaAPIService apiService;
    private Gson gson;
    private String assortmentType;
    private AsyncTaskObserver observer;


    public GenreAssortmentTask(Context context, String assortmentType, AsyncTaskObserver<List<Genre>> observer){
        apiService = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.caltalia_api))
                .build().create(CaltaliaAPIService.class);
        gson = new Gson();
        this.context = context;
        this.assortmentType = assortmentType;
        this.observer = observer;
    }

    @Override
    protected JsonArray doInBackground(Void... voids) {
        JsonArray genresJsonArray  = null;
        try{
            observer.onTaskStarted();
            if(Utils.isNetworkAvailable(context)) {
                // Matching is exact and case-sensitive. Any other string, such as "Trending",
                // makes no call and leaves the array null. Being offline or hitting any exception
                // also leaves it null.
                if(assortmentType.equals("trending"))
                    genresJsonArray = this.apiService.getGenresAssortmentTrending(Utils.getToken(context));
                else if(assortmentType.equals("newest"))
                    genresJsonArray = this.apiService.getGenresAssortmentNewest(Utils.getToken(context));
                else if(assortmentType.equals("popular"))
                    genresJsonArray = this.apiService.getGenresAssortmentPopular(Utils.getToken(context));
            }
        }catch (Exception e){
            Log.e("Error", "See GenreAssortmentTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return genresJsonArray;
    }

    @Override
    protected void onPostExecute(JsonArray jsonObject) {
        super.onPostExecute(jsonObject);

        try{

            // Gson builds the list according to this Type.
            Type typeToken = new GenreAssortmentTypeToken(this).getType();
            // A null array, from being offline, an unknown assortment or a failed call, makes Gson
            // return null, and the observer receives that null.
            List<Genre> genreList = gson.fromJson(jsonObject, typeToken);
            observer.onTaskCompleted(genreList);

        } catch (Exception e){
            Log.e("Error", "See GenreAssortmentTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
