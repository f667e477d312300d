/*
 * Click handler for a heart ImageButton that likes or unlikes a playlist. Logged-out users get a
 * login prompt; otherwise the optional callback's onPreExec runs, the user's liked playlist IDs
 * decide the direction, and that local list is changed before the request is sent. When showIcon
 * is true the button icon changes at once, and a background toggle task is started with an
 * observer given this action and the button.
 */
package com.caltalia.Misc;

import android.view.View;
import android.widget.ImageButton;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;
import com.caltalia.Tasks.TogglePlaylistLikeTask;

import unnamed.LikePlaylistButtonResultObserver;
import unnamed.UnlikePlaylistButtonResultObserver;

public class TogglePlaylistLikeAction implements View.OnClickListener{

    private Playlist playlist;
    private StartCaltaliaActivity activity;
    /**
     * True by default; false leaves the button image unchanged.
     */
    private Boolean showIcon = true;
    private String tag = "ToggleLikeAction";
    private ActionCallback callback;

    public TogglePlaylistLikeAction(final StartCaltaliaActivity activity, final Playlist playlist){
        this.activity = activity;
        this.playlist = playlist;
    }

    public TogglePlaylistLikeAction(final StartCaltaliaActivity activity, final Playlist playlist, final ActionCallback callback){
        this.activity = activity;
        this.playlist = playlist;
        this.callback = callback;
    }

    public TogglePlaylistLikeAction(final StartCaltaliaActivity activity, final Playlist playlist, final ActionCallback callback, Boolean showIcon){
        this.activity = activity;
        this.playlist = playlist;
        this.callback = callback;
        this.showIcon = showIcon;
    }

    public TogglePlaylistLikeAction(final StartCaltaliaActivity activity, final Playlist playlist, Boolean showIcon){
        this.activity = activity;
        this.playlist = playlist;
        this.showIcon = showIcon;
    }

    @Override
    public void onClick(final View view) {

        CaltaliaUser user = activity.getCurrentUser();

        // A missing user, or one with no email, gets the login prompt and nothing else happens.
        if (user == null || user.getEmail() == null) {
            Utils.askToLogin(activity, "PlaylistLike");
            return;
        }

        String token = Utils.getToken(activity);

        if(callback != null){
            callback.onPreExec();
        }

        try {
            // The liked playlist IDs decide the direction; e.g. an ID already in the list leads to
            // unlike.
            if (user.getLikedPlaylists().contains(playlist.getmPlaylistID())) {
                // unlike the playlist
                user.getLikedPlaylists().remove(playlist.getmPlaylistID());
                // The clicked view must be an ImageButton; a ClassCastException is not caught
                // here.
                unlikePlaylist((ImageButton) view, token);
            } else {
                // like the playlist
                user.getLikedPlaylists().add(playlist.getmPlaylistID());
                likePlaylist((ImageButton) view, token);
            }
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Optional hooks; onClick only calls onPreExec, the others are for outside code.
     */
    public interface ActionCallback{
        void onPreExec();
        void onSuccess();
        void onFailure();
    }

    /**
     * Shows the empty heart when icons are enabled, updates the local liked list, then starts the
     * request.
     */
    private void unlikePlaylist(ImageButton view, String token){
        if(showIcon)
            view.setImageDrawable(activity.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
        activity.getCurrentUser().getLikedPlaylists().remove(playlist.getmPlaylistID());
        // The same toggle task class serves both directions; only the observer passed in differs.
        new TogglePlaylistLikeTask(activity, playlist, new LikePlaylistButtonResultObserver(this, view)).execute(token, playlist.getmPlaylistID());
    }

    /**
     * Shows the filled heart when icons are enabled, updates the local liked list, then starts the
     * request.
     */
    private void likePlaylist(ImageButton view, String token){
        if(showIcon)
            view.setImageDrawable(activity.getResources().getDrawable(R.drawable.svg_heart_filled_cards));
        activity.getCurrentUser().getLikedPlaylists().add(playlist.getmPlaylistID());
        new TogglePlaylistLikeTask(activity, playlist, new UnlikePlaylistButtonResultObserver(this, view)).execute(token, playlist.getmPlaylistID());
    }

    /**
     * Static getters let outside code, such as the observers, read this action's private fields.
     */
    public static ActionCallback getCallback(TogglePlaylistLikeAction a){
        return a.callback;
    }

    public static Boolean getShowIcon(TogglePlaylistLikeAction a){
        return a.showIcon;
    }

    public static StartCaltaliaActivity getActivity(TogglePlaylistLikeAction a){
        return a.activity;
    }

    public static Playlist getPlaylist(TogglePlaylistLikeAction a){
        return a.playlist;
    }
}
