/*
 * Captures NotificationItemsContainer as a runtime type argument, so Gson can deserialize a list
 * of notifications.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.NotificationItemsContainer;
import com.caltalia.Tasks.NotificationTask;

public class NotificationItemsTypeToken extends TypeToken<NotificationItemsContainer> {
    final NotificationTask task;

    public NotificationItemsTypeToken(NotificationTask task) {
        this.task = task;
    }
}
