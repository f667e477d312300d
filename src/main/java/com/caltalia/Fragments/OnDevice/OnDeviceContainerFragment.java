/*
 * Hosts the on-device tab pager. On view creation it checks the local track database, after
 * purging invalid tracks, and shows a placeholder if nothing is left. Otherwise it collects the
 * card-type titles and builds a grid/list toggle whose list button is clicked once to set the
 * starting mode. It then fills the pager with one page per OnDevicePageFragment.PageType. As an
 * OnParentChangedListener it forwards events to every entry in listeners: a download-complete
 * reason on its own, and any Track payload together with its reason.
 */
package com.caltalia.Fragments.OnDevice;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Adapters.PagerSlidingTabAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingTabContainerFragment;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Misc.DownloadQueue;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardViewModeClickListener;
import unnamed.ListViewModeClickListener;
import unnamed.OnDevicePagerAdapter;

public class OnDeviceContainerFragment extends CaltaliaHidingTabContainerFragment implements OnParentChangedListener{
	public static final String TAG = "on_device_container_fragment";

	private PagerSlidingTabAdapter pagerAdapter;
	private String[] pageTitles;
	private String[] cardTypeTitles;
	private LinearLayout toggleHolder;
	private LinearLayout toolbarContainer;
	/**
	 * selfListener is set to this in the non-empty branch of view creation. This class never adds
	 * to listeners; other classes reach both through the static accessors.
	 */
	private OnParentChangedListener selfListener;
	private List<OnParentChangedListener> listeners = new ArrayList<>();

	public static String[] getCardTypeTitles(OnDeviceContainerFragment fragment) {return fragment.cardTypeTitles;}
	public static OnParentChangedListener getSelfListener(OnDeviceContainerFragment fragment) {return fragment.selfListener;}
	public static List<OnParentChangedListener> getListeners(OnDeviceContainerFragment fragment) {return fragment.listeners;}
	public static int getSelectedIndex(OnDeviceContainerFragment fragment) {return fragment.selectedIndex;}
	public static int setSelectedIndex(OnDeviceContainerFragment fragment, int selectedIndex) {return fragment.selectedIndex = selectedIndex;}

	/**
	 * -1 means nothing is selected yet; in this class it changes only through setSelectedIndex.
	 */
	private int selectedIndex = -1;
	@IdRes
	private int toggleId = 4;

	public OnDeviceContainerFragment() {

	}

