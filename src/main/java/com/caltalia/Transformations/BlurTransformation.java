package com.caltalia.Transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs with the RenderScript intrinsic blur. The result is written
 * back into the source bitmap rather than into a new one.
 */
public class BlurTransformation implements Transformation {
    final Context context;
    final float radius;

    public BlurTransformation(Context context, float radius) {
        this.context = context;
        this.radius = radius;
    }

    /**
     * Any exception is logged and the unblurred source is returned. This includes a radius outside
     * the intrinsic's accepted range of (0, 25], or a source bitmap that cannot be written to.
     */
    @Override public Bitmap transform(Bitmap source) {
        RenderScript rsContext = null;
        try {
            Bitmap blurredBitmap = source;

            // Initialize the Renderscript context
            rsContext = RenderScript.create(context);

            // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
            Allocation allIn = Allocation.createFromBitmap(rsContext, source);
            // The output allocation copies the input's type, so it matches the source's size and
            // format for the copy back.
            Allocation allOut = Allocation.createTyped(rsContext, allIn.getType());

            // Create an Intrinsic Blur Script using the Renderscript context
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rsContext, Element.U8_4(rsContext));

            // Set the radius of the blur
            theIntrinsic.setRadius(radius);

            // Perform the Renderscript
            theIntrinsic.setInput(allIn);
            theIntrinsic.forEach(allOut);

            // Copy the final bitmap created by the out Allocation to the outBitmap
            allOut.copyTo(blurredBitmap);
            allIn.destroy();
            allOut.destroy();
            theIntrinsic.destroy();


            // This is the same object as source, so Picasso gets no new bitmap and nothing has to
            // be recycled.
            return blurredBitmap;

        } catch (Exception e){
            Log.e("Success Exception", "See StartCaltaliaActivity:BlurTransformation:transform");
        } finally {
            if (rsContext != null) {
                rsContext.destroy();
            }
        }
        return source;

    }

    @Override public String key() {
        return "blur(radius=" + radius + ")";
    }
}
