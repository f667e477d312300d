package com.caltalia.start;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.util.Pair;

import com.caltalia.Service.CaltaliaMusicService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the Android system does for the app and Robolectric leaves to its caller: it creates the
 * services the app binds and starts, hands the bound service's binder to the app, starts the
 * activities the app asks for, and lets the main looper and the app's background tasks run.
 * The start (AppStart) and the tests run the app through it.
 */
public final class Host {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, Service> services = new HashMap<>();
    private final Set<Long> downloaded = new HashSet<>();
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
        ActivityController<? extends Activity> launched = Robolectric.buildActivity(type, intent)
                .create().start().postCreate(null).resume();
        // The services the launch started run before the main thread takes up what it posted.
        runStartedServices();
        activity = launched.visible().topActivityResumed(true).get();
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

    /**
     * Carries out the downloads the app queued with the DownloadManager, as the system's download
     * service would: fetches each new request's address with its headers, writes what the server
     * sends at the request's destination, marks the request successful (failed on an error
     * answer), sends the app ACTION_DOWNLOAD_COMPLETE with its id and lets the app answer.
     * Returns how many downloads it ran.
     */
    public int completeDownloads() throws Exception {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        List<Long> queued = new ArrayList<>();
        try (Cursor all = manager.query(new DownloadManager.Query())) {
            while (all.moveToNext()) {
                queued.add(all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID)));
            }
        }
        int ran = 0;
        for (long id : queued) {
            if (!downloaded.add(id)) {
                continue;
            }
            ShadowDownloadManager.ShadowRequest request = Shadow.extract(Shadows.shadowOf(manager).getRequest(id));
            HttpURLConnection http = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            for (Pair<String, String> header : request.getRequestHeaders()) {
                http.setRequestProperty(header.first, header.second);
            }
            boolean ok = http.getResponseCode() / 100 == 2;
            if (ok) {
                File file = new File(request.getDestination().getPath());
                file.getParentFile().mkdirs();
                try (InputStream in = http.getInputStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                request.setTotalSize(file.length());
                request.setBytesSoFar(file.length());
            }
            http.disconnect();
            request.setStatus(ok ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            ran++;
        }
        settle(Duration.ofMillis(300));
        return ran;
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
