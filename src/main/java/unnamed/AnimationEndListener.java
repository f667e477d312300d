/*
 * Resets the holder's currentAnimation to null when an animation ends, but only if that animation
 * is still the current one.
 */
package unnamed;

import android.view.animation.Animation;

/** Clears animation when it ends */
class AnimationEndListener implements Animation.AnimationListener {

    final AnimationStateHolder owner;

    AnimationEndListener(AnimationStateHolder owner) {
        this.owner = owner;
    }

    @Override public void onAnimationStart(Animation animation) {}
    @Override public void onAnimationRepeat(Animation animation) {}

    @Override public void onAnimationEnd(Animation animation) {
        // The identity check stops an older animation's end event from clearing a newer one that
        // replaced it.
        if (owner.currentAnimation == animation)
            owner.currentAnimation = null;
    }
}
