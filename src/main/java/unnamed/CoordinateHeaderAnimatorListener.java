/*
 * Keeps the header's isAnimating flag in step with the animator: it is set true on start and on
 * every repeat, and false on end or cancel.
 */
package unnamed;

import android.animation.Animator;

import com.caltalia.Views.CoordinateHeader;

public class CoordinateHeaderAnimatorListener implements Animator.AnimatorListener {

    final CoordinateHeader header;

    public CoordinateHeaderAnimatorListener(CoordinateHeader header) {
        this.header = header;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.header.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.header.isAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after a cancel as well, so the flag is cleared a second
        // time with the same result.
        this.header.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        this.header.isAnimating = true;
    }
}
