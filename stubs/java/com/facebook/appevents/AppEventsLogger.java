// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook SDK app-event logging, which
// reports to Facebook's servers): app activation and deactivation are accepted and not reported.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context, String applicationId) {
    }

    public static void deactivateApp(Context context, String applicationId) {
    }
}
