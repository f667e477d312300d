/*
 * Builds a bare settings screen: it inflates fragment_settings and takes its title from the
 * SETTINGS drawer item, attaching no listeners, unlike SettingsFragment, which inflates the same
 * layout and has the same TAG value.
 */
package com.caltalia.Fragments.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.R;

public class NewSettingsFragment extends CaltaliaFragment
{
    public static final String TAG = "settings_fragment";

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        title = NavigationDrawer.DrawerItems.SETTINGS.getTitle();
        return rootView;
    }
}
