/*
 * Handles download manager broadcasts for queued track downloads. It finds the queued item by
 * download id. When the download completed with a successful status, it records the track in the
 * local track database with the cover path, download time and decoded local file path, then logs
 * the download. Every broadcast then removes the id from the queue and notifies queue listeners,
 * whatever the action or outcome.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.caltalia.Misc.DownloadQueue;
import com.caltalia.Model.DownloadQueueItem;
import com.caltalia.Model.Track;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.SQL.TrackDataSource;

import java.net.URLDecoder;
import java.util.Calendar;

public class TrackDownloadReceiver extends BroadcastReceiver {
	
	final TrackDownloadManager manager;
	
	public TrackDownloadReceiver(TrackDownloadManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A missing extra gives -1.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		// The lookup happens before the action check; a missing item surfaces later as a
		// NullPointerException at item.track.
		DownloadQueueItem item = (DownloadQueueItem) TrackDownloadManager.getQueue(manager).get(downloadId);
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor c = TrackDownloadManager.getDownloadManager(manager).query(query);
			try {
				Track track = item.track;
				// An empty cursor means the download manager has no record of this id, so nothing
				// is saved.
				if (c.moveToFirst()) {
					int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
					if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
						TrackDataSource dataSource = new TrackDataSource(context);
						dataSource.open();
						Calendar c1 = Calendar.getInstance();
						String downScr = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						downScr = downScr.replace("file://", "");
						downScr = URLDecoder.decode(downScr, "UTF-8");
						// Copies the queued track, replacing the cover path, download timestamp
						// and local source, with null as the final argument.
						Track downloadedTrack = new Track(track.getTitle(), track.getSrc(), 
								track.getRating(), track.getPrice(), item.cover.getAbsolutePath(), 
								track.getArtist(), track.getDuration(), track.getAlbum(), 
								track.getPreview(), track.getArtistID(), track.getTrackID(), 
								track.getLikesCount(), track.getHashtags(), track.getPlaysCount(), 
								c1.getTimeInMillis(), track.getStatus().getValue(), downScr, null);
						dataSource.createTrack(downloadedTrack, downScr);
						dataSource.close();
						(new MixpanelWrapper(context)).downloadedTrack(track);
					}
				}
			} catch (NullPointerException e) {
				// A NullPointerException, such as from a missing item or column, is only printed,
				// while other exceptions also show a toast.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Oh-oh! Something went wrong while downloading a track. Please try again", Toast.LENGTH_SHORT).show();
			} finally {
				if (c != null) {
					// The cursor is closed on every path once the query has returned.
					c.close();
				}
			}
		}
		// Removal runs even after failures or other actions, so finished ids never stay queued.
		TrackDownloadManager.getQueue(manager).remove(downloadId);
		DownloadQueue.getInstance().updateListeners();
	}
}
