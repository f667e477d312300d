package com.caltalia.Transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;

import com.makeramen.RoundedDrawable;
import com.squareup.picasso.Transformation;

public class RoundImageTransformation implements Transformation {


    private Context context;

    /** The radius in pixels of the corners of the photo. */
    private float cornerRadius;

    /** The size in pixels of the border around the image. */
    private int borderWidth;

    /** The color of the border around the image. */
    private int borderColor;

    /** Whether the image is drawn as an oval. */
    private boolean oval;

    public RoundImageTransformation(Context context) {
        this.context = context;
        // The dp values are converted to pixels for this screen. At a density of 2.0, 30 dp gives
        // 60 px corners and 1 dp gives a 2 px border.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        borderWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
        oval = true;
        // -1 is 0xFFFFFFFF, which is opaque white.
        borderColor = -1;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        RoundedDrawable roundedDrawable = RoundedDrawable.fromBitmap(source);

        roundedDrawable.setBorderColor(borderColor).setBorderWidth(borderWidth).setCornerRadius(cornerRadius)
                .setOval(oval);

        Bitmap transformedBitmap = roundedDrawable.toBitmap();
        // Picasso requires the source to be recycled when a different bitmap is returned. It must
        // not be recycled when the same bitmap comes back.
        if (!source.equals(transformedBitmap)) {
            source.recycle();
        }

        return transformedBitmap;
    }

    @Override public String key() {
        // Every setting goes into the key, so results with different styles are cached separately.
        return "rounded_radius" + "_" + cornerRadius + "_border_" + borderWidth + "_color_" + borderColor + "_oval_" + oval;
    }
}
