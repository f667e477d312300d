/*
 * Builds and runs the app's side navigation drawer. createDrawer looks up the header views in the
 * given activity, starts a notification-count task, works out online or offline mode, sets the
 * offline switch, and attaches the click listeners and a drawer toggle. refreshState later
 * re-reads the offline flag, the network and the activity's current user, rebuilds the header, and
 * calls updateMenu to show or hide the top menu groups. getInstance returns one shared object,
 * while drawerToggle and modeSwitch are static, so the static indicator methods, syncState and the
 * lock methods need createDrawer to have run first. The static helpers that take a drawer give
 * outside code access to its private state and methods.
 */
package com.caltalia.Misc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;
import com.caltalia.Tasks.NotificationCountTask;
import com.caltalia.Transformations.RoundImageTransformation;

import unnamed.DrawerProfileClickListener;
import unnamed.DrawerItemSelectedListener;
import unnamed.DrawerToggle;
import unnamed.DrawerUnreadCountObserver;
import unnamed.DrawerLogoutClickListener;
import unnamed.NotificationClickListener;
import unnamed.OfflineModeClickListener;
import unnamed.OfflineModeToggleListener;

/**
 * Holds the logic for the navigation drawer
 */
public class NavigationDrawer {

    // drawer widgets
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Static so code can reach the switch without a drawer reference. Checked means offline mode
     * is on.
     */
    public static SwitchCompat modeSwitch;

    private TextView headerName, headerEmail, modeText, signInText;
    private FrameLayout notificationContainer, signInBackground, headerLayout;

    private ImageView headerBackground, profilePic;
    private TextView notificationIcon, notificationCircle, notificationCount;

    /**
     * Set by createDrawer and refreshState from network status, and from outside through
     * setConnectionMode. updateMenu reads it to choose which menu groups are visible.
     */
    private ConnectionMode connectionMode;

    /**
     * Only written through setDrawerItems; of the preset arrays below, only offlineItems has a
     * getter.
     */
    private DrawerItems[] drawerItems;
    private DrawerItems[] allItems = {DrawerItems.HOME, DrawerItems.PLAYLISTS, DrawerItems.GENRES, DrawerItems.RECENTLY_PLAYED, DrawerItems.LIKED, DrawerItems.DOWNLOADED, DrawerItems.SETTINGS, DrawerItems.SIGN_OUT};
    private DrawerItems[] offlineItems = {DrawerItems.DOWNLOADED, DrawerItems.SETTINGS};
    private DrawerItems[] browseItems = {DrawerItems.HOME, DrawerItems.PLAYLISTS, DrawerItems.GENRES};
    private DrawerItems[] libraryItems = {DrawerItems.RECENTLY_PLAYED, DrawerItems.LIKED, DrawerItems.DOWNLOADED};
    private DrawerItems[] accountItems = {DrawerItems.SETTINGS, DrawerItems.SIGN_OUT};

    private Context context;
    private Activity activity;

    private CaltaliaUser currentUser;
    private Menu menu;

    /**
     * Whether the drawer shows its online menu or its reduced offline menu.
     */
    public enum ConnectionMode {
        ONLINE, OFFLINE
    }

    /**
     * Drawer entries with the title text shown for each; getTitle returns the string given to the
     * constructor.
     */
    public enum DrawerItems {
        HOME("Home"), GENRES("Genres"), PLAYLISTS("Playlists"),
        MY_LIBRARY("My Library"), RECENTLY_PLAYED("Recently Played"), LIKED("Liked"), DOWNLOADED("Downloaded"), SETTINGS("Settings"),
        SIGN_OUT("Sign Out");

        private String title;

        DrawerItems(String s) {
            title = s;
        }

        public String getTitle(){
            return title;
        }
    }

    /**
     * Drawer Toggle used also by the parent activity
     */
    private static ActionBarDrawerToggle drawerToggle;

    /**
     * Created lazily by getInstance, so every caller shares one drawer and its view fields.
     */
    private static NavigationDrawer instance = null;

    protected NavigationDrawer(){}

    /**
     * Creates the drawer on the first call; each later call returns that same object, still
     * holding the views from its last createDrawer call.
     */
    public static NavigationDrawer getInstance(){
        if(instance == null){
            instance = new NavigationDrawer();
        }
        return instance;
    }

    /**
     * Hides the hamburger icon on the shared toggle; drawerToggle is only set in createDrawer,
     * which must have run first.
     */
    public static void turnDrawerIndicatorOff(){
        drawerToggle.setDrawerIndicatorEnabled(false);
    }

    public static void turnDrawerIndicatorOn(){
        drawerToggle.setDrawerIndicatorEnabled(true);
    }

