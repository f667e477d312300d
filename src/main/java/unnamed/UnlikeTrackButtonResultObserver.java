package unnamed;

import android.widget.ImageButton;

import com.caltalia.Misc.ToggleLikeAction;
import com.caltalia.R;

/**
 * Settles a like sent by ToggleLikeAction, as LikeTrackButtonResultObserver does for an unlike. A
 * failure puts the empty heart back.
 */
public class UnlikeTrackButtonResultObserver extends LikeTrackButtonResultObserver {

    public UnlikeTrackButtonResultObserver(ToggleLikeAction action, ImageButton button) {
        super(action, button, R.drawable.svg_heart_no_fill_cards);
    }
}
