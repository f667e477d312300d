/*
 * Click handler that likes or unlikes a track for the signed-in user without changing any icon. It
 * sends logged-out users to a login prompt, otherwise fetches a token, tells the optional callback
 * the action is starting, and starts a like or unlike task depending on whether the user's liked
 * list already holds the track's ID. The observer gets this action so it can reach the callback,
 * activity and track through the static getters.
 */
package com.caltalia.Misc;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.Track;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.Tasks.LikeTrackTask;
import com.caltalia.Tasks.UnLikeTrackTask;

import unnamed.LikeTrackResultObserver;
import unnamed.UnlikeTrackResultObserver;

public class ToggleDialogLikeAction implements View.OnClickListener {

    private Playlist playlist;
    private Track track;
    private StartCaltaliaActivity activity;
    private Boolean showIcon = true;
    private String tag = "ToggleLikeAction";
    private ActionCallback callback;

    /**
     * Only sets the playlist; track stays null, so onClick's track lookup throws and is caught.
     */
    public ToggleDialogLikeAction(final StartCaltaliaActivity activity, final Playlist playlist){
        this.activity = activity;
        this.playlist = playlist;
    }

    public ToggleDialogLikeAction(final StartCaltaliaActivity activity, final Track track){
        this.activity = activity;
        this.track = track;
    }

    public ToggleDialogLikeAction(final StartCaltaliaActivity activity, final Track track, final ActionCallback callback){
        this.activity = activity;
        this.track = track;
        this.callback = callback;
    }

    public ToggleDialogLikeAction(final StartCaltaliaActivity activity, final Track track, final ActionCallback callback, Boolean showIcon){
        this.activity = activity;
        this.track = track;
        this.callback = callback;
        this.showIcon = showIcon;
    }

    public ToggleDialogLikeAction(final StartCaltaliaActivity activity, final Track track, Boolean showIcon){
        this.activity = activity;
        this.track = track;
        this.showIcon = showIcon;
    }

    @Override
    public void onClick(final View view) {

        CaltaliaUser user = activity.getCurrentUser();

        // A user with no email counts as logged out and gets the login prompt instead of a
        // request.
        if (user == null || user.getEmail() == null) {
            Utils.askToLogin(activity, "Like");
            return;
        }

        String token = Utils.getToken(activity);

        // onPreExec runs before the like state is read, so it has already run when the lookup
        // below throws.
        if (callback != null) {
            callback.onPreExec();
        }

        try {
            // If the track ID is already among the user's likes, the click unlikes it; otherwise
            // it likes it.
            if (user.getLikes().contains(track.getTrackID())) {
                unlikeTrack(token);
            } else {
                likeTrack(token);
            }
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Optional hooks around the like request; onPreExec is called in onClick, and the other two
     * are left to outside code.
     */
    public interface ActionCallback{
        void onPreExec();
        void onSuccess();
        void onFailure();
    }

    private void unlikeTrack(String token){
        new UnLikeTrackTask(activity, new LikeTrackResultObserver(this)).execute(token, track.getTrackID());
    }

    private void likeTrack(String token){
        new LikeTrackTask(activity, new UnlikeTrackResultObserver(this)).execute(token, track.getTrackID());
    }

    /**
     * Static getters give outside code, such as the result observers, access to this action's
     * private fields.
     */
    public static ActionCallback getCallback(ToggleDialogLikeAction a){
        return a.callback;
    }

    public static StartCaltaliaActivity getActivity(ToggleDialogLikeAction a){
        return a.activity;
    }

    public static Track getTrack(ToggleDialogLikeAction a){
        return a.track;
    }
}
