/*
 * Moves a header view vertically to stored y positions. storeCoordinate saves a position in one of
 * five slots (type 0 to 4) and jumps there with a zero-length animation, but only while
 * isAnimating is false. restoreCoordinate animates back to a saved slot over delay milliseconds,
 * with the shared listener attached.
 */
package com.caltalia.Views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.CoordinateHeaderAnimatorListener;

public class CoordinateHeader extends FrameLayout {
    private final float[] coordinates = new float[5];
    public boolean isAnimating;
    private final Animator.AnimatorListener listener = new CoordinateHeaderAnimatorListener(this);

    public CoordinateHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void restoreCoordinate(int type, int delay) {
        float distance = coordinates[type];
        animate().y(distance).setDuration(delay).setListener(listener).start();
    }

    public void storeCoordinate(int type, float distance) {
        if(!isAnimating) {
            coordinates[type] = distance;
            restoreCoordinate(type, 0);
        }
    }
}
