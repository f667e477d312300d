package unnamed;

import android.content.Context;

import com.caltalia.Misc.RegisteredGCMReceiver;
import com.caltalia.Misc.Utils;
import com.caltalia.Observers.AsyncTaskObserver;

/**
 * Keeps the GCM registration id once the server has taken it. The social sign-ins send the stored
 * id along.
 */
public class GcmRegistrationObserver implements AsyncTaskObserver {
    final RegisteredGCMReceiver receiver;
    final String token;
    final Context context;

    public GcmRegistrationObserver(RegisteredGCMReceiver receiver, String token, Context context) {
        this.receiver = receiver;
        this.token = token;
        this.context = context;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object result) {
        // No answer (offline or a failed request) leaves the id unsaved, so the next broadcast
        // registers it again.
        if (result != null && token != null) {
            Utils.saveGCMRegId(token, context);
        }
    }
}
