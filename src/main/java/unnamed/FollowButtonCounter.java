/*
 * Extends the follow button decorator so that following and unfollowing also change a count kept
 * in counter[0]: onFollow adds one and onUnFollow subtracts one.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.caltalia.Model.Artist;
import com.caltalia.Views.FollowButtonDecorator;

public final class FollowButtonCounter extends FollowButtonDecorator {
    /**
     * The caller's one-element array is stored by reference, so the caller sees every change; the
     * array must have at least one element.
     */
    final int[] counter;

    public FollowButtonCounter(
            Context context,
            Button followButton,
            Artist user,
            int buttonFollowing,
            int buttonUnFollowing,
            int[] counter
    ) {
        super(
                context,
                followButton,
                user,
                buttonFollowing,
                buttonUnFollowing
        );
        this.counter = counter;
    }

    @Override
    public void onFollow() {
        counter[0] += 1;
    }

    @Override
    public void onUnFollow() {
        // The count is not clamped, so unfollowing at 0 gives -1.
        counter[0] -= 1;
    }
}
