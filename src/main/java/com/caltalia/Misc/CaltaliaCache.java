/*
 * Keeps one process-wide LRU map from string keys to bitmaps, created on the first getInstance
 * call; adding under a key that already holds a bitmap keeps the old one.
 */
package com.caltalia.Misc;

import android.graphics.Bitmap;
import android.util.LruCache;

import unnamed.BitmapSizeCache;

/**
 * The app-wide bitmap cache
 */
public class CaltaliaCache {

    private static CaltaliaCache instance = null;
    private LruCache <String, Bitmap> bitmapCache;

    protected CaltaliaCache() {
        // A 256 MB heap limit gives 262144 KB here and a cacheSize of 32768.
        final int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);

        //Use 1/8th of available memory for this memory cache
        final int cacheSize = maxMemory / 8;
        bitmapCache = new BitmapSizeCache(this, cacheSize);
    }

    public static CaltaliaCache getInstance() {
        if(instance == null){
            instance = new CaltaliaCache();
        }
        return instance;
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if(getBitmapFromMemCache(key) == null) {
            bitmapCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return bitmapCache.get(key);
    }

    public void clearCache() {bitmapCache.evictAll();}

}
