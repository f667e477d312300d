/*
 * Records the activity as Fabric's current activity each time one is created, started or resumed.
 * The other lifecycle events are not overridden here, so these three are the only ones that update
 * the current activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import io.fabric.sdk.android.ActivityLifecycleManager;
import io.fabric.sdk.android.Fabric;

public class FabricActivityCallbacks extends ActivityLifecycleManager.Callbacks{

    final Fabric fabric;

    public FabricActivityCallbacks(Fabric fabric) {
        this.fabric = fabric;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.fabric.setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.fabric.setCurrentActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.fabric.setCurrentActivity(activity);
    }
}
