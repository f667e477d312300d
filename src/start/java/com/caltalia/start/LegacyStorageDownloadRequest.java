package com.caltalia.start;

import android.app.DownloadManager;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * The device's download request, for the Host. Robolectric's DownloadManager.Request takes only the
 * standard public folders (Music, Download, ...), as Android 10 and later do for an app with scoped
 * storage. The app downloads into a folder of its own (R.string.download_song_path), which the
 * system makes for an app with legacy external storage, the storage the app was written for; this
 * does what that system does: it makes the folder and points the request there. Everything else
 * stays Robolectric's. A test class that downloads names it in its @Config(shadows).
 */
@Implements(DownloadManager.Request.class)
public class LegacyStorageDownloadRequest extends ShadowDownloadManager.ShadowRequest {

    @RealObject
    private DownloadManager.Request request;

    @Override
    @Implementation
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        // As the system does it: the folder under the external storage root, named as given.
        File dir = new File(Environment.getExternalStorageDirectory(), dirType);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
        }
        setDestinationFromBase(dir, subPath);
        return request;
    }
}
