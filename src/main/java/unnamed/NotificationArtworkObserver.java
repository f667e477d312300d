/*
 * When an artwork task completes, it refreshes the music notification with the stored title,
 * artist and play state and the bitmap as given, without scaling. When foreground is true, it
 * first puts the current service in the foreground with the same notification. All calls go to the
 * static current service rather than the stored field.
 */
package unnamed;

import android.graphics.Bitmap;

import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Service.KillNotificationsService;
import com.caltalia.Service.CaltaliaMusicService;

public class NotificationArtworkObserver implements AsyncTaskObserver<Bitmap> {
		
		final CaltaliaMusicService service;
		final Boolean foreground;
		final String title;
		final String artist;
		final Boolean isPlaying;
		
		public NotificationArtworkObserver(CaltaliaMusicService service, Boolean foreground, 
				String title, String artist, Boolean isPlaying) {
			this.service = service;
			this.foreground = foreground;
			this.title = title;
			this.artist = artist;
			this.isPlaying = isPlaying;
		}

		@Override
		public void onTaskStarted() {
	    	
	    }

		@Override
		public void onTaskCompleted(Bitmap result) {
			onArtworkLoaded(result);
		}
		
		public void onArtworkLoaded(Bitmap bitmap) {
			// foreground is a Boolean and is unboxed here, so a null value throws; isPlaying is
			// unboxed the same way below.
			if (foreground) {
            	CaltaliaMusicService.currentService().startForeground(KillNotificationsService.NOTIFICATION_ID, 
            			CaltaliaMusicService.currentService().buildNotification(title, 
            					artist, isPlaying, bitmap));
            }
            CaltaliaMusicService.currentService().updateNotification(title, 
            		artist, isPlaying, bitmap);
		}
	}
