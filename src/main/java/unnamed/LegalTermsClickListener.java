/*
 * Click handler on the legal screen that puts the terms page into the main container and then
 * records the terms link click through the analytics wrapper.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Settings.LegalFragment;
import com.caltalia.Fragments.Settings.TermsFragment;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.R;

public class LegalTermsClickListener implements View.OnClickListener {
    final LegalFragment fragment;

    public LegalTermsClickListener(LegalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Because the replace is on the back stack, back returns to the legal screen, and the page
        // can be found later by its "terms_fragment" tag.
        fragment.getFragmentManager().beginTransaction().replace(R.id.container, new TermsFragment(), "terms_fragment").addToBackStack(null).commit();
        MixpanelWrapper.getInstance().clickTermsLink();
    }
}
