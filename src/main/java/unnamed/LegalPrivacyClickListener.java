/*
 * Click handler on the legal screen that puts the privacy page into the main container and then
 * records the privacy link click through the analytics wrapper.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Settings.LegalFragment;
import com.caltalia.Fragments.Settings.PrivacyFragment;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.R;

public class LegalPrivacyClickListener implements View.OnClickListener {
    final LegalFragment fragment;

    public LegalPrivacyClickListener(LegalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Adding the replace to the back stack lets the back button return to the legal screen,
        // and the "privacy_fragment" tag lets the page be found by tag later.
        fragment.getFragmentManager().beginTransaction().replace(R.id.container, new PrivacyFragment(), "privacy_fragment").addToBackStack(null).commit();
        MixpanelWrapper.getInstance().clickPrivacyLink();
    }
}
