package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the timeout messages posted by scheduleTimeout back to the manager on the main thread.
 */
public class TaskHandlerCallback implements Handler.Callback {
    final TimedMessageManager manager;

    public TaskHandlerCallback(TimedMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message message) {
        // scheduleTimeout posts what 0 with the record as obj; other messages are not handled.
        if (message.what == 0) {
            manager.onTimeout((TimedMessageManager.CallbackRecord) message.obj);
            return true;
        }
        return false;
    }
}
