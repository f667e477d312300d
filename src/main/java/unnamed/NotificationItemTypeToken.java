/*
 * Captures NotificationItem as a runtime type argument, so Gson can deserialize a single
 * notification fetched by id.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.NotificationItem;
import com.caltalia.Tasks.NotificationFromIdTask;

public class NotificationItemTypeToken extends TypeToken<NotificationItem> {
    final NotificationFromIdTask task;

    public NotificationItemTypeToken(NotificationFromIdTask task) {
        this.task = task;
    }
}
