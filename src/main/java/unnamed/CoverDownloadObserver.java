/*
 * Writes the cover bytes produced by a download task to the queued item's cover file once the task
 * completes; the start callback does nothing.
 */
package unnamed;

import android.util.Log;

import com.caltalia.Misc.Utils;
import com.caltalia.Model.DownloadQueueItem;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.io.FileOutputStream;

public class CoverDownloadObserver implements AsyncTaskObserver<byte[]> {
	
	final TrackDownloadManager manager;
	final DownloadQueueItem item;
	
	public CoverDownloadObserver(TrackDownloadManager manager, DownloadQueueItem item) {
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void onTaskStarted() {}

	@Override
	public void onTaskCompleted(byte[] result) {
		saveCover(result);
	}
	
	public void saveCover(byte[] result) {
		try {
			// Parent directories come from a string resource and are created first, so that
			// opening the output file does not fail on a missing folder.
			Utils.createDirectoriesFromPath(item.context.getResources().
				    getString(R.string.download_cover_path));
			FileOutputStream fs = new FileOutputStream(item.cover);
		    try {
		        fs.write(result);
		    } finally {
		        // The stream is closed even when write throws.
		        fs.close();
		    }
		} catch (Exception e) {
			// Any failure, including a null result, is only logged and printed; nothing is
			// reported back to the manager or the item.
			Log.e("RunTimeException", "See DownloadTrackTask:onPostExecute " + e.toString());
			Log.d("Log", "See DownloadTrackTask:onPostExecute " + e.toString());
			e.printStackTrace();
		}
	}

}
