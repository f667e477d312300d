/*
 * Once the image loader delivers a cover, it scales the cover to 200 by 200 and refreshes the
 * music notification with the stored title, artist and play state. When showForeground is set, it
 * first puts the current service in the foreground with a notification built the same way. All
 * calls go to the static current service, not to the stored service field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.caltalia.Service.KillNotificationsService;
import com.caltalia.Service.CaltaliaMusicService;

public class CoverLoadListener extends SimpleImageLoadingListener {
	
	final CaltaliaMusicService service;
	final boolean showForeground;
	final String title;
	final String artist;
	final boolean isPlaying;
	
	public CoverLoadListener(CaltaliaMusicService service, boolean showForeground, 
			String title, String artist, boolean isPlaying) {
		super();
		this.service = service;
		this.showForeground = showForeground;
		this.title = title;
		this.artist = artist;
		this.isPlaying = isPlaying;
	}
	
	@Override
    public void onLoadingComplete(String imageUri, View view,
        Bitmap loadedImage) {
		// The aspect ratio is not kept and filtering is off, so a 400 by 300 cover becomes a 200
		// by 200 nearest-neighbour copy.
		Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, 200, 200, false);
        // The foreground step runs before updateNotification, so both use the same scaled bitmap.
        if (showForeground) {
        	CaltaliaMusicService.currentService().startForeground(KillNotificationsService.NOTIFICATION_ID, 
        			CaltaliaMusicService.currentService().buildNotification(title, 
        					artist, isPlaying, bitmap));
        }
        CaltaliaMusicService.currentService().updateNotification(title, 
        		artist, isPlaying, bitmap);
    }
}
