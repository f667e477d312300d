package com.caltalia.Misc;

import android.graphics.Bitmap;

/**
 * Decodes image bytes (such as a track file's embedded cover) scaled down near a requested size.
 */
public class CaltaliaImageLoader {

    /**
     * Same two-pass decode as Utils.decodeSampledBitmapFromResource, which takes the bytes and
     * ignores its resource id. data must not be null.
     */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight) {
        return Utils.decodeSampledBitmapFromResource(data, 0, reqWidth, reqHeight);
    }
}
