/*
 * Queues track downloads with the Android DownloadManager and keeps each queued item keyed by the
 * download ID it returns. addToQueue picks a free file name and builds an authorized request to
 * either the item's own URL or the API's download URL. It then records the local cover path,
 * enqueues the request, registers a TrackDownloadReceiver and starts a DownloadArtTask, both built
 * with this manager. isInQueue scans the same queue by track ID.
 */
package com.caltalia.MyLibrary;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.util.LongSparseArray;

import com.caltalia.Misc.Utils;
import com.caltalia.Model.DownloadQueueItem;
import com.caltalia.R;
import com.caltalia.Tasks.DownloadArtTask;

import java.io.File;

import unnamed.TrackDownloadReceiver;
import unnamed.CoverDownloadObserver;

public class TrackDownloadManager {

    public static String DOWNLOAD_COMPLETE = "download_complete";

    public enum SongType {
        MP3(".mp3"), Wave(".wave");

        private final String extension;

        SongType(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    private DownloadManager downloadManager;
    private LongSparseArray<DownloadQueueItem> downloadQueue = new LongSparseArray<>();

    private static TrackDownloadManager instance = null;

    /**
     * Lazy singleton: only the context from the first call is used to look up the DownloadManager,
     * and later calls ignore theirs.
     */
    public static TrackDownloadManager getInstance(Context context) {
        if(instance == null) {
            instance = new TrackDownloadManager(context);
        }
        return instance;
    }

    /**
     * These hand out the manager's own queue and DownloadManager, not copies.
     */
    public static LongSparseArray getQueue(TrackDownloadManager manager) {return manager.downloadQueue;}
    public static DownloadManager getDownloadManager(TrackDownloadManager manager) {return manager.downloadManager;}

    public TrackDownloadManager(Context context) {
        downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void addToQueue(DownloadQueueItem item, boolean isSync) {
        // setup directory to store song into
        String downloadDirPath = item.context.getResources().getString(R.string.download_song_path);
        Utils.createDirectoriesFromPath(downloadDirPath);
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + downloadDirPath;

        // checks local storage that file name does not already exist
        String filename = item.track.getTitle() + " by " + item.track.getArtist() + item.type.getExtension();
        // If "Song by Band.mp3" exists, the loop tries "Song by Band 1.mp3", then "Song by Band
        // 2.mp3", and stops at the first free name, which filename then takes from checkFile.
        File checkFile = new File(fullPath +  filename);
        if(checkFile.exists()) {
            for(int i = 1; i < Integer.MAX_VALUE; i++) {
                checkFile = new File(fullPath + item.track.getTitle() + " by " + item.track.getArtist() + " " + i + item.type.getExtension());
                if(!checkFile.exists()) break;
            }
        }
        filename = checkFile.getName();

        // set the download url
        String downloadURL = item.trackURL != null ? item.trackURL + "?sync=" + isSync :
                item.context.getResources().getString(R.string.caltalia_api) + "/api/tracks/" + item.track.getTrackID() + "/download?sync=" + isSync;
        // With no trackURL and track ID 42, the URL ends in "/api/tracks/42/download?sync=false",
        // while a given trackURL just gets "?sync=..." appended. The file is saved under the
        // chosen name in the public external download folder, over Wi-Fi or mobile data but not
        // while roaming.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL))
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE )
                .setAllowedOverRoaming(false)
                .addRequestHeader("Authorization", Utils.getToken(item.context))
                .setTitle(item.track.getTitle() + " by " + item.track.getArtist())
                .setDescription("Downloading track onto your device...")
                .setDestinationInExternalPublicDir(downloadDirPath, filename);

        // set path for image in item
        String cachePath = item.context.getResources().getString(R.string.download_cover_path);
        // The cover extension comes from the last dot in the file part of the artwork URL, for
        // example "cover.png" gives ".png". With no dot there, ".jpg" is used.
        int dotPosition = item.track.getArtwork().lastIndexOf(".");
        // A dot before the last slash is part of a folder name, not the file name, so it is
        // ignored: "art.v2/cover" gives ".jpg".
        if(dotPosition < item.track.getArtwork().lastIndexOf("/")) dotPosition = -1;
        String extension = (dotPosition == -1) ? ".jpg" : item.track.getArtwork().substring(dotPosition);
        item.setLocalCover(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + cachePath + item.track.getRealTrackID() + extension));

        // enqueue download item and start receiver
        long enqueue = downloadManager.enqueue(request);
        // The key is the enqueue ID, so the ID in a download-complete broadcast can be matched
        // back to its item.
        downloadQueue.append(enqueue, item);
        // A new receiver is registered for every queued track, and each one hears every
        // download-complete broadcast.
        TrackDownloadReceiver receiver = new TrackDownloadReceiver(this);
        item.context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        new DownloadArtTask(item.context, new CoverDownloadObserver(this, item)).execute(item.track.getArtwork());
    }

    /**
     * Returns false for an empty queue or when nothing matches, and the scan stops at the first
     * equal track ID.
     */
    public Boolean isInQueue(String trackID) {
        Boolean contains = false;
        for(int i=0; i < downloadQueue.size(); i++) {
            if(downloadQueue.valueAt(i).track.getTrackID().equals(trackID)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

}
