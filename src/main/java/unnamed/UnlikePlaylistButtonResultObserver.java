package unnamed;

import android.widget.ImageButton;

import com.caltalia.Misc.TogglePlaylistLikeAction;

/**
 * Settles a like sent by TogglePlaylistLikeAction, as LikePlaylistButtonResultObserver does for an
 * unlike: no answer means the request failed and the playlist shows unliked again.
 */
public class UnlikePlaylistButtonResultObserver extends LikePlaylistButtonResultObserver {

    public UnlikePlaylistButtonResultObserver(TogglePlaylistLikeAction action, ImageButton button) {
        super(action, button, false);
    }
}
