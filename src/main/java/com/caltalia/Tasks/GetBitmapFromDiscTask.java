/*
 * Decodes an image file into a Bitmap off the UI thread and passes it to an observer. Only the
 * first file given to execute is read.
 */
package com.caltalia.Tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.caltalia.Observers.AsyncTaskObserver;

import java.io.File;

public class GetBitmapFromDiscTask extends AsyncTask<File, Void, Bitmap>
{
    AsyncTaskObserver<Bitmap> observer;

    public GetBitmapFromDiscTask(AsyncTaskObserver<Bitmap> observer){
        this.observer = observer;
    }

    @Override
    protected Bitmap doInBackground(File... files) {
        // BitmapFactory returns null when the file cannot be decoded, and the observer gets that
        // null.
        return (BitmapFactory.decodeFile(files[0].getAbsolutePath()));
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        observer.onTaskCompleted(bitmap);
    }
}
