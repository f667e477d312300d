package com.caltalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltalia.Activities.LoginActivity;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.MainFragment;
import com.caltalia.Fragments.MyLibrary.MyCollectionContainerFragment;
import com.caltalia.Fragments.NoConnectionFragment;
import com.caltalia.Fragments.OnDevice.OnDeviceContainerFragment;
import com.caltalia.Fragments.Settings.LegalFragment;
import com.caltalia.Fragments.Settings.NotificationSettingsFragment;
import com.caltalia.Fragments.Settings.OpenSourceLicensesFragment;
import com.caltalia.Fragments.Settings.PrivacyFragment;
import com.caltalia.Fragments.Settings.SettingsFragment;
import com.caltalia.Fragments.Settings.TermsFragment;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;
import com.caltalia.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The navigation drawer, offline mode, the settings and the pages they open. */
public class DrawerSettingsTest extends JobTestBase {

    private static final List<String> ALL_ITEMS = Arrays.asList("Home", "Playlists", "Genres",
            "Recently Played", "Liked", "Downloaded", "Settings", "Sign Out");
    private static final List<String> OFFLINE_ITEMS = Arrays.asList("Downloaded", "Settings");

    /** Signed in, the drawer shows the user and every item; an item opens its screen. */
    @Test
    public void drawerShowsUserAndOpensItems() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        openDrawer();
        assertEquals("Lena Park", text(R.id.navigationHeaderName));
        assertEquals(EMAIL, text(R.id.navigationHeaderEmail));
        assertNotNull(await(() -> ((ImageView) main.findViewById(R.id.navigationHeaderProfilePic)).getDrawable()));
        assertEquals(View.GONE, main.findViewById(R.id.navigationHeaderSignInText).getVisibility());
        assertEquals(ALL_ITEMS, items());
        // The list of items ends above the header, so no item lies under it.
        View header = (View) main.findViewById(R.id.navigationHeaderModeSwitch).getParent().getParent();
        assertTrue(main.findViewById(R.id.design_navigation_view).getBottom() <= header.getTop());

