// Stand-in for io.fabric.sdk.android.ActivityLifecycleManager (Fabric SDK, not to be had here):
// only the Callbacks base class that unnamed/FabricActivityCallbacks extends.
package io.fabric.sdk.android;

import android.app.Activity;
import android.os.Bundle;

public class ActivityLifecycleManager {

    /** Activity lifecycle hooks; each does nothing unless overridden. */
    public abstract static class Callbacks {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }
    }
}
