package com.caltalia.start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.caltalia.Service.CaltaliaMusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * What the Android system does for the app and Robolectric leaves to its caller: it creates the
 * services the app binds and starts, hands the bound service's binder to the app, starts the
 * activities the app asks for, and lets the main looper and the app's background tasks run.
 * The start (AppStart) and the tests run the app through it.
 */
public final class Host {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, Service> services = new HashMap<>();
    private int startId;
    private Activity activity;

    /** Creates the music service the main screen binds, as the system would on its bind. */
    public Host() {
        Intent bind = new Intent(app, CaltaliaMusicService.class);
        Service music = Robolectric.buildService(CaltaliaMusicService.class, bind).create().get();
        services.put(CaltaliaMusicService.class.getName(), music);
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        shadowApp.setComponentNameAndServiceForBindService(
                new ComponentName(app, CaltaliaMusicService.class), music.onBind(bind));
    }

    /** Launches an activity as the system would for the given intent, and lets it settle. */
    public Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(Duration.ofMillis(500));
        return activity;
    }

    /** The launcher activity, as the app's start. */
    public Activity start(Class<? extends Activity> launcher) throws Exception {
        return launch(new Intent(app, launcher));
    }

    /**
     * Follows the activities the current one starts, as the system would, until none is started
     * within the given time. Returns the activity reached.
     */
    public Activity follow(Duration wait) throws Exception {
        for (int step = 0; step < 10; step++) {
            settle(wait);
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            launch(next);
        }
        return activity;
    }

    public Activity activity() {
        return activity;
    }

    /**
     * Lets the main looper run for the given time, giving the app's background tasks time to
     * answer, and runs the services the app started meanwhile.
     */
    public void settle(Duration time) throws InterruptedException {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (long waited = 0; waited < time.toMillis(); waited += 50) {
            looper.idleFor(Duration.ofMillis(50));
            runStartedServices();
            Thread.sleep(10);
        }
        looper.idle();
    }

    private void runStartedServices() {
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            final Intent started = intent;
            Service service = services.computeIfAbsent(intent.getComponent().getClassName(), name -> {
                try {
                    return Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started)
                            .create().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            service.onStartCommand(intent, 0, ++startId);
        }
    }
}
