// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (Google Play services, not to
// be had here): the error dialog, and the availability check the analytics library makes.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    /** Play services are not on this device: SERVICE_MISSING (1), as the analytics library reads it. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 1;
    }

    /** A plain dialog telling that Google Play services can't be used; OK closes it. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("Google Play services are not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
