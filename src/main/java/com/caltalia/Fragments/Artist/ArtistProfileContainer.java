/*
 * Hosts an artist's profile. It hides the profile card, tab row and pager, shows a loading bar and
 * a transparent toolbar overlay, then starts a task that loads the artist named by the id in its
 * arguments. The task's observer gets this container plus the hidden layouts and a fresh tab
 * strip, and the static accessors expose the pager, loading bar, page index, title and tab-adapter
 * builder to outside code. setupTabs styles a tab strip, binds it to a pager and adds it to a
 * layout. Destroying the fragment hides the overlay again.
 */
package com.caltalia.Fragments.Artist;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.PagerSlidingTabAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.R;
import com.caltalia.Tasks.ArtistProfileTask;

import unnamed.ArtistProfileLoadObserver;
import unnamed.ArtistProfileMoreClickListener;
import unnamed.ArtistProfilePageListener;
import unnamed.ArtistProfileTabsAdapter;

public class ArtistProfileContainer extends CaltaliaFragment {

    public static final String TAG = "artist_profile_container_fragment";
    public static final String ARTIST_ID_KEY = "artist_id_key";
    /**
     * Index of the selected profile page, read and written through getCurrentPage and
     * setCurrentPage; it starts at 0.
     */
    private int currentPage = 0;
    private String artistId;

    private ViewPager pager;
    private ProgressBar loadingBar;
    private FrameLayout overlay;

    /**
     * These static accessors expose private fields, setTitle and buildTabAdapter to code outside
     * the class that holds a reference to this container.
     */
    public static ViewPager getPager(ArtistProfileContainer container) {return container.pager;}
    public static ProgressBar getLoadingBar(ArtistProfileContainer container) {return container.loadingBar;}
    public static int getCurrentPage(ArtistProfileContainer container) {return container.currentPage;}
    public static int setCurrentPage(ArtistProfileContainer container, int currentPage) {return container.currentPage = currentPage;}
    public static String getArtistId(ArtistProfileContainer container) {return container.artistId;}
    public static String storeTitle(ArtistProfileContainer container, String title) {return container.title = title;}
    public static String readTitle(ArtistProfileContainer container) {return container.title;}
    public static void applyTitle(ArtistProfileContainer container, String title) {container.setTitle(title);}
    public static PagerSlidingTabAdapter createTabAdapter(ArtistProfileContainer container, String[] tabs, Artist artist, RelativeLayout profileLayout, PagerSlidingTabStrip tabStrip) {
        return container.buildTabAdapter(tabs, artist, profileLayout, tabStrip);
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title is cleared on every view creation and stays empty until storeTitle or
        // applyTitle sets it.
        title = "";

        View containerLayout = getActivity().findViewById(R.id.container);
        View profileContainerView = inflater.inflate(R.layout.fragment_artist_profile, container, false);
        RelativeLayout profileLayout = (RelativeLayout) profileContainerView.findViewById(R.id.artistProfile);
        LinearLayout tabsLayout = (LinearLayout) profileLayout.findViewById(R.id.ArtistCardTabLayout);
        // The overlay belongs to the host activity's layout, not to this fragment's view, so it
        // outlives the view and is hidden again only in onDestroyCalled.
        overlay = (FrameLayout) getActivity().findViewById(R.id.toolbarOverlay);
        loadingBar = (ProgressBar) profileContainerView.findViewById(R.id.artistProfileLoadingBar);

        loadingBar.setVisibility(View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);
        // An eight-digit color string is read as ARGB, so zero alpha keeps the overlay visible but
        // fully transparent.
        overlay.setBackgroundColor(Color.parseColor("#00000000"));

        profileLayout.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.GONE);

        View pagerContainerLayout = profileContainerView.findViewById(R.id.artistProfilePager);
        // The tab strip is created in code and not attached here; it is handed to the load
        // observer below.
        PagerSlidingTabStrip tabStrip = new PagerSlidingTabStrip(getActivity());
        pager = (ViewPager) pagerContainerLayout.findViewById(R.id.ProfilePager);
        pager.setVisibility(View.GONE);

        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle or this line throws; if the id is
        // missing, artistId is null.
        artistId = bundle.getString(ARTIST_ID_KEY);

        Button profileBtn = (Button) profileLayout.findViewById(R.id.ArtistProfileSeeMoreBtn);
        profileBtn.setOnClickListener(new ArtistProfileMoreClickListener(this));

        //reset Adapter
        pager.setAdapter(null);

        new ArtistProfileTask(getActivity(), artistId, new ArtistProfileLoadObserver(this,
                profileLayout, tabsLayout, tabStrip)).execute();

        return profileContainerView;
    }

    private PagerSlidingTabAdapter buildTabAdapter(String[] tabs, Artist artist, RelativeLayout profileLayout, PagerSlidingTabStrip tabStrip) {
        // The tabs array fills both string-array parameters. The child fragment manager makes the
        // tab pages fragments nested in this one.
        return new ArtistProfileTabsAdapter(this, getChildFragmentManager(), tabs, tabs, profileLayout, tabStrip, artist);
    }

    public PagerSlidingTabStrip setupTabs(ViewPager pager, LinearLayout parentLayout,
                                          PagerSlidingTabStrip tabStrip) {

        tabStrip.setShouldExpand(true);
        // Tab height comes from an integer resource in dp, converted to pixels for the activity's
        // screen density; the width fills the parent.
        ViewGroup.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) Utils.pxFromDp(getActivity(),
                                getActivity().getResources().getInteger(R.integer.tab_height)));
        tabStrip.setLayoutParams(layoutParams);
        // The strip takes its tabs from the pager's adapter, so the pager must already have an
        // adapter when setupTabs is called.
        tabStrip.setViewPager(pager);
        tabStrip.setIndicatorColor(getActivity().getResources().getColor(R.color.primary));
        tabStrip.setTextColor(getActivity().getResources().getColor(R.color.grayText));
        // Background and divider use the same opaque color, so the dividers do not stand out.
        tabStrip.setBackgroundColor(Color.parseColor("#FFF3F2F0"));
        tabStrip.setDividerColor(Color.parseColor("#FFF3F2F0"));
        tabStrip.setTextSize(25);
        tabStrip.setTypeface(Typeface.SANS_SERIF, 0);
        tabStrip.setIndicatorHeight(7);
        tabStrip.setScrollOffset(10);
        // Page changes go to a listener that holds this container.
        tabStrip.setOnPageChangeListener(new ArtistProfilePageListener(this));
        // A view that already has a parent makes addView throw, so each strip can be passed to
        // setupTabs only once.
        parentLayout.addView(tabStrip);

        return tabStrip;

    }

    /**
     * The cast requires the host to be StartCaltaliaActivity.
     */
    @Override
    public void onResumeCalled() {
        ((StartCaltaliaActivity) getActivity()).toggleBackArrow(true);
    }

    @Override
    public void onDestroyViewCalled() {

    }

    @Override
    public void onDestroyCalled() {
        // Hides the activity's overlay when this fragment is destroyed.
        overlay.setVisibility(View.GONE);
    }
}
