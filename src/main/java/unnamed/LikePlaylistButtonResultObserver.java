package unnamed;

import android.widget.ImageButton;

import com.google.gson.JsonObject;
import com.caltalia.Misc.TogglePlaylistLikeAction;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.util.Collections;
import java.util.List;

/**
 * Settles an unlike sent by TogglePlaylistLikeAction. The answer's "liked" is the playlist's state on
 * the server; no answer means the request failed and the state before the click comes back.
 */
public class LikePlaylistButtonResultObserver implements AsyncTaskObserver {
    final TogglePlaylistLikeAction action;
    final ImageButton button;
    /** Whether the playlist was liked before the click. */
    final boolean likedBefore;

    public LikePlaylistButtonResultObserver(TogglePlaylistLikeAction action, ImageButton button) {
        this(action, button, true);
    }

    LikePlaylistButtonResultObserver(TogglePlaylistLikeAction action, ImageButton button, boolean likedBefore) {
        this.action = action;
        this.button = button;
        this.likedBefore = likedBefore;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object result) {
        handleResult((JsonObject) result);
    }

    public void handleResult(JsonObject result) {
        if (result == null || result.get("liked") == null) {
            showLiked(likedBefore);
            if (TogglePlaylistLikeAction.getCallback(action) != null)
                TogglePlaylistLikeAction.getCallback(action).onFailure();
        } else {
            showLiked(result.get("liked").getAsBoolean());
            if (TogglePlaylistLikeAction.getCallback(action) != null)
                TogglePlaylistLikeAction.getCallback(action).onSuccess();
        }
    }

    /**
     * Puts the user's liked playlists and, with showIcon, the heart in step with liked.
     */
    private void showLiked(boolean liked) {
        String playlistID = TogglePlaylistLikeAction.getPlaylist(action).getmPlaylistID();
        CaltaliaUser user = TogglePlaylistLikeAction.getActivity(action).getCurrentUser();
        if (user != null && user.getLikedPlaylists() != null) {
            List<String> likedPlaylists = user.getLikedPlaylists();
            likedPlaylists.removeAll(Collections.singleton(playlistID));
            if (liked) {
                likedPlaylists.add(playlistID);
            }
        }
        if (TogglePlaylistLikeAction.getShowIcon(action)) {
            int heart = liked ? R.drawable.svg_heart_filled_cards : R.drawable.svg_heart_no_fill_cards;
            button.setImageDrawable(TogglePlaylistLikeAction.getActivity(action).getResources().getDrawable(heart));
        }
    }
}
