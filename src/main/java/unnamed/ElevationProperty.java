/*
 * Animation property that reads and writes a DrawShadowFrameLayout's shadow elevation through the
 * layout's static accessors, so property animators can drive the shadow.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.util.Property;

import com.caltalia.Misc.DrawShadowFrameLayout;

public final class ElevationProperty extends Property<DrawShadowFrameLayout, Float> {

    public ElevationProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(DrawShadowFrameLayout object) {
        return DrawShadowFrameLayout.getShadowElevation(object);
    }

    @Override
    public void set(DrawShadowFrameLayout object, Float value) {
        DrawShadowFrameLayout.setShadowElevation(object, value.floatValue());
        // A redraw is posted for the next animation frame so the new elevation shows up.
        ViewCompat.postInvalidateOnAnimation(object);
    }
}
