/*
 * Settings click handler that opens the notification settings screen through the fragment
 * initiator, using the settings fragment's activity.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Settings.NotificationSettingsFragment;
import com.caltalia.Fragments.Settings.SettingsFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class SettingsNotificationsClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    public SettingsNotificationsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new NotificationSettingsFragment();
        // No transaction is made here, so how the screen is placed and whether it joins the back
        // stack is decided by startNotificationSettingsFragment.
        CaltaliaFragmentInitiator.startNotificationSettingsFragment(fragment.getActivity());
    }
}