    /**
     * Must run after the activity's layout is set, since every header view is found through
     * activity.findViewById. A second call rebinds this shared instance to the new activity and
     * replaces the static toggle.
     */
    public void createDrawer(final Activity activity, final Context c){

        this.activity = activity;
        this.context = c;

        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) activity.findViewById(R.id.navigation_drawer);
        headerName = (TextView) activity.findViewById(R.id.navigationHeaderName);
        headerEmail = (TextView) activity.findViewById(R.id.navigationHeaderEmail);
        modeText = (TextView) activity.findViewById(R.id.navigationHeaderModeText);
        modeSwitch = (SwitchCompat) activity.findViewById(R.id.navigationHeaderModeSwitch);

        profilePic = (ImageView) activity.findViewById(R.id.navigationHeaderProfilePic);
        headerBackground = (ImageView) activity.findViewById(R.id.navigationHeaderBackground);
        signInText = (TextView) activity.findViewById(R.id.navigationHeaderSignInText);
        signInBackground = (FrameLayout) activity.findViewById(R.id.navigationHeaderSignInBackground);
        headerLayout = (FrameLayout) activity.findViewById(R.id.navigationHeaderLayout);
        notificationIcon = (TextView) activity.findViewById(R.id.navigationHeaderNotificationIcon);
        notificationCount = (TextView) activity.findViewById(R.id.navigationHeaderNotificationCount);
        notificationCircle = (TextView) activity.findViewById(R.id.navigationHeaderNotificationCircle);
        notificationContainer = (FrameLayout) activity.findViewById(R.id.navigationHeaderNotificationContainer);

        // Both labels draw Font Awesome glyphs, the bell and the badge circle, as text rather than
        // images.
        notificationIcon.setText(Utils.setFontAwesomeIcon(c, c.getResources().getString(R.string.icon_notification), ""));
        notificationCircle.setText(Utils.setFontAwesomeIcon(c, c.getResources().getString(R.string.icon_circle), ""));

        // Kept so updateMenu and refreshState can change the visibility of the menu groups.
        menu = navigationView.getMenu();

        // set notification count
        notificationCount.setText("100+");
        // Placeholder badge until the count task reports; the 1.25 horizontal scale widens the
        // circle to fit the three or four characters of "100+".
        notificationCircle.setTextScaleX(1.25f);
        // Runs in the background; its observer is given this drawer so the badge can be updated
        // once the count arrives.
        new NotificationCountTask(activity, new DrawerUnreadCountObserver(this)).execute();

        // check connection status
        // check offline mode
        if(Utils.isNetworkAvailable(c)){
            // At creation the mode follows the network only; the offline-mode flag affects just
            // the switch below.
            connectionMode = ConnectionMode.ONLINE;
        }else{
            connectionMode = ConnectionMode.OFFLINE;
        }

        // The switch is checked, meaning offline, when there is no network or the offline flag is
        // set, e.g. online with the flag off leaves it unchecked.
        if(Utils.isNetworkAvailable(c) && !StartCaltaliaActivity.IS_OFF_LINE_MODE){
            modeSwitch.setChecked(false);
        }else{
            modeSwitch.setChecked(true);
        }

        // Run after connectionMode is set, with currentUser still null on first creation, so the
        // logged-out layout for that mode is shown.
        updateMenu(connectionMode);

        // Tapping the bell area in the header opens the notifications handler.
        notificationContainer.setOnClickListener(new NotificationClickListener(this, activity));

        // enable container clicks
        ((View)modeSwitch.getParent()).setOnClickListener(new OfflineModeClickListener(this, c, activity));

        // disable switch clicks
        modeSwitch.setClickable(false);
        // Offline mode toggling listener
        modeSwitch.setOnCheckedChangeListener(new OfflineModeToggleListener(this, c, activity));

        // initialize drawer toggle
        drawerToggle = new DrawerToggle(this, activity, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener keeps the hamburger icon animating as the
        // drawer slides.
        drawerLayout.setDrawerListener(drawerToggle);

        signInText.setOnClickListener(new DrawerLogoutClickListener(this, activity));
        // set profile pic listener
        profilePic.setOnClickListener(new DrawerProfileClickListener(this, activity));

        // Menu selections are handed to a listener that also holds this drawer, the context and
        // the activity.
        navigationView.setNavigationItemSelectedListener(new DrawerItemSelectedListener(this, c, activity));
    }

