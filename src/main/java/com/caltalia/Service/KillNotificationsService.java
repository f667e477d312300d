/*
 * When the system first creates this service, whether by binding or by starting it, it removes
 * notification 1 and stops CaltaliaMusicService. Later binds or starts reuse the same instance and
 * repeat neither step.
 */
package com.caltalia.Service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound and started service whose creation clears the item notification (ID 1, the same as
 * MyGcmListenerService.NOTIFICATION_ID) and stops CaltaliaMusicService.
 */
public class KillNotificationsService extends Service {
    private final IBinder binder = new KillBinder(this);
    /**
     * Public, static and not final, so onCreate cancels whatever value this holds at the moment
     * the service is created.
     */
    public static int NOTIFICATION_ID = 1;
    public class KillBinder extends Binder {
        public final Service service;

        public KillBinder(Service service) {
            this.service = service;
        }
    }

    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. Each recreation
        // runs onCreate again, repeating the cancel and the stop.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);

        stopService(new Intent(getApplicationContext(), CaltaliaMusicService.class));
    }

}
