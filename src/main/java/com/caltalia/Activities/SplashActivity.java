package com.caltalia.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.caltalia.Misc.Utils;
import com.caltalia.R;
import com.caltalia.Service.KillNotificationsService;

import io.fabric.sdk.android.Fabric;

import unnamed.SplashDelayRunnable;

public class SplashActivity extends Activity {
    /**
     * 3000 ms, so the splash stays for three seconds before SplashDelayRunnable runs.
     */
    private static int splashDelayMs = 3000;
    private ImageView logoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Crashlytics starts before the rest of setup, so crashes later in this activity are
        // reported.
        Fabric.with(this, new Crashlytics());
        logoImage = (ImageView) findViewById(R.id.splash_logo);
        if (Utils.isHoliday()) { //if it's a special day switch to the christmas logo
            logoImage.setImageResource(R.drawable.svg_logo_character_christmas);
        }

        // Sticky: if the system kills the app's process it brings this service back, and its
        // onCreate clears the player notification left behind.
        startService(new Intent(this, KillNotificationsService.class));

        //Continue once the splash delay has passed
        new Handler().postDelayed(new SplashDelayRunnable(SplashActivity.this), splashDelayMs);
    }
}
