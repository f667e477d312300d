/*
 * Click handler for a heart ImageButton that likes or unlikes a track. Logged-out users get a
 * login prompt; otherwise the token is read, the optional callback's onPreExec runs, and the
 * user's liked list decides the direction. The button icon, when showIcon is true, changes at once
 * to the new state before the background task runs, and the task's observer gets this action and
 * the button.
 */
package com.caltalia.Misc;

import android.view.View;
import android.widget.ImageButton;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.Track;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;
import com.caltalia.Tasks.LikeTrackTask;
import com.caltalia.Tasks.UnLikeTrackTask;

import unnamed.LikeTrackButtonResultObserver;
import unnamed.UnlikeTrackButtonResultObserver;

public class ToggleLikeAction implements View.OnClickListener{

    private Playlist playlist;
    private Track track;
    private StartCaltaliaActivity activity;
    /**
     * True by default; false leaves the button's image unchanged so outside code can show the
     * state itself.
     */
    private Boolean showIcon = true;
    private String tag = "ToggleLikeAction";
    private ActionCallback callback;

    public ToggleLikeAction(final StartCaltaliaActivity activity, final Playlist playlist){
        this.activity = activity;
        this.playlist = playlist;
    }

    public ToggleLikeAction(final StartCaltaliaActivity activity, final Track track){
        this.activity = activity;
        this.track = track;
    }

    public ToggleLikeAction(final StartCaltaliaActivity activity, final Track track, final ActionCallback callback){
        this.activity = activity;
        this.track = track;
        this.callback = callback;
    }

    public ToggleLikeAction(final StartCaltaliaActivity activity, final Track track, final ActionCallback callback, Boolean showIcon){
        this.activity = activity;
        this.track = track;
        this.callback = callback;
        this.showIcon = showIcon;
    }

    public ToggleLikeAction(final StartCaltaliaActivity activity, final Track track, Boolean showIcon){
        this.activity = activity;
        this.track = track;
        this.showIcon = showIcon;
    }

    @Override
    public void onClick(final View view) {

        CaltaliaUser user = activity.getCurrentUser();

        // Without a user or an email on the user, only the login prompt is shown and no request is
        // sent.
        if (user == null || user.getEmail() == null) {
            Utils.askToLogin(activity, "Like");
            return;
        }

        String token = Utils.getToken(activity);

        if(callback != null){
            callback.onPreExec();
        }

        try {
            // Liked tracks are unliked and others liked; e.g. a track whose ID is in getLikes()
            // goes to unlikeTrack.
            if (user.getLikes().contains(track.getTrackID())) {
                // The clicked view must be an ImageButton; the cast is not covered by the catch
                // below.
                unlikeTrack((ImageButton) view, token);
            } else {
                likeTrack((ImageButton) view, token);
            }
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Optional hooks; onClick only calls onPreExec, the other two are for outside code.
     */
    public interface ActionCallback{
        void onPreExec();
        void onSuccess();
        void onFailure();
    }

    /**
     * The empty-heart icon appears before the unlike request is sent.
     */
    private void unlikeTrack(ImageButton view, String token){
        if(showIcon)
            view.setImageDrawable(activity.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
        new UnLikeTrackTask(activity, new LikeTrackButtonResultObserver(this, view)).execute(token, track.getTrackID());
    }

    /**
     * The filled-heart icon appears before the like request is sent.
     */
    private void likeTrack(ImageButton view, String token){
        if(showIcon)
            view.setImageDrawable(activity.getResources().getDrawable(R.drawable.svg_heart_filled_cards));
        new LikeTrackTask(activity, new UnlikeTrackButtonResultObserver(this, view)).execute(token, track.getTrackID());
    }

    /**
     * Static getters let outside code, such as the observers, read this action's private fields.
     */
    public static ActionCallback getCallback(ToggleLikeAction a){
        return a.callback;
    }

    public static Boolean getShowIcon(ToggleLikeAction a){
        return a.showIcon;
    }

    public static StartCaltaliaActivity getActivity(ToggleLikeAction a){
        return a.activity;
    }

    public static Track getTrack(ToggleLikeAction a){
        return a.track;
    }
}
