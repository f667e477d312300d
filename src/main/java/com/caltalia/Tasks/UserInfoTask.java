/*
 * Fetches the signed-in user's profile JSON on a background thread. On the main thread it then
 * builds a CaltaliaUser, sets its notification flags, liked playlists and analytics identity, and
 * passes it to the observer. The request runs only when a token is stored and a network is
 * available; otherwise the response stays null. Gson deserializes the user using the type from
 * UserInfoTypeToken. Each notification flag defaults to true when its field is missing.
 */
package com.caltalia.Tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.caltalia.Misc.Utils;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.util.ArrayList;

import retrofit.RestAdapter;

import unnamed.UserInfoTypeToken;

/**
 * Loads the signed-in user's profile and builds a CaltaliaUser from it in onPostExecute. Any
 * NullPointerException in that step, including one from a null response, takes the anonymous path
 * instead of notifying the observer.
 */
public class UserInfoTask extends AsyncTask<Void, Void, JsonObject> {

    private Activity activity;
    /**
     * Set only by the three-argument constructor; with the two-argument one it stays null and is
     * still what gets passed to the home-fragment start on the anonymous path.
     */
    private FragmentActivity fragmentActivity;
    private AsyncTaskObserver<CaltaliaUser> observer;
    /**
     * Holds the user built by onPostExecute; it is set back to null when that step fails.
     */
    private CaltaliaUser user;

