package com.caltalia.Misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a shadow fading down from its top edge over its content, as cast by a
 * bar above it. The shadow's depth is its elevation in pixels; 0 draws none. ElevationProperty
 * animates it.
 */
public class DrawShadowFrameLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint();
    private float shadowElevation;

    public DrawShadowFrameLayout(Context context) {
        this(context, null);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public static float getShadowElevation(DrawShadowFrameLayout layout) {
        return layout.shadowElevation;
    }

    public static void setShadowElevation(DrawShadowFrameLayout layout, float elevation) {
        layout.shadowElevation = elevation;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (shadowElevation > 0) {
            shadowPaint.setShader(new LinearGradient(0, 0, 0, shadowElevation,
                    0x40000000, 0x00000000, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), shadowElevation, shadowPaint);
        }
    }
}
