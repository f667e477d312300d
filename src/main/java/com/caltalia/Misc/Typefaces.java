/*
 * Loads typefaces from the app's assets and memoizes them per asset path in a static table, so
 * each font file is read once per process. The whole lookup runs under the table's lock, and a
 * failed load is logged and returns null with nothing cached, so the next call retries.
 */
package com.caltalia.Misc;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

/**
 * Caches typefaces loaded from the assets folder
 */
public class Typefaces {

    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    public static Typeface get(Context context, String assetPath) {
        synchronized (typefaceCache) {

            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                            assetPath);
                    typefaceCache.put(assetPath, typeface);
                } catch (Exception e) {
                    Log.e("Typefaces", "Could not get typeface '" + assetPath
                            + "' because " + e.getMessage());
                    return null;
                }
            }

            return typefaceCache.get(assetPath);

        }
    }
}
