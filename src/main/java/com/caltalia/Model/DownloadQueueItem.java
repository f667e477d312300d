/*
 * Bundles a track, its song type, the context, an optional download URL and a local cover file
 * into one queue entry.
 */
package com.caltalia.Model;

import android.content.Context;

import com.caltalia.MyLibrary.TrackDownloadManager;

import java.io.File;
import java.io.Serializable;

public class DownloadQueueItem implements Serializable {
	public Track track;
	public TrackDownloadManager.SongType type;
	public File cover;
	public Context context;
	/**
	 * Null when the three-argument constructor is used; cover stays null until setLocalCover is
	 * called.
	 */
	public String trackURL;


	public DownloadQueueItem(Context context, Track track, TrackDownloadManager.SongType type) {
		this.context = context;
		this.track = track;
		this.type = type;
	}

	public DownloadQueueItem(Context context, Track track, String trackURL, TrackDownloadManager.SongType type) {
		this.context = context;
		this.track = track;
		this.trackURL = trackURL;
		this.type = type;
	}

	public void setLocalCover(File cover) {
		this.cover = cover;
	}

}
