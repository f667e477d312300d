/*
 * Hosts the genre browsing screen. It inflates a layout whose ViewPager starts hidden, builds a
 * sort spinner adapter over Trending, Newest and Popular, and starts a GenreAssortmentTask with
 * the current sort order, handing the result to a GenreListObserver for this fragment. The sort
 * order, genre index and current page are static, so they outlive fragment recreation and are
 * shared by every instance. The title is taken from GENRE_TITLES at the current page.
 */
package com.caltalia.Fragments.Genres;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.R;
import com.caltalia.Tasks.GenreAssortmentTask;

import unnamed.GenreListObserver;
import unnamed.GenreSpinnerAdapter;

public class GenreContainerFragment extends CaltaliaFragment {

    public static final String TAG = "genre_container_fragment";
    /**
     * Indexed by currentPage to form the title, so currentPage must stay within 0..7 or the lookup
     * throws.
     */
    public static final String[] GENRE_TITLES = new String[]{ "Country", "Electronic",
            "Folk & Blues", "Hip Hop", "Pop", "R&B", "Reggae", "Rock" };
    private static String sortOrder; //default should be Trending
    private static int genreIndex = 0;
    private static int currentPage;
    private Spinner sortSpinner;
    private ViewPager pager;

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        title = GENRE_TITLES[currentPage];
        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setVisibility(View.GONE);
        String[] spinnerItems = new String[]{"Trending", "Newest", "Popular"};

        // The adapter receives this fragment, the activity and the three sort labels; no reference
        // to it is kept here.
        new GenreSpinnerAdapter(this, getActivity(), android.R.layout.simple_dropdown_item_1line, spinnerItems, true);

        if (sortOrder == null) {
            // Set only while sortOrder is still null, to "trending"; later creations keep the
            // stored order.
            sortOrder = spinnerItems[0].toLowerCase();
        }

        loadAssortment();
        return view;
    }

    @Override
    public void onResumeCalled() {
        super.onResumeCalled();
        // Show back arrow in the toolbar
        ((StartCaltaliaActivity) getActivity()).toggleBackArrow(true);
        // Hides the drawer indicator while this screen is resumed.
        NavigationDrawer.turnDrawerIndicatorOff();
    }

    public static String getSortOrder() {
        return  sortOrder;
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    public static void setCurrentPage(int currentPage) {
        GenreContainerFragment.currentPage = currentPage;
    }

    private void loadAssortment() {
        // Reads the static sortOrder, so that value must be set before this call, as
        // onCreateViewCalled does.
        new GenreAssortmentTask(getActivity(), GenreContainerFragment.sortOrder, new GenreListObserver(this)).execute();
    }

    public static Spinner getSortSpinner(GenreContainerFragment genreContainerFragment) {
        return genreContainerFragment.sortSpinner;
    }

    public static ViewPager getPager(GenreContainerFragment genreContainerFragment) {
        return genreContainerFragment.pager;
    }

    /**
     * Overridden with an empty body, so nothing runs here when the view is destroyed.
     */
    @Override
    public void onDestroyViewCalled() {
    }
}
