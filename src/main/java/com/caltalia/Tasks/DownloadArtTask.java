/*
 * Downloads the artwork bytes for an image URL, after rewriting the URL to its medium-size form,
 * and hands them to the observer. The observer gets null when offline or when the download fails.
 */
package com.caltalia.Tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.caltalia.Misc.Utils;
import com.caltalia.Observers.AsyncTaskObserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadArtTask extends AsyncTask<String, Void, byte[]> {
    AsyncTaskObserver<byte[]> observer;
    Context context;

    public DownloadArtTask(Context context, AsyncTaskObserver<byte[]> observer){
        this.observer = observer;
        this.context = context;
    }

    @Override
    protected byte[] doInBackground(String... imgUrl) {
        // Only the first argument is used.
        String url = Utils.convertImgURL(imgUrl[0],Utils.MEDIUM_ARTWORK, context);
        if(Utils.isNetworkAvailable(context)) {
            try {
                URL conn = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) conn.openConnection();
                try {
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    try {
                        byte[] buffer = new byte[65535];
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        int bytesRead = 0;
                        // read may return fewer bytes than the buffer holds, so bytes are appended
                        // until it returns -1. For example, a 150,000-byte image takes at least
                        // three reads (65,535 + 65,535 + 18,930).
                        while ((bytesRead = input.read(buffer)) != -1) {
                            baos.write(buffer, 0, bytesRead);
                        }
                        baos.flush();
                        return baos.toByteArray();
                    } finally {
                        // The inner finally closes the stream before the outer one disconnects,
                        // both on success and on an IOException.
                        input.close();
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(byte[] artwork) {
        // The observer gets the bytes or null, and any exception it throws is not caught here.
        this.observer.onTaskCompleted(artwork);
    }
}