        tapDrawerItem("Liked");
        assertTrue(shown() instanceof MyCollectionContainerFragment);
        assertEquals("Liked", main.getToolbarTitle().getText().toString());
        assertFalse(NavigationDrawer.getInstance().isDrawerOpen());
    }

    /** Signed out: "Sign In" in place of the user, and no items that need an account. */
    @Test
    public void drawerSignedOutOffersSignIn() throws Exception {
        StartCaltaliaActivity main = startApp();
        openDrawer();
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigationHeaderSignInText).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.navigationHeaderLayout).getVisibility());
        assertEquals(Arrays.asList("Home", "Playlists", "Genres", "Downloaded", "Settings"), items());
    }

    /** The main screen's items open its tabs, Settings its screen, and Sign Out starts again signed out. */
    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        for (String tab : new String[]{"Playlists", "Genres", "Home"}) {
            tapDrawerItem(tab);
            assertTrue(shown() instanceof MainFragment);
            assertEquals(tab, main.getToolbarTitle().getText().toString());
        }
        tapDrawerItem("Settings");
        assertTrue(shown() instanceof SettingsFragment);

        drainStarted();
        tapDrawerItem("Sign Out");
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartCaltaliaActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", Utils.getRawToken(main));
    }

    /** The switch takes the app offline (on-device screen, offline items) and back online. */
    @Test
    public void offlineSwitchShowsOnDeviceAndBack() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        openDrawer();
        tapOfflineSwitch();
        assertTrue(StartCaltaliaActivity.IS_OFF_LINE_MODE);
        assertTrue(shown() instanceof OnDeviceContainerFragment);
        assertEquals("Offline", text(R.id.navigationHeaderModeText));
        assertEquals(View.GONE, main.findViewById(R.id.navigationHeaderNotificationContainer).getVisibility());
        assertEquals(OFFLINE_ITEMS, items());

        tapOfflineSwitch();
        assertFalse(StartCaltaliaActivity.IS_OFF_LINE_MODE);
        assertTrue(shown() instanceof MainFragment);
        assertEquals(ALL_ITEMS, items());
    }

    /** Offline, back from the on-device screen returns home, or leaves the app above a deeper screen. */
    @Test
    public void offlineBackFromOnDevice() throws Exception {
        StartCaltaliaActivity main = startApp();
        openDrawer();
        tapOfflineSwitch();
        back(); // closes the drawer
        back();
        assertTrue(shown() instanceof MainFragment);
        assertFalse(main.isFinishing());

        tapDrawerItem("Settings");
        tapDrawerItem("Downloaded");
        assertTrue(shown() instanceof OnDeviceContainerFragment);
        back();
        assertTrue(main.isFinishing());
    }

    /** Without a connection the app shows NoConnectionFragment, and the drawer leads to the device's tracks. */
    @Test
    public void noConnectionShowsMessageAndOnDevice() throws Exception {
        server.stop();
        dropNetwork();
        StartCaltaliaActivity main = startApp();
        assertTrue(await(() -> shown() instanceof NoConnectionFragment));
        assertEquals("No Connection", main.getToolbarTitle().getText().toString());
        assertEquals(OFFLINE_ITEMS, items());

        tapDrawerItem("Downloaded");
        assertTrue(shown() instanceof OnDeviceContainerFragment);
    }

    /** Settings, signed in: the version and the account's rows; notifications and the blog are handed on. */
    @Test
    public void settingsSignedInShowsVersionAndRows() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        tapDrawerItem("Settings");
        assertEquals("1.0", text(R.id.versionText));
        assertEquals("Sign out of " + EMAIL, text(R.id.emailAddress));
        assertEquals(View.GONE, main.findViewById(R.id.settings_placeholder).getVisibility());

        drainStarted();
        tap(R.id.blogBtn);
        assertView(main.getString(R.string.blog_link));
        tap(R.id.notificationSettingsBtn);
        assertTrue(shown() instanceof NotificationSettingsFragment);
    }

    /** Signed out, settings offer "Sign in" in place of the account's rows. */
    @Test
    public void settingsSignedOutOffersSignIn() throws Exception {
        StartCaltaliaActivity main = startApp();
        tapDrawerItem("Settings");
        assertEquals(View.GONE, main.findViewById(R.id.settingsUserSignedIn).getVisibility());
        drainStarted();
        tap(R.id.settings_signInBtn);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** Legal -> Terms and Privacy in a WebView, back between them; the FAQ opens its page. */
    @Test
    public void legalPagesAndFaq() throws Exception {
        StartCaltaliaActivity main = startApp();
        tapDrawerItem("Settings");
        tap(R.id.legalInfoBtn);
        assertTrue(shown() instanceof LegalFragment);
        tap(R.id.termsBtn);
        assertTrue(shown() instanceof TermsFragment);
        assertEquals("Terms of Use", main.getToolbarTitle().getText().toString());
        assertEquals(main.getString(R.string.terms_link), loadedUrl());
        back();
        assertTrue(shown() instanceof LegalFragment);
        tap(R.id.privacyBtn);
        assertTrue(shown() instanceof PrivacyFragment);
        assertEquals(main.getString(R.string.privacy_link), loadedUrl());
        back();
        back();
        assertTrue(shown() instanceof SettingsFragment);

        drainStarted();
        tap(R.id.faqBtn);
        assertView(main.getString(R.string.faq_link));
    }

    /** The open-source licences: a title and a text for each entry of raw/open_licenses_json. */
    @Test
    public void licencesListedFromRawJson() throws Exception {
        StartCaltaliaActivity main = startApp();
        tapDrawerItem("Settings");
        tap(R.id.openSourceLegalInfoBtn);
        assertTrue(shown() instanceof OpenSourceLicensesFragment);
        assertEquals("Open Source Licenses", main.getToolbarTitle().getText().toString());
        ViewGroup list = (ViewGroup) main.findViewById(R.id.openLicenseLinearLayout);
        assertEquals(28, list.getChildCount());
        assertEquals("License for Android Support Library:", ((TextView) list.getChildAt(0)).getText().toString());
        assertTrue(((TextView) list.getChildAt(1)).getText().toString().contains("Apache License"));
        assertEquals("License for Roboto:", ((TextView) list.getChildAt(26)).getText().toString());
    }

    // ---------------------------------------------------------------- steps a user takes

    /** The titles the drawer shows: the visible items of its visible sections. */
    private List<String> items() {
        Menu menu = ((NavigationView) activity().findViewById(R.id.navigation_drawer)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            Menu section = menu.getItem(i).isVisible() ? menu.getItem(i).getSubMenu() : null;
            for (int j = 0; section != null && j < section.size(); j++) {
                MenuItem item = section.getItem(j);
                if (item.isVisible()) {
                    titles.add(String.valueOf(item.getTitle()));
                }
            }
        }
        return titles;
    }

    /** The offline row of the drawer's header (the switch itself takes no taps). */
    private void tapOfflineSwitch() throws Exception {
        tap((View) activity().findViewById(R.id.navigationHeaderModeSwitch).getParent());
    }

    /** The back key; an open drawer closes first. */
    private void back() throws Exception {
        boolean open = NavigationDrawer.getInstance().isDrawerOpen();
        activity().onBackPressed();
        host.settle(java.time.Duration.ofMillis(300));
        if (open) {
            slideDrawer(false);
        }
    }

    private String text(int id) {
        return ((TextView) activity().findViewById(id)).getText().toString();
    }

    private String loadedUrl() {
        return shadowOf((WebView) activity().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // activities started before the step under test
        }
    }

    /** The app asked the system to show this address (a browser would open it). */
    private static void assertView(String url) {
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }
}
