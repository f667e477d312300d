/*
 * Click handler that wipes the app's private preferences file and then opens LoginActivity from
 * the settings fragment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.caltalia.Activities.LoginActivity;
import com.caltalia.Fragments.Settings.SettingsFragment;
import com.caltalia.R;

public class LoginRedirectListener implements View.OnClickListener {

    final SettingsFragment fragment;

    public LoginRedirectListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // the cleared state is already visible when the login screen starts.
        fragment.getActivity()
                .getSharedPreferences(fragment.getString(R.string.caltalia_prefs),
                        Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();

        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
