/*
 * Hosts the main screen as a four-page ViewPager linked to an icon-only TabLayout: home,
 * playlists, genres and library. The selected tab is kept in the static currentIndex, which
 * outside code reads and writes through getCurrentIndex and setCurrentIndex, so it outlives any
 * one fragment instance. An "index" argument can set the starting tab once, and updateTitle maps a
 * tab position to its NavigationDrawer title. MainPagerAdapter creates the page fragments,
 * choosing the home page by comparing the stored token.
 */
package com.caltalia.Fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Feed.FeedPageFragment;
import com.caltalia.Fragments.Genres.GenreCategoriesFragment;
import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Fragments.MyLibrary.MyLibraryFragment;
import com.caltalia.Fragments.Playlists.PlaylistsPageFragment;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;
import com.caltalia.R;

import unnamed.MainPageChangeListener;

public class MainFragment extends CaltaliaFragment {
    public static final String TAG = "main_page_fragment";
    /**
     * Static, so other classes can reach the tabs and pager without an instance. Both are replaced
     * each time a view is created.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * The page count returned by getCount. getItem, the icon switch and updateTitle cover
     * positions 0 to 3.
     */
    public static int int_items = 4;
    private static int currentIndex = 0;

    private View rootView;
    Toolbar toolbar;

    public static int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns the value just assigned.
     */
    public static int setCurrentIndex(int i) {
        return currentIndex = i;
    }

    @Nullable
    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // The arguments bundle must exist. The index is consumed by overwriting it with -1, so a
        // recreated view keeps currentIndex instead of reapplying the argument. Only positive
        // values override: index 2 opens genres, while 0 or -1 keeps the last selected tab.
        int index = bundle.getInt("index", 0);
        bundle.putInt("index", -1);
        if (index > 0) currentIndex = index;
        updateTitle(currentIndex);
        // The toolbar belongs to the activity, not this layout; onResumeCalled uses it to clear
        // the menu, so a view must have been created before resume.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        View layout = inflater.inflate(R.layout.main_pages_container, container, false);
        tabLayout = (TabLayout) layout.findViewById(R.id.tabs);
        viewPager = (ViewPager) layout.findViewById(R.id.viewpager);
        // With four pages, a limit of 3 keeps every page alive while off screen.
        viewPager.setOffscreenPageLimit(3);

        this.rootView = layout;

        // Pages are children of this fragment, so they are managed with it rather than by the
        // activity.
        viewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager()));

        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            int icon; //icons relating to tabs
            switch (i) {
                case 0: icon = R.drawable.svg_home_icon; break;
                case 1: icon = R.drawable.svg_playlists_icon; break;
                case 2: icon = R.drawable.svg_genres_icon; break;
                case 3: icon = R.drawable.svg_library_icon; break;
                default: icon = -1; //empty tab icon
            }
            tabLayout.getTabAt(i).setIcon(icon);
        }

        viewPager.addOnPageChangeListener(new MainPageChangeListener(MainFragment.this));
        // Every icon is first tinted menuShadow, then the current tab's icon is tinted
        // button_grey; MULTIPLY multiplies each icon colour by the tint.
        for (int i=0; i < tabLayout.getTabCount(); i++){
            tabLayout.getTabAt(i).getIcon().setColorFilter(getActivity().getResources().getColor(R.color.menuShadow), PorterDuff.Mode.MULTIPLY);
        }
        tabLayout.getTabAt(currentIndex).getIcon().setColorFilter(getActivity().getResources().getColor(R.color.button_grey), PorterDuff.Mode.MULTIPLY);

        // Through the setupWithViewPager link, selecting the tab also moves the pager to
        // currentIndex.
        tabLayout.getTabAt(currentIndex).select();
        return layout;
    }

    /*
    * Update toolbar title
    * */
    public void updateTitle(int pos) {
        // Sets both the base-class title field and the toolbar title. Positions outside 0 to 3
        // change neither.
        switch (pos) {
            case 0:
                title = NavigationDrawer.DrawerItems.HOME.getTitle();
                setTitle(NavigationDrawer.DrawerItems.HOME.getTitle());
                break;
            case 1:
                title = NavigationDrawer.DrawerItems.PLAYLISTS.getTitle();
                setTitle(NavigationDrawer.DrawerItems.PLAYLISTS.getTitle());
                break;
            case 2:
                title = NavigationDrawer.DrawerItems.GENRES.getTitle();
                setTitle(NavigationDrawer.DrawerItems.GENRES.getTitle());
                break;
            case 3:
                title = NavigationDrawer.DrawerItems.MY_LIBRARY.getTitle();
                setTitle(NavigationDrawer.DrawerItems.MY_LIBRARY.getTitle());
                break;
            default:
                break;
        }
    }
    @Override
    public void onResumeCalled() {

        ((StartCaltaliaActivity) getActivity()).toggleBackArrow(false);
        updateView();
        updateTitle(currentIndex);
        toolbar.getMenu().clear();
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages it has not created yet and reuses those it
     * has.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
       }

        @Override
        public Fragment getItem(int position) {

            CaltaliaFragment fragment = null;
            switch (position) {
                // HomeFragment is used when the stored token equals "Bearer " followed by the
                // caltalia_api_key string resource; any other token gives FeedPageFragment.
                case 0:
                    //determine which fragment to start, based on auth key
                    fragment = Utils.getToken(getActivity()).equals("Bearer "+getActivity().getString(R.string.caltalia_api_key))
                            ?new HomeFragment() : new FeedPageFragment();
                    break;
                case 1:
                    fragment = new PlaylistsPageFragment();
                    break;
                case 2:
                    fragment = new GenreCategoriesFragment();
                    break;
                case 3:
                    fragment = new MyLibraryFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Empty titles leave each tab showing only its icon.
            return "";
        }
    }
}
