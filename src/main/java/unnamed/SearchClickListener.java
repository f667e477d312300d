/*
 * Click handler that calls Utils.toggleSearch with true on the stored activity; the fragment it
 * keeps plays no part in the click.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaBaseFragment;
import com.caltalia.Misc.Utils;

public class SearchClickListener implements View.OnClickListener {

    final CaltaliaBaseFragment fragment;
    final Activity activity;

    public SearchClickListener(CaltaliaBaseFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utils.toggleSearch(activity, true);
    }
}