    private CaltaliaAPIService apiService;
    public UserInfoTask(Activity activity, AsyncTaskObserver<CaltaliaUser> observer) {
       this.activity = activity;
        this.observer = observer;
        apiService = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);
    }


    public UserInfoTask(Activity activity,FragmentActivity fragmentActivity, AsyncTaskObserver<CaltaliaUser> observer) {
        this.activity = activity;
        this.fragmentActivity=fragmentActivity;
        this.observer = observer;
        apiService = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.caltalia_api))
                .build()
                .create(CaltaliaAPIService.class);
    }

    @Override
    protected JsonObject doInBackground(Void... params) {

        JsonObject response = null;
        try {
            // Called on the background thread before the token check, so the observer sees it even
            // when no request follows.
            observer.onTaskStarted();
            String token = Utils.getToken(activity);
            // Skipping the request leaves response null, which routes onPostExecute into the
            // anonymous branch.
            if(!token.isEmpty() && Utils.isNetworkAvailable(activity)){
                try {
                    response = apiService.getUserInfo(token);
                }
                catch (RuntimeException e){
                    Log.e("RunTimeException", "See StartCaltaliaActivity:UserInfoTask:DoInBackground");
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e){
            Log.e("Error", "See UserInfoTask:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(JsonObject response){
        super.onPostExecute(response);

        try {
            // With a null response this call throws NullPointerException, which the outer catch
            // handles as having no signed-in user.
            JsonArray preferences = response.getAsJsonArray("likes");
            ArrayList<String> likes = new ArrayList<>();

            JsonArray followedArtists = response.getAsJsonArray("following");
            ArrayList<String> following = new ArrayList();

            JsonArray likedPlaylists = response.getAsJsonArray("liked_playlists");
            ArrayList<String> likedPlaylistsList = new ArrayList();


            // A missing array is skipped and its list stays empty; each element is read as a
            // string, so ["a1","b2"] gives a two-entry list.
            if(preferences != null){
                for(int i = 0; i < preferences.size(); i++){
                    likes.add(preferences.get(i).getAsString());
                }
            }

            if(followedArtists != null){
                for(int i = 0; i < followedArtists.size(); i++){
                    following.add(followedArtists.get(i).getAsString());
                }
            }


            if(likedPlaylists != null){
                for(int i = 0; i < likedPlaylists.size(); i++){
                    likedPlaylistsList.add(likedPlaylists.get(i).getAsString());
                }
            }


            Gson gson = new Gson();

            try {
                // If Gson fails, the error is logged and user stays null, so the first setter
                // below throws and control goes to the anonymous branch.
                this.user = (CaltaliaUser) gson.fromJson(response, new UserInfoTypeToken(this).getType());
            }
            catch (Exception e){
                Log.e("Error", "See UserInfoTask:Exception:onPostExecute " + e.toString());
                e.printStackTrace();
            }
            //set notifications
            JsonObject emailNotifications = response.getAsJsonObject("notifications").getAsJsonObject("email");
            JsonObject pushNotifications =  response.getAsJsonObject("notifications").getAsJsonObject("push");

            // Each flag is read in its own try, so a missing key, for which get returns null,
            // defaults only that flag to true; an email object of {"trackLiked":false} sets
            // trackLiked false and the other four email flags true.
            try{
                user.setNotificationEmailTrackDownloaded(emailNotifications.get("trackDownloaded")
                        .getAsBoolean());
            }
            catch (NullPointerException e){
                user.setNotificationEmailTrackDownloaded(true);
            }

            try{
                user.setNotificationEmailTrackLiked(emailNotifications.get("trackLiked")
                        .getAsBoolean());
            }
            catch (NullPointerException e){
                user.setNotificationEmailTrackLiked(true);
            }

            try{
                user.setNotificationEmailPlaylistLiked(emailNotifications.get("playlistsLiked")
                        .getAsBoolean());
            }
            catch (NullPointerException e){
                user.setNotificationEmailPlaylistLiked(true);
            }

            try{
                user.setNotificationEmailTrackPurchased(emailNotifications.get("trackPurchased")
                        .getAsBoolean());
            }
            catch (NullPointerException e){
                user.setNotificationEmailTrackPurchased(true);
            }

            try{
                user.setNotificationEmailUserFollowed(emailNotifications.get("userFollowed")
                        .getAsBoolean());
            }
            catch (NullPointerException e){
                user.setNotificationEmailUserFollowed(true);
            }

            // Push flags follow the same rule, with four keys read and no playlist key.
            try{
                user.setNotificationPushTrackDownloaded(pushNotifications.get("trackDownloaded")
                        .getAsBoolean());
            }
            catch (NullPointerException e){

                user.setNotificationPushTrackDownloaded(true);
            }

            try{
                user.setNotificationPushTrackLiked(pushNotifications.get("trackLiked")
                        .getAsBoolean());
            }
            catch (NullPointerException e){
                user.setNotificationPushTrackLiked(true);
            }

            try{
                user.setNotificationPushTrackPurchased(pushNotifications.get("trackPurchased")
                        .getAsBoolean());
            }
            catch (NullPointerException e){
                user.setNotificationPushTrackPurchased(true);
            }

            try{
                user.setNotificationPushUserFollowed(pushNotifications.get("userFollowed")
                        .getAsBoolean());
            }
            catch (NullPointerException e){
                user.setNotificationPushUserFollowed(true);
            }

            //set liked playlists
            user.setLikedPlaylists(likedPlaylistsList);
            //set mixpanel's distinct id
            MixpanelWrapper.getInstance().changeDistinctID(user.getId(), user.getName(), user.getEmail(), user.getAccountType().getType());


            // Reached only when every step above succeeded; the observer is not notified on the
            // anonymous path.
            observer.onTaskCompleted(user);
        }
        catch (NullPointerException e){
            Log.e("RunTimeException", "See UserInfoTask:Exception:DoInBackground");
            e.printStackTrace();
            user = null;
            // The anonymous analytics id and the home fragment are set only when this network
            // check passes.
            if(Utils.isNetworkAvailable(activity, false)) {
                MixpanelWrapper.getInstance().changeAnonDistinctID();
                try {
                    // A NullPointerException from this call is logged and the method simply
                    // returns.
                    CaltaliaFragmentInitiator.startHomeFragment(this.fragmentActivity);
                }
                catch (NullPointerException e1){
                    Log.e("RunTimeException", "See UserInfoTask:Exception:DoInBackground");
                    e1.printStackTrace();
                }
            }
        }

    }
}
