// Stand-in for com.google.android.gms.iid.InstanceIDListenerService (Google instance IDs, not to
// be had here): a Service that calls onTokenRefresh when started with the
// "com.google.android.gms.iid.InstanceID" action.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    public static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";

    /** Called when the registration tokens must be fetched again. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