    /**
     * Reads the first five top-level menu items by position, so their order in the menu resource
     * matters; a menu with no items is left untouched. Online and logged in shows items 0, 1 and
     * 3; online and logged out shows 0, 2 and 4; offline shows 2 and 4.
     */
    private void updateMenu(ConnectionMode connectionMode) {
        if(menu.size() > 0){
            MenuItem home = menu.getItem(0);
            MenuItem playlists = menu.getItem(1);
            MenuItem browse = menu.getItem(2);
            MenuItem library = menu.getItem(3);
            MenuItem account = menu.getItem(4);

            // A null mode matches neither branch, so visibility stays as it was.
            if(connectionMode == ConnectionMode.ONLINE){

                if(currentUser != null){
                    // logged in

                    // unHide navigation items when online
                    home.setVisible(true);
                    playlists.setVisible(true);
                    browse.setVisible(false);
                    library.setVisible(true);
                    account.setVisible(false);

                }else{
                    // logged out

                    // unHide navigation items when online
                    home.setVisible(true);
                    playlists.setVisible(false);
                    browse.setVisible(true);
                    library.setVisible(false);
                    account.setVisible(true);
                }
            }else if(connectionMode == ConnectionMode.OFFLINE){
                // hide navigation items when offline
                home.setVisible(false);
                playlists.setVisible(false);
                browse.setVisible(true);
                library.setVisible(false);
                account.setVisible(true);
            }
        }
    }

    /**
     * Closes every drawer and also hides any open soft keyboard.
     */
    public void closeDrawer(){
        drawerLayout.closeDrawers();
        hideKeyboard();
    }

    /**
     * Offline wins if either the offline flag is set or the network is gone. The activity is asked
     * to refresh its user before the header is compared with it.
     */
    private void refreshState(){
        // check connection status
        // check offline mode
        if(!StartCaltaliaActivity.IS_OFF_LINE_MODE && Utils.isNetworkAvailable(context)){
            connectionMode = ConnectionMode.ONLINE;
        }else{
            connectionMode = ConnectionMode.OFFLINE;

            // The network is down but the user has not switched to offline mode: performClick
            // toggles the switch to checked, firing the checked-change listener set in
            // createDrawer so the offline UI follows.
            if(!StartCaltaliaActivity.IS_OFF_LINE_MODE && !modeSwitch.isChecked()) {
                // update ui
                modeSwitch.performClick();
            }
        }

        ((StartCaltaliaActivity) activity).refreshUser();

        // Read after refreshUser so the header reflects the activity's latest user object.
        CaltaliaUser latestUser = ((StartCaltaliaActivity) activity).getCurrentUser();

        // Reference comparison: the header is rebuilt whenever no user is stored or a different
        // user object came back. With no user before and after, the sign-in layout is rebuilt on
        // each call.
        if(currentUser == null || currentUser != latestUser) {
            // create view
            currentUser = latestUser;

            // Logged in: show the profile header and hide the sign-in prompt; name and email keep
            // their old text when null.
            if(latestUser != null) {

                signInText.setVisibility(View.GONE);
                signInBackground.setVisibility(View.GONE);

                headerLayout.setVisibility(View.VISIBLE);
                headerBackground.setVisibility(View.VISIBLE);

                if (latestUser.getName() != null)
                    headerName.setText(latestUser.getName());

                if (latestUser.getEmail() != null)
                    headerEmail.setText(latestUser.getEmail());

                // The profile picture is resized to 500 by 500, center-cropped and drawn round; a
                // load error shows the system error icon.
                if (latestUser.getProfilePic() != null) {
                    RoundImageTransformation roundedImage = new RoundImageTransformation(context);
                    Picasso.with(context)
                            .load(Utils.convertImgURL(latestUser.getProfilePic(), Utils.SMALL_PROFILE, context))
                            .transform(roundedImage)
                            .resize(500, 500)
                            .centerCrop()
                            .error(android.R.drawable.stat_notify_error)
                            .into(profilePic);
                }

                // The cover image is fitted to the header background view and center-cropped.
                if (latestUser.getCoverPic() != null)
                    Picasso.with(context)
                            .load(Utils.convertImgURL(latestUser.getCoverPic(), Utils.SMALL_BANNER, context))
                            .fit()
                            .centerCrop()
                            .error(android.R.drawable.stat_notify_error)
                            .into(headerBackground);
            }else{

                // No user: hide the profile header and show a "Sign In" prompt in its place.
                headerLayout.setVisibility(View.GONE);
                headerBackground.setVisibility(View.GONE);

                signInText.setText("Sign In");
                signInText.setVisibility(View.VISIBLE);
                signInBackground.setVisibility(View.VISIBLE);
            }
        }

        // Always rerun, even when the header was not rebuilt, so a change in connection mode alone
        // still updates the menu.
        updateMenu(connectionMode);
    }

    public void openDrawer(){
        drawerLayout.openDrawer(navigationView);
    }

    public boolean isDrawerOpen(){
        return drawerLayout.isDrawerOpen(navigationView);
    }

    /**
     * Matches the hamburger or arrow icon to the drawer's current open state.
     */
    public void syncState(){
        drawerToggle.syncState();
    }

