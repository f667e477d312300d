/*
 * Scrolls a list during an animation so that a target child comes into view. The list's height and
 * bottom padding are captured once, when the listener is built. On each frame, if the child's
 * bottom lies past that height and its top is positive, the list scrolls by the overflow plus
 * padding, capped at top.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.caltalia.Views.StickyCardListView;

public final class ScrollIntoViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final StickyCardListView listView;
    final View anchorView, targetView;
    final int initialHeight, initialPaddingBottom;

    public ScrollIntoViewUpdateListener(StickyCardListView listView, View anchorView) {
        this.listView = listView;
        this.anchorView = anchorView;
        this.initialHeight = listView.getHeight();
        this.initialPaddingBottom = listView.getPaddingBottom();
        this.targetView = StickyCardListView.CardAnimations.getTopChild(anchorView,listView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Calculate the available scrolling distances
        int bottom = targetView.getBottom();
        if (bottom > initialHeight) {
            int top = targetView.getTop();
            if (top>0) {
                // Example: height 1000, padding 20, bottom 1100, top 300 gives min(120, 300) =
                // 120. The cap at top keeps the child from scrolling past the top edge.
                listView.smoothScrollBy(Math.min(bottom - initialHeight + initialPaddingBottom, top), 0);
            }
        }
    }
}
