/*
 * Builds a copy of a Picasso image with rounded corners on all sides or on one side only, or
 * passes the image through unchanged for NONE. The source is painted through a clamped
 * BitmapShader into a new ARGB_8888 bitmap of the same size. When a new bitmap is made, the source
 * is recycled, and key() gives Picasso a cache key that changes with both the radius and the
 * corner choice.
 */
package com.caltalia.Transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation {

    private final int radius;

    public enum RoundedCorners {
        ALL, TOP, BOTTOM, LEFT, RIGHT, NONE
    }

    private RoundedCorners corners;

    public RoundedTransformation(final int radius, RoundedCorners corners) {
        this.radius = radius;
        this.corners = corners;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if(corners != RoundedCorners.NONE){
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

            // A new bitmap is always allocated here, so the source can be recycled further down.
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            RectF rect = null;

            if (corners == RoundedCorners.ALL){
                rect = new RectF(0,0,source.getWidth(), source.getHeight());
            } else if (corners == RoundedCorners.TOP){

                // For one-sided rounding, the rectangle reaches 10 px past the opposite edge,
                // which pushes those two corners off the canvas. For TOP on a 100x80 image, the
                // rect is 0,0 to 100,90, so only the top corners stay visible.
                rect = new RectF(0,0,source.getWidth(), source.getHeight() + 10);
            } else if (corners == RoundedCorners.BOTTOM){

                rect = new RectF(0,-10,source.getWidth(), source.getHeight());
            } else if (corners == RoundedCorners.LEFT){

                rect = new RectF(0,0,source.getWidth()+10 , source.getHeight());
            } else if (corners == RoundedCorners.RIGHT){

                rect = new RectF(-10,0,source.getWidth(), source.getHeight());
            }

            canvas.drawRoundRect(rect, radius, radius, paint);

            // Picasso expects the source to be recycled when a different bitmap is returned; for
            // NONE the source itself is returned and is left alone.
            if (source != output) {
                source.recycle();
            }

            return output;
        }
        return source;
    }

    @Override
    public String key() {
        return "rounded(radius=" + radius + ", corners=" + corners + ")";
    }

}
