/*
 * Click handler that logs the user out by clearing the app preferences, disconnecting the Google
 * and Facebook sessions and giving Mixpanel a new anonymous id. It then restarts at
 * StartCaltaliaActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.facebook.login.LoginManager;
import com.caltalia.SocialNetworks.GoogleActivity;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Settings.SettingsFragment;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.R;

public class LogoutListener implements View.OnClickListener {

    final SettingsFragment fragment;

    public LogoutListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity()
                .getSharedPreferences(fragment.getString(R.string.caltalia_prefs),
                        Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();

        GoogleActivity.getInstance().onDisconnected();
        LoginManager.getInstance().logOut();
        MixpanelWrapper.getInstance().changeAnonDistinctID();

        Intent intent = new Intent(fragment.getActivity(),
                StartCaltaliaActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the activities of the existing task, so Back
        // cannot return to the logged-in settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
    }

}
