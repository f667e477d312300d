/*
 * Builds a small rounded thumbnail from the album art embedded in a track's local file. The
 * thumbnail is stored in the shared memory cache under cacheKey and passed to the observer. The
 * cache is filled on the worker thread before the observer is called on the UI thread.
 */
package com.caltalia.Tasks;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;

import com.caltalia.Misc.CaltaliaCache;
import com.caltalia.Misc.CaltaliaImageLoader;
import com.caltalia.Model.Track;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Transformations.RoundedTransformation;

public class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
    Track track;
    RoundedTransformation.RoundedCorners corners;
    String cacheKey;
    AsyncTaskObserver observer;
    /**
     * Each task has its own retriever, and it is released after the single doInBackground run.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();


    public BitmapWorkerTask(Track track, String cacheKey, RoundedTransformation.RoundedCorners corners, AsyncTaskObserver<Bitmap> observer){
        this.cacheKey = cacheKey;
        this.track = track;
        this.observer = observer;
        this.corners = corners;
    }

    @Override
    protected Bitmap doInBackground(final Void... params) {
        // Decode the embedded art sampled down to 175x175 (width  x height)
        Bitmap bitmap = null;
        try{
            this.observer.onTaskStarted();
            retriever.setDataSource(track.getStoragePath());

            byte[] artBytes = retriever.getEmbeddedPicture();
            bitmap = CaltaliaImageLoader.decodeSampledBitmapFromByteArray(artBytes,175,175);
            // The corners named by the corners argument are rounded with radius 12. The rounded
            // bitmap, not the decoded one, is what gets cached and returned.
            bitmap = new RoundedTransformation(12,corners).transform(bitmap);
            CaltaliaCache.getInstance().addBitmapToMemoryCache(cacheKey,bitmap);

        } catch (Exception e) {
            Log.e("Error", "See BitmapWorker:Exception:DoInBackground " + e.toString());
            e.printStackTrace();
            // If anything fails before addBitmapToMemoryCache, nothing is cached and the observer
            // gets null.
            bitmap = null;
        } finally {
            try {
                // Runs on both success and failure. Its own exception is only logged, so the
                // bitmap result is still returned.
                retriever.release();
            } catch (Exception e) {
                Log.e("Error", "See BitmapWorker:Exception:release " + e.toString());
            }
        }
        return bitmap;
    }

    // can use UI thread here
    @Override
    protected void onPostExecute(final Bitmap result) {
        super.onPostExecute(result);
        try {
            this.observer.onTaskCompleted(result);
        } catch (Exception e) {
            Log.e("Error", "See ArtistProfileTask:Exception:onPostExecute " + e.toString());
            e.printStackTrace();
        }
    }
}
