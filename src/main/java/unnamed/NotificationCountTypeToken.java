/*
 * Captures NotificationCount as a runtime type argument, so Gson can deserialize the notification
 * count response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.NotificationCount;
import com.caltalia.Tasks.NotificationCountTask;

public class NotificationCountTypeToken extends TypeToken<NotificationCount> {
    final NotificationCountTask task;

    public NotificationCountTypeToken(NotificationCountTask task) {
        this.task = task;
    }
}
