/*
 * Drives a view's height from an integer animator, applying the animated value as the layout
 * height on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;
    public HeightAnimatorUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs an int-valued animator such as one from ValueAnimator.ofInt; float values
        // throw ClassCastException.
        int value = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;
        // setLayoutParams requests a new layout, while changing the height field alone would not
        // redraw the view.
        view.setLayoutParams(layoutParams);
    }
}
