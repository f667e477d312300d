package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Service.CaltaliaMusicService;

/**
 * Checked means offline: only what is stored on the device is offered. Unchecked goes back online;
 * with no network, refreshState then marks the drawer offline again and re-checks the switch, but
 * the switch does not call this listener again from inside this call, so the offline state is applied here.
 */
public class OfflineModeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final NavigationDrawer drawer;
    final Context context;
    final Activity activity;

    public OfflineModeToggleListener(NavigationDrawer drawer, Context context, Activity activity) {
        this.drawer = drawer;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            StartCaltaliaActivity.IS_OFF_LINE_MODE = true;
            NavigationDrawer.setConnectionMode(drawer, NavigationDrawer.ConnectionMode.OFFLINE);
            NavigationDrawer.getModeText(drawer).setText("Offline");
            NavigationDrawer.setDrawerItems(drawer, NavigationDrawer.getOfflineItems(drawer));
            NavigationDrawer.getNotificationContainer(drawer).setVisibility(View.GONE);
            NavigationDrawer.updateMenuFor(drawer, NavigationDrawer.ConnectionMode.OFFLINE);

            // A streamed track stops; one playing from the device goes on.
            if (CaltaliaMusicService.getInstance() != null) {
                CaltaliaMusicService.getInstance().goOffline();
            }
            CaltaliaFragmentInitiator.startOnDeviceContainerFragment((FragmentActivity) activity);
        } else {
            StartCaltaliaActivity.IS_OFF_LINE_MODE = false;
            NavigationDrawer.setConnectionMode(drawer, NavigationDrawer.ConnectionMode.ONLINE);
            NavigationDrawer.getModeText(drawer).setText("Online");
            NavigationDrawer.getNotificationContainer(drawer).setVisibility(View.VISIBLE);

            CaltaliaFragmentInitiator.startHomeFragment((FragmentActivity) activity);
            // Last: brings the header and the items up to date with the user and the network.
            NavigationDrawer.refreshStateFor(drawer);
            if (buttonView.isChecked()) {
                onCheckedChanged(buttonView, true);
            }
        }
    }
}
