/*
 * Settings click handler that opens the legal screen through the fragment initiator, using the
 * settings fragment's activity.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Settings.LegalFragment;
import com.caltalia.Fragments.Settings.SettingsFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class SettingsLegalClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    public SettingsLegalClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new LegalFragment();
        // No fragment transaction is made here, so the container and back-stack handling for the
        // legal screen are decided inside startLegalFragment.
        CaltaliaFragmentInitiator.startLegalFragment(fragment.getActivity());
    }
}
