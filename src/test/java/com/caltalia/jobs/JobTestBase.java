package com.caltalia.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.internal.NavigationMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltalia.Activities.SplashActivity;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.MainFragment;
import com.caltalia.Misc.CaltaliaCache;
import com.caltalia.Misc.DownloadQueue;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.R;
import com.caltalia.SQL.DatabaseHelper;
import com.caltalia.Service.CaltaliaMusicService;
import com.caltalia.server.CaltaliaServer;
import com.caltalia.start.Host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * Runs the app from its start (the launcher activity) against the replacement server, through
 * the Host that stands for the Android system.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    /** The seeded user with a known password (stubs/server/resources/caltalia-seed.json). */
    protected static final String EMAIL = "listener@caltalia.test";
    protected static final String PASSWORD = "secret123";

    protected CaltaliaServer server;
    protected Host host;

    @Before
    public void startServer() throws Exception {
        // What a new process of the app starts with, for the statics the app keeps across screens.
        CaltaliaMusicService.serviceStarted = false;
        StartCaltaliaActivity.IS_OFF_LINE_MODE = false;
        StartCaltaliaActivity.PlayerPanelObservers.clear();
        MainFragment.setCurrentIndex(0);
        // ...and the device's: an empty track store (its path is fixed when its class loads, so the
        // file outlives a test), no download manager or download listeners of an earlier run, no
        // cached artwork.
        new File(DatabaseHelper.DATABASE_NAME).delete();
        for (Class<?> single : new Class<?>[]{TrackDownloadManager.class, DownloadQueue.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        CaltaliaCache.getInstance().clearCache();
        server = CaltaliaServer.start(8089);
        host = new Host();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app's start: the splash, then the screen it hands over to. */
    protected StartCaltaliaActivity startApp() throws Exception {
        host.start(SplashActivity.class);
        return (StartCaltaliaActivity) host.follow(Duration.ofSeconds(4));
    }

    /** The app's start with the session token a sign-in saved before. */
    protected StartCaltaliaActivity startSignedIn() throws Exception {
        saveSession();
        return startApp();
    }

    /** The session token a sign-in of the known user leaves, saved as the app saves it. */
    protected static void saveSession() {
        Utils.saveToken(post("/api/signin", "{\"email\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\"}")
                .get("token").getAsString(), RuntimeEnvironment.getApplication());
    }

    /** The device loses its connection, as the app sees it through ConnectivityManager. */
    protected static void dropNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** A request straight to the server, as another client would make it, with this Authorization or none. */
    protected static JsonElement request(String method, String path, String json, String authorization) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089" + path).openConnection();
            c.setRequestMethod(method);
            if (authorization != null) {
                c.setRequestProperty("Authorization", authorization);
            }
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static JsonObject call(String method, String path, String json, String authorization) {
        return request(method, path, json, authorization).getAsJsonObject();
    }

    protected static JsonObject get(String path, String authorization) {
        return call("GET", path, null, authorization);
    }

    protected static JsonObject post(String path, String json) {
        return call("POST", path, json, null);
    }

    protected Activity activity() {
        return host.activity();
    }

    /** The screen shown in the main activity's fragment container. */
    protected Fragment shown() {
        return ((FragmentActivity) host.activity()).getSupportFragmentManager()
                .findFragmentById(R.id.container);
    }

    /** Taps a view as a user would, then lets the app answer. */
    protected void tap(View view) throws Exception {
        view.performClick();
        host.settle(Duration.ofMillis(300));
    }

    protected void tap(int id) throws Exception {
        tap(host.activity().findViewById(id));
    }

    /** Lets the app run until the condition holds (10 s at most), and returns its last value. */
    protected <T> T await(Supplier<T> condition) throws Exception {
        T value = null;
        for (int i = 0; i < 100; i++) {
            value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            host.settle(Duration.ofMillis(100));
        }
        return value;
    }

    /** Opens the drawer from the toolbar's menu button (unless it is open) and lets it slide open. */
    protected void openDrawer() throws Exception {
        if (!NavigationDrawer.getInstance().isDrawerOpen()) {
            tap(R.id.menu_button);
        }
        slideDrawer(true);
    }

    /**
     * Runs the drawer's slide as the frames the system draws would (the host draws none): each
     * frame's computeScroll moves it on, until it rests open or closed.
     */
    protected void slideDrawer(boolean open) throws Exception {
        if (!await(() -> {
            NavigationDrawer.getInstance().getDrawerLayout().computeScroll();
            return NavigationDrawer.getInstance().isDrawerOpen() == open;
        })) {
            throw new AssertionError("the drawer did not " + (open ? "open" : "close"));
        }
    }

    /** Opens the drawer and taps its row with this title (scrolled down to if need be), as a user would. */
    protected void tapDrawerItem(String title) throws Exception {
        openDrawer();
        RecyclerView list = (RecyclerView) host.activity().findViewById(R.id.design_navigation_view);
        View row = drawerRow(list, title);
        if (row == null) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            host.settle(Duration.ofMillis(100));
            row = drawerRow(list, title);
        }
        if (row == null) {
            throw new AssertionError("no " + title + " row in the drawer");
        }
        tap(row);
        slideDrawer(false);
    }

    private static View drawerRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof NavigationMenuItemView
                    && title.equals(String.valueOf(((NavigationMenuItemView) child).getItemData().getTitle()))) {
                return child;
            }
        }
        return null;
    }
}
