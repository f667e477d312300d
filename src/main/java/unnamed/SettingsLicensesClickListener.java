/*
 * Settings click handler that puts the open-source licenses page into the main container and then
 * records the click through the analytics wrapper.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Settings.OpenSourceLicensesFragment;
import com.caltalia.Fragments.Settings.SettingsFragment;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.R;

public class SettingsLicensesClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    public SettingsLicensesClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With the replace on the back stack, back returns to settings, and the
        // "open_source_libraries_fragment" tag lets the page be looked up by tag.
        fragment.getFragmentManager().beginTransaction().replace(R.id.container, new OpenSourceLicensesFragment(), "open_source_libraries_fragment").addToBackStack(null).commit();
        MixpanelWrapper.getInstance().clickOpenSourceLicenses();
    }
}
