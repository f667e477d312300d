package com.caltalia.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.caltalia.Activities.SplashActivity;
import com.caltalia.R;
import com.caltalia.server.CaltaliaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, run as its host would run it: the replacement server on the port the app's
 * settings name, then the launcher activity from the manifest under Robolectric, past the splash
 * delay, on to each activity it starts. Prints the activity and screen it reached and saves a PNG
 * of it to target/start-screen.png.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        CaltaliaServer server = CaltaliaServer.start(8089);
        try {
            Host host = new Host();
            host.start(SplashActivity.class);
            Activity activity = host.follow(Duration.ofSeconds(4));
            host.settle(Duration.ofSeconds(2));
            String screen = "";
            if (activity instanceof FragmentActivity) {
                Fragment shown = ((FragmentActivity) activity).getSupportFragmentManager()
                        .findFragmentById(R.id.container);
                if (shown != null) {
                    screen = " showing " + shown.getClass().getSimpleName();
                }
            }
            System.out.println("Started SplashActivity, reached " + activity.getClass().getSimpleName() + screen);
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()),
                    Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
