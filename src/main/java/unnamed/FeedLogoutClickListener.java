/*
 * Logs out from the feed screen. It clears every entry in the app's private preferences file, then
 * starts the login activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.caltalia.Activities.LoginActivity;
import com.caltalia.Fragments.Artist.FeedFragment;
import com.caltalia.R;

public class FeedLogoutClickListener implements View.OnClickListener {

    final FeedFragment fragment;

    public FeedLogoutClickListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the cleared preferences are saved before the login
        // activity starts reading them.
        fragment.getActivity().getSharedPreferences(fragment.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE).edit().clear().commit();

        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
