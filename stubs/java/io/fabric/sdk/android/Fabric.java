// Stand-in for io.fabric.sdk.android.Fabric (Fabric crash-reporting SDK, not to be had here): it
// records the kits it is started with and the current activity, and sends nothing anywhere.
package io.fabric.sdk.android;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    private final List<Kit> kits;
    private WeakReference<Activity> currentActivity;

    private Fabric(Kit[] kits) {
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    /**
     * Starts Fabric once with the given kits; later calls return the same instance. An activity
     * passed as the context becomes the current activity.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
        }
        if (context instanceof Activity) {
            singleton.setCurrentActivity((Activity) context);
        }
        return singleton;
    }

    public Fabric setCurrentActivity(Activity activity) {
        this.currentActivity = new WeakReference<>(activity);
        return this;
    }
}
