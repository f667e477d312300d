/*
 * Hosts one collection's pages in a tabbed ViewPager, adds list and grid toggle buttons to the
 * activity toolbar, and relays change events to its children. On view creation it reads the
 * collection id and title from the arguments and fills viewTypes from the CardType values. It then
 * adds the toolbar buttons, replays the stored view choice through a programmatic click, and
 * builds one pager page per PageType. It registers with DownloadQueue when its view is created and
 * unregisters in onDestroyCalled; the toolbar buttons are removed in onDestroyViewCalled. Static
 * accessors expose its state to the click listeners and the pager adapter.
 */
package com.caltalia.Fragments.MyLibrary;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Adapters.PagerSlidingTabAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingTabContainerFragment;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Misc.DownloadQueue;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionListTabClickListener;
import unnamed.CollectionGridTabClickListener;
import unnamed.CollectionPagerAdapter;

public class MyCollectionContainerFragment extends CaltaliaHidingTabContainerFragment implements
        OnParentChangedListener {

    public static final String TAG = "my_collection_container_fragment";
    public static final String COLLECTION_ID = "collectionId";
    public static final String COLLECTION_TITLE = "collectionTitle";
    private String[] pageTitles;

    private PagerSlidingTabAdapter pagerAdapter;

    private String[] viewTypes;
    /**
     * Every entry receives the events relayed by onParentChangedListener.
     */
    private List<OnParentChangedListener> childListeners = new ArrayList<>();
    /**
     * -1 means no choice has been stored yet. At view creation, -1 or 0 selects the list button
     * and any other value selects grid. Being a field on the fragment, the choice survives view
     * recreation.
     */
    private int selectedViewType = -1;

    /**
     * True only across the programmatic performClick below, and exposed through
     * isSuppressViewChanges, so listeners can tell a replayed click from a user click.
     */
    private boolean suppressViewChanges;
    private OnParentChangedListener parentListener;
    private LinearLayout toolbarContainer;
    private Typeface iconTypeface;
    private Button list;
    private Button grid;

    public static int getSelectedViewType(MyCollectionContainerFragment myCollectionContainerFragment) {
        return myCollectionContainerFragment.selectedViewType;
    }

    public static int setSelectedViewType(MyCollectionContainerFragment myCollectionContainerFragment, int selectedViewType) {
        myCollectionContainerFragment.selectedViewType = selectedViewType;
        return myCollectionContainerFragment.selectedViewType;
    }

    public static boolean isSuppressViewChanges(MyCollectionContainerFragment myCollectionContainerFragment) {
        return myCollectionContainerFragment.suppressViewChanges;
    }

    public static List<OnParentChangedListener> getChildListeners(MyCollectionContainerFragment myCollectionContainerFragment) {
        return myCollectionContainerFragment.childListeners;
    }

    public static String[] getViewTypes(MyCollectionContainerFragment myCollectionContainerFragment) {
        return myCollectionContainerFragment.viewTypes;
    }

    public static OnParentChangedListener getParentListener(MyCollectionContainerFragment myCollectionContainerFragment) {
        return myCollectionContainerFragment.parentListener;
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentMyCollectionLayout = inflater.inflate(R.layout.fragment_my_collection, container, false);

        viewPager = (ViewPager) fragmentMyCollectionLayout.findViewById(R.id.collectionPager);
        viewPager.setVisibility(View.GONE);

        iconTypeface = Typefaces.get(getActivity(), Utils.FONT_AWESOME_PATH);

        // The arguments bundle must be present; a null bundle would throw on the next line.
        Bundle bundle = getArguments();
        String id = bundle.getString(COLLECTION_ID);
        String title = bundle.getString(COLLECTION_TITLE);


        // Filled in CardType declaration order, so viewTypes[i] is the type string of the i-th
        // CardType.
        viewTypes = new String[CollectionCardAdapter.CardType.values().length];

        parentListener = this;


        int i = 0;
        for (CollectionCardAdapter.CardType type : CollectionCardAdapter.CardType.values()) {
            viewTypes[i] = type.getType();
            i++;
        }

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The toolbar's first child is cast to a LinearLayout, and the two buttons are appended to
        // it.
        toolbarContainer = (LinearLayout) toolbar.getChildAt(0);


        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                (int) Math.floor(Utils.pxFromDp(getActivity(), 75)),
                (int) Math.floor(Utils.pxFromDp(getActivity(), 37.5f)));

        btnParams.setMargins(0, (int) Math.floor(Utils.pxFromDp(getActivity(), 8)), 0, 0);

        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground so both buttons use the standard touch
        // feedback drawable.
        getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

        grid = new Button(getActivity());
        grid.setLayoutParams(new LinearLayout.LayoutParams(
                (int) Math.floor(Utils.pxFromDp(getActivity(), 40)),
                (int) Math.floor(Utils.pxFromDp(getActivity(), 40))));
        grid.setTypeface(iconTypeface);
        grid.setText(getResources().getString(R.string.grid_icon));

        grid.setBackgroundResource(outValue.resourceId);

        list = new Button(getActivity());
        list.setLayoutParams(new LinearLayout.LayoutParams(
                (int) Math.floor(Utils.pxFromDp(getActivity(), 40)),
                (int) Math.floor(Utils.pxFromDp(getActivity(), 40))));
        list.setTypeface(iconTypeface);
        list.setText(getResources().getString(R.string.list_icon));

        list.setBackgroundResource(outValue.resourceId);

        // The toolbar belongs to the activity, so onDestroyViewCalled takes the buttons off it
        // again.
        toolbarContainer.addView(list);
        toolbarContainer.addView(grid);

        // Balanced by removeListener in onDestroyCalled.
        DownloadQueue.getInstance().addListener(this);
        // Set before the click replay and cleared right after it.
        suppressViewChanges = true;

        list.setOnClickListener(new CollectionListTabClickListener(this, list, grid));
        grid.setOnClickListener(new CollectionGridTabClickListener(this, grid, list));

        // On a first creation selectedViewType is -1, so the list button is clicked; a stored
        // value of 1 would replay a grid click instead.
        if (selectedViewType == -1 || selectedViewType == 0) {
            list.performClick();
        } else {
            grid.performClick();
        }

        suppressViewChanges = false;

        // Titles follow PageType declaration order, giving the tabs Date, Artist and Title.
        pageTitles = new String[MyCollectionPageFragment.PageType.values().length];
        for (int j = 0; j < pageTitles.length; j++) {
            pageTitles[j] = MyCollectionPageFragment.PageType.values()[j].getTitle();
        }

        pagerAdapter = new CollectionPagerAdapter(this, getChildFragmentManager(), pageTitles, id, title);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setVisibility(View.VISIBLE);
        Utils.setupTabs(getActivity(), viewPager);

        return fragmentMyCollectionLayout;
    }

    @Override
    public void onParentChangedListener(String typeChanged, Object... tracks) {
        // A download completion is relayed with no track. Separately, any event whose first extra
        // argument is non-null is relayed with that track, so a DOWNLOAD_COMPLETE that carries a
        // track reaches each child twice.
        if (typeChanged != null) {
            if (typeChanged.equals(TrackDownloadManager.DOWNLOAD_COMPLETE)) {
                for (OnParentChangedListener childListener : childListeners) {
                    childListener.onParentChangedListener(typeChanged);
                }
            }
        }

        if (tracks != null && tracks.length > 0 && tracks[0] != null) {
            // The first extra argument must be a Track, or this cast throws ClassCastException.
            Track track = (Track) tracks[0];
            for (OnParentChangedListener childListener : childListeners) {
                childListener.onParentChangedListener(typeChanged, track);
            }
        }
    }

    @Override
    public void onDestroyViewCalled() {
        toolbarContainer.removeView(list);
        toolbarContainer.removeView(grid);
    }

    @Override
    public void onDestroyCalled() {
        DownloadQueue.getInstance().removeListener(this);
        // The pager is hidden as the fragment is destroyed, after the listener is unregistered.
        viewPager.setVisibility(View.GONE);
    }

    @Override
    public void onResumeCalled() {
        ((StartCaltaliaActivity) getActivity()).toggleBackArrow(true);
    }
}
