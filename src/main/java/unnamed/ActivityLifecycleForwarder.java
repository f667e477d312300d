/*
 * Passes each platform activity lifecycle event to an ActivityLifecycleManager.Callbacks object.
 * Every one of the seven Application.ActivityLifecycleCallbacks methods forwards its arguments
 * unchanged to the method of the same name on callbacks. Nothing is filtered, delayed or
 * reordered, so callbacks sees events in the order the platform delivers them. The manager
 * reference is kept alongside callbacks but plays no part in forwarding.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.fabric.sdk.android.ActivityLifecycleManager;

public class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {


    final ActivityLifecycleManager.a manager;
    /**
     * Receives every forwarded event; if it is null, the first event delivered throws a
     * NullPointerException.
     */
    final ActivityLifecycleManager.Callbacks callbacks;


    public ActivityLifecycleForwarder(ActivityLifecycleManager.a manager, ActivityLifecycleManager.Callbacks callbacks) {
        this.manager = manager;
        this.callbacks = callbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        callbacks.onActivityCreated(activity, bundle);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        callbacks.onActivityStarted(activity);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        callbacks.onActivityResumed(activity);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        callbacks.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        callbacks.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        callbacks.onActivitySaveInstanceState(activity, bundle);

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        callbacks.onActivityDestroyed(activity);

    }
}
