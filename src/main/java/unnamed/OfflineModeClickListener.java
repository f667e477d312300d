/*
 * Relays a tap on the drawer's mode row to the mode switch, which is reached as a static field of
 * NavigationDrawer rather than through the held drawer, so the switch toggles just as a direct tap
 * would.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.caltalia.Misc.NavigationDrawer;

public class OfflineModeClickListener implements View.OnClickListener {
    final NavigationDrawer drawer;
    final Context context;
    final Activity activity;

    public OfflineModeClickListener(NavigationDrawer drawer, Context context, Activity activity) {
        this.drawer = drawer;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The switch itself takes no clicks; its row flips it, which fires
        // OfflineModeToggleListener.
        NavigationDrawer.modeSwitch.performClick();
    }
}
