/*
 * When a task completes, it passes the resulting notification item, together with the stored
 * service and key, to the listener service's static showNotificationItem.
 */
package unnamed;

import com.caltalia.Model.NotificationItem;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Service.MyGcmListenerService;

public class NotificationObserver implements AsyncTaskObserver<NotificationItem>{
		
	final MyGcmListenerService service;
	final String key;
	
	public NotificationObserver(MyGcmListenerService service, String key) {
		this.service = service;
		this.key = key;
	}

	@Override
	public void onTaskStarted() {
    	
    }

	@Override
	public void onTaskCompleted(NotificationItem result){
		dispatchNotification(result);
	}
	
	/**
	 * The item goes through as received, null included.
	 */
	public void dispatchNotification(NotificationItem item) {
		MyGcmListenerService.showNotificationItem(service, key, item);
	}
}