	@Override
	public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_collection, container, false);
		Typeface fontAwesome = Typefaces.get(getActivity(), Utils.FONT_AWESOME_PATH);
		title = "On Device";
		// When the library is empty, toolbarContainer and toggleHolder are never assigned, which
		// is why onDestroyViewCalled checks them for null.
		if(isLibraryEmpty()) rootView.findViewById(R.id.empty_placeholder).setVisibility(View.VISIBLE);
		else {

			viewPager = (ViewPager) rootView.findViewById(R.id.collectionPager);
			// The pager stays hidden until its adapter is attached further down.
			viewPager.setVisibility(View.GONE);

			// The titles are copied from each CardType's getType in enum order, so index i matches
			// CardType.values()[i].
			cardTypeTitles = new String[CollectionCardAdapter.CardType.values().length];
			selfListener = this;
			int i = 0;
			for (CollectionCardAdapter.CardType type : CollectionCardAdapter.CardType.values()) {
				cardTypeTitles[i] = type.getType();
				i++;
			}

			// The toolbar's first child is cast to LinearLayout, so the cast throws
			// ClassCastException if that child is another view type.
			toolbarContainer = (LinearLayout) ((Toolbar) getActivity().findViewById(R.id.toolbar)).getChildAt(0);
			toggleHolder = (LinearLayout) rootView.findViewById(toggleId);
			toggleHolder = new LinearLayout(getActivity());
			toggleHolder.setId(toggleId);
			toggleHolder.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams thlp = new LinearLayout.LayoutParams((int) Math.floor(Utils.pxFromDp(getActivity(), 0)), (int) Math.floor(Utils.pxFromDp(getActivity(), 0)));
			toggleHolder.setLayoutParams(thlp);
			toggleHolder.setBackground(getResources().getDrawable(R.drawable.oval_button_white));
			toggleHolder.setGravity(Gravity.CENTER);

			Button cardBtn = new Button(getActivity());
			LinearLayout.LayoutParams cblp = new LinearLayout.LayoutParams((int) Math.floor(Utils.pxFromDp(getActivity(), 0)), (int) Math.floor(Utils.pxFromDp(getActivity(), 0)));
			cardBtn.setLayoutParams(cblp);
			cardBtn.setTypeface(fontAwesome);
			cardBtn.setText(getResources().getString(R.string.grid_icon));
			cardBtn.setBackground(null);

			Button listBtn = new Button(getActivity());
			// pxFromDp results are floored to whole pixels, so a result of 105.75 becomes 105.
			LinearLayout.LayoutParams lblp = new LinearLayout.LayoutParams((int) Math.floor(Utils.pxFromDp(getActivity(), 40)), (int) Math.floor(Utils.pxFromDp(getActivity(), 40)));
			listBtn.setLayoutParams(lblp);
			listBtn.setTypeface(fontAwesome);
			listBtn.setText(getResources().getString(R.string.list_icon));
			listBtn.setBackground(null);

			toggleHolder.addView(cardBtn);
			toggleHolder.addView(listBtn);

			// Each click listener receives the button it is attached to first and the other button
			// second.
			listBtn.setOnClickListener(new ListViewModeClickListener(this, listBtn, cardBtn));
			cardBtn.setOnClickListener(new CardViewModeClickListener(this, cardBtn, listBtn));
			// The simulated click runs ListViewModeClickListener once, so list mode is set before
			// the pager and its pages are created.
			listBtn.performClick();

			// One title is taken per PageType in declaration order (Date, Artist, Title), so the
			// pager gets three pages.
			pageTitles = new String[OnDevicePageFragment.PageType.values().length];
			for (int pageIndex = 0; pageIndex < pageTitles.length; pageIndex++) {
				pageTitles[pageIndex] = OnDevicePageFragment.PageType.values()[pageIndex].getTitle();
			}
			pagerAdapter = new OnDevicePagerAdapter(this, getChildFragmentManager(), pageTitles);
			viewPager.setVisibility(View.VISIBLE);
			viewPager.setAdapter(pagerAdapter);
			// Tabs are set up after the adapter is attached, so they are built from the finished
			// pager.
			Utils.setupTabs(getActivity(), viewPager);
		}

		return rootView;
	}

	@Override
	public void onDestroyViewCalled() {
		if(toolbarContainer != null && toggleHolder != null) {
			toolbarContainer.removeView(toggleHolder);
		}
	}

	/**
	 * Opening the source also deletes invalid tracks as a side effect; emptiness is judged on what
	 * remains, and the source is closed before returning.
	 */
	private Boolean isLibraryEmpty(){
		TrackDataSource source = new TrackDataSource(getActivity());
		source.open();
		source.removeInvalidTracks();
		Boolean flag = source.getAllTracks().size() == 0;
		source.close();
		return flag;
	}

	@Override
	public void onParentChangedListener(String reason, Object... data) {
		//Download Finished
		if(reason != null && reason.equals(TrackDownloadManager.DOWNLOAD_COMPLETE)){
			for(OnParentChangedListener listener : listeners){
				listener.onParentChangedListener(reason);
			}
		}
		// Pass the removed track on to the pages
		if(data != null && data.length > 0 && data[0] != null){
			Track track = (Track) data[0];
			for(OnParentChangedListener listener : listeners){
				listener.onParentChangedListener(reason, track);
			}
		}
	}

	@Override
	public void onResumeCalled() {
		// The drawer indicator is switched on before the superclass resume logic runs.
		NavigationDrawer.turnDrawerIndicatorOn();
		super.onResumeCalled();
	}

	@Override
	public void onDestroyCalled() {
		// Don't listen for updates when not needed
		DownloadQueue.getInstance().removeListener(this);
	}
}
