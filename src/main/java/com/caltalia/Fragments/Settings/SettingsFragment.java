/*
 * Builds the main settings screen from fragment_settings. It shows the app's version name and
 * attaches listener objects, each given this fragment, to the notifications, legal, open-source,
 * FAQ and blog buttons. Depending on the current user of the hosting StartCaltaliaActivity, it
 * then reveals either a signed-in section with a sign-out button or a placeholder with a sign-in
 * button. Resuming shows the activity's back arrow.
 */
package com.caltalia.Fragments.Settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;

import unnamed.BlogLinkListener;
import unnamed.FaqLinkListener;
import unnamed.LoginRedirectListener;
import unnamed.LogoutListener;
import unnamed.SettingsLegalClickListener;
import unnamed.SettingsLicensesClickListener;
import unnamed.SettingsNotificationsClickListener;

public class SettingsFragment extends CaltaliaFragment
{
    /**
     * Has the same value as NewSettingsFragment.TAG, and that class also inflates
     * fragment_settings.
     */
    public static final String TAG = "settings_fragment";

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        final LinearLayout notificationsBtn = (LinearLayout)rootView.findViewById(R.id.notificationSettingsBtn);
        final LinearLayout legalInfoBtn = (LinearLayout) rootView.findViewById(R.id.legalInfoBtn);
        final LinearLayout blogButton = (LinearLayout) rootView.findViewById(R.id.blogBtn);
        final LinearLayout openSourceBtn = (LinearLayout)rootView.findViewById(R.id.openSourceLegalInfoBtn);
        final LinearLayout faqButton = (LinearLayout) rootView.findViewById(R.id.faqBtn);
        final TextView versionText = (TextView)rootView.findViewById(R.id.versionText);
        title = NavigationDrawer.DrawerItems.SETTINGS.getTitle();

        try
        {
            // The version name comes from this app's own package info; if the lookup fails, the
            // exception is printed and versionText keeps its layout text.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            versionText.setText(versionName);
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        notificationsBtn.setOnClickListener(new SettingsNotificationsClickListener(this));
        legalInfoBtn.setOnClickListener(new SettingsLegalClickListener(this));
        openSourceBtn.setOnClickListener(new SettingsLicensesClickListener(this));
        faqButton.setOnClickListener(new FaqLinkListener(this));
        blogButton.setOnClickListener(new BlogLinkListener(this));

        StartCaltaliaActivity caltaliaActivity = (StartCaltaliaActivity)getActivity();
        CaltaliaUser currentUser = caltaliaActivity.getCurrentUser();
        // The signed-in branch needs both a user and a non-empty email; a user whose email has
        // length 0 falls to the placeholder branch, like a missing user.
        if (currentUser != null && currentUser.getEmail().length() > 0)
        {
            // Only the chosen section is made visible here; the other keeps the visibility set in
            // the layout.
            rootView.findViewById(R.id.settingsUserSignedIn).setVisibility(View.VISIBLE);
            TextView emailAddress = (TextView) rootView.findViewById(R.id.emailAddress);
            // The sign-out label embeds the email at view creation time, so later changes to the
            // user are not reflected until the view is rebuilt.
            emailAddress.setText("Sign out of " + currentUser.getEmail());
            LinearLayout signOutBtn = (LinearLayout)rootView.findViewById(R.id.signOutBtn);
            signOutBtn.setOnClickListener(new LogoutListener(this));
        }
        else
        {
            rootView.findViewById(R.id.settings_placeholder).setVisibility(View.VISIBLE);
            LinearLayout signInBtn = (LinearLayout)rootView.findViewById(R.id.settings_signInBtn);
            signInBtn.setOnClickListener(new LoginRedirectListener(this));
        }

        return rootView;
    }

    @Override
    public void onResumeCalled() {
        StartCaltaliaActivity activity = ((StartCaltaliaActivity) getActivity());
        activity.toggleBackArrow(true);
    }
}
