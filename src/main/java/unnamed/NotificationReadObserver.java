/*
 * Receives the result of the read task and marks the clicked listener's item as read. It then
 * calls notifyDataSetChanged on that listener's adapter so the row is redrawn.
 */
package unnamed;

import com.caltalia.Observers.AsyncTaskObserver;

class NotificationReadObserver implements AsyncTaskObserver {

    final NotificationItemClickListener clickListener;

    NotificationReadObserver(NotificationItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onTaskStarted() {
    }

    @Override
    public void onTaskCompleted(Object result) {
        // The result is cast to String before markRead is called, although markRead does not use
        // its value.
        markRead((String) result);
    }

    public void markRead(String result) {
        clickListener.item.setRead(true);
        clickListener.adapter.notifyDataSetChanged();
    }
}
