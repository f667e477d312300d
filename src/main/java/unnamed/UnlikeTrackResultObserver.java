package unnamed;

import com.caltalia.Misc.ToggleDialogLikeAction;

/**
 * Settles a like sent by ToggleDialogLikeAction and tells its callback the outcome, as
 * LikeTrackResultObserver does for an unlike.
 */
public class UnlikeTrackResultObserver extends LikeTrackResultObserver {

    public UnlikeTrackResultObserver(ToggleDialogLikeAction action) {
        super(action);
    }
}