    /**
     * sets the configuration to the given config
     * @param newConfig The new configuration to be set
     */
    public void setConfiguration(Configuration newConfig) {
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The home button opens the drawer only on the listed top-level screens, checked by toolbar
     * title; elsewhere it acts as back. Both cases report the event as handled.
     */
    public boolean setOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch(id) {
            case android.R.id.home: {
                // The title must match one of these nine strings exactly; e.g. "Settings" unlocks
                // and opens the drawer, while any other title goes back.
                if (((StartCaltaliaActivity) activity).getToolbarTitle().getText().equals("Home") ||
                        ((StartCaltaliaActivity) activity).getToolbarTitle().getText().equals("Genres") ||
                        ((StartCaltaliaActivity) activity).getToolbarTitle().getText().equals("Playlists") ||
                        ((StartCaltaliaActivity) activity).getToolbarTitle().getText().equals("Following") ||
                        ((StartCaltaliaActivity) activity).getToolbarTitle().getText().equals("Feed") ||
                        ((StartCaltaliaActivity) activity).getToolbarTitle().getText().equals("My Library") ||
                        ((StartCaltaliaActivity) activity).getToolbarTitle().getText().equals("On Device") ||
                        ((StartCaltaliaActivity) activity).getToolbarTitle().getText().equals("Settings") ||
                        ((StartCaltaliaActivity) activity).getToolbarTitle().getText().equals("Your Notifications")) {
                    // Unlocking first lets openDrawer work if the drawer was locked closed.
                    unlockDrawer();
                    openDrawer();
                }else {
                    activity.onBackPressed();
                }
                return true;
            }
            default: {
                // The action bar home/up action should open or close the drawer.
                // ActionBarDrawerToggle will take care of this.
                return drawerToggle.onOptionsItemSelected(item);
            }
        }
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return drawerToggle;
    }

    /**
     * Keeps the drawer shut and ignores swipe gestures until unlockDrawer is called.
     */
    public void closeAndLockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerToggle.syncState();
    }

    /**
     * Also turns the hamburger icon back on, which turnDrawerIndicatorOff may have hidden.
     */
    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    private void hideKeyboard(){
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the unread count on the header badge. Zero hides the count and the circle, above 100
     * shows "100+" with the wider circle, and 1 to 100 shows the number with a normal circle; e.g.
     * 100 shows "100" and 101 shows "100+".
     */
    public void setNotificationUnreadCount(int count){
        if(count == 0){
            notificationCircle.setTextScaleX(1.25f);
            notificationCount.setText("" + count);

            notificationCount.setTextSize(11f);
            notificationCount.setTextSize(10f);

            notificationCount.setVisibility(View.INVISIBLE);
            notificationCircle.setVisibility(View.INVISIBLE);

        }else if(count > 100){
            notificationCircle.setTextScaleX(1.25f);
            notificationCount.setText("100+");

            notificationCount.setTextSize(11f);
            notificationCount.setTextSize(10f);

            notificationCount.setVisibility(View.VISIBLE);
            notificationCircle.setVisibility(View.VISIBLE);
        }else{
            // A normal scale of 1.0 suits counts of up to three digits.
            notificationCircle.setTextScaleX(1.0f);
            notificationCount.setText("" + count);

            notificationCount.setTextSize(11f);
            notificationCount.setTextSize(10f);

            notificationCount.setVisibility(View.VISIBLE);
            notificationCircle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static helpers like this let outside code set or read the drawer's private state; this one
     * returns the mode it set.
     */
    public static ConnectionMode setConnectionMode(NavigationDrawer drawer, ConnectionMode mode){
        drawer.connectionMode = mode;
        return mode;
    }

    public static void hideKeyboardFor(NavigationDrawer drawer){
        drawer.hideKeyboard();
    }

    /**
     * Stores the given array itself as this drawer's current items and returns it.
     */
    public static DrawerItems[] setDrawerItems(NavigationDrawer drawer, DrawerItems[] items){
        drawer.drawerItems = items;
        return items;
    }

    public static TextView getModeText(NavigationDrawer drawer){
        return drawer.modeText;
    }

    public static void updateMenuFor(NavigationDrawer drawer, ConnectionMode mode){
        drawer.updateMenu(mode);
    }

    public static FrameLayout getNotificationContainer(NavigationDrawer drawer){
        return drawer.notificationContainer;
    }

    public static ConnectionMode getConnectionMode(NavigationDrawer drawer){
        return drawer.connectionMode;
    }

    /**
     * Reruns the full header and menu refresh for the given drawer.
     */
    public static void refreshStateFor(NavigationDrawer drawer){
        drawer.refreshState();
    }

    public static CaltaliaUser getCurrentUser(NavigationDrawer drawer){
        return drawer.currentUser;
    }

    public static DrawerItems[] getOfflineItems(NavigationDrawer drawer){
        return drawer.offlineItems;
    }
}
