/*
 * Click handler on the settings screen that opens the blog_link string resource in whatever app
 * handles ACTION_VIEW, then records the click through the Mixpanel wrapper.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caltalia.Fragments.Settings.SettingsFragment;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.R;

public class BlogLinkListener implements View.OnClickListener {

    final SettingsFragment fragment;

    public BlogLinkListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(fragment.getString(R.string.blog_link)));
            fragment.startActivity(internetIntent);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }

        MixpanelWrapper.getInstance().clickBlogLink();
    }

}
