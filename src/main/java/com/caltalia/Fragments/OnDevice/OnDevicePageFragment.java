/*
 * Shows one pager page of locally stored tracks, sorted by the page's PageType. In card mode the
 * tracks appear in a two-column grid; in list mode they appear in a single column. The arguments
 * supply the page type and the starting card type. Tracks are read from the database only while
 * the in-memory list is empty. Events from the container either switch the display mode, through a
 * card-type reason, or remove a track, through a Track in data[0].
 */
package com.caltalia.Fragments.OnDevice;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Comparator.ArtistComparator;
import com.caltalia.Comparator.DateComparator;
import com.caltalia.Comparator.TitleComparator;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingTabPageFragment;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnDevicePageFragment extends CaltaliaHidingTabPageFragment implements OnParentChangedListener{

	public static final String PAGE_TYPE_KEY = "PageType";
	/**
	 * The argument keys that onCreateViewCalled reads from getArguments.
	 */
	public static final String Card_TYPE_KEY = "CardType";
	public static final String TAG = "on_device_page_fragment";

	private PageType pageType;
	/**
	 * Holds a CardType.getType() string. It is read from the arguments only while null, so a mode
	 * chosen later survives view recreation.
	 */
	private String cardType;
	private List<Track> tracks = new ArrayList<>();
	private CollectionCardAdapter adapter;
	private TrackDataSource trackSource;
	/**
	 * refreshView hands this listener to the adapter when it first attaches one, while
	 * onParentChangedListener hands the page itself.
	 */
	private OnParentChangedListener parentListener;

	private boolean needsRefresh;

	public enum PageType{
		/**
		 * OnDeviceContainerFragment uses getTitle in declaration order as the tab titles.
		 */
		DATE("Date"),ARTIST("Artist"), TITLE("Title");
		private String title;

		private PageType(String title){
			this.title = title;
		}

		public String getTitle(){
			return title;
		}
	}




	@Override
	public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_my_collection_info_page, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.collectionPageRecycler);
		final Bundle args = getArguments();
		// The PageType argument must be an exact constant name such as "DATE"; valueOf throws
		// IllegalArgumentException for any other string.
		pageType = PageType.valueOf(args.getString(PAGE_TYPE_KEY));
		if(cardType == null)cardType = args.getString(Card_TYPE_KEY);

		GridLayoutManager layoutManager;

		// A one-column grid is used until updateLayoutManager replaces it according to cardType.
		layoutManager = new GridLayoutManager(getActivity(), 1);
		recyclerView.setVisibility(View.GONE);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(layoutManager);

		//Load the tracks if none are loaded yet
		if(tracks.size() <= 0){
			trackSource = new TrackDataSource(getActivity());
			trackSource.open();
			trackSource.removeInvalidTracks();
			tracks.clear();
			tracks.addAll(trackSource.getAllTracks());

			//Sort the tracks based on page type
			if (pageType == PageType.ARTIST) {
				Collections.sort(tracks, new ArtistComparator());
			}else if (pageType == PageType.TITLE) {
				Collections.sort(tracks, new TitleComparator());
			}else if (pageType == PageType.DATE) {
				Collections.sort(tracks, new DateComparator());
			}
			trackSource.close();
		}
		// The adapter field can outlive the view, so an existing one is told to refresh here.
		if(adapter != null) adapter.notifyDataSetChanged();

		refreshView();

		return view;
	}

	@Override
	public void onParentChangedListener(String reason, Object... data) {
		// A reason equal to CardType.LIST.getType() creates a LIST adapter and a one-column grid.
		// The CARD type's string creates a CARD adapter and a two-column grid.
		if(reason != null){
			createAdapter(reason);
			updateLayoutManager(reason);

			recyclerView.setAdapter(adapter);
			if(adapter != null){
				// In this path the adapter reports back to this page rather than to
				// parentListener.
				adapter.setOnParentChangedListener(this);
				adapter.notifyDataSetChanged();
			}
		}

		// Remove the track
		if(data != null && data.length > 0 && data[0] != null){
			Track track = (Track) data[0];
			// The track is looked up by trackID, not by object identity, and then the view is
			// refreshed.
			tracks.remove(indexOfTrack(track.getTrackID()));
			refreshView();
		}
	}

	/**
	 * A linear scan that returns the first index whose trackID equals the argument, or -1 when
	 * none does.
	 */
	private int indexOfTrack(String trackID){
		for(int i = 0; i < tracks.size(); i++){
			if(tracks.get(i).getTrackID().equals(trackID)) return i;
		}
		return -1;
	}

	/**
	 * Builds a fresh adapter over tracks for a matching type. cardType is recorded even when the
	 * reason matches neither type.
	 */
	void createAdapter(String reason){
		if(tracks != null){
			if(reason.equals(CollectionCardAdapter.CardType.CARD.getType())){
				adapter = new CollectionCardAdapter(getActivity(), tracks, CollectionCardAdapter.CardType.CARD);
			}else if(reason.equals(CollectionCardAdapter.CardType.LIST.getType())){
				adapter = new CollectionCardAdapter(getActivity(), tracks, CollectionCardAdapter.CardType.LIST);
			}
		}
		cardType = reason;
	}

	/**
	 * CARD gives two spans and LIST gives one, so that the grid matches the adapter that
	 * createAdapter builds.
	 */
	void updateLayoutManager(String reason){
		GridLayoutManager layoutManager = null;
		if(reason.equals(CollectionCardAdapter.CardType.CARD.getType())){
			layoutManager = new GridLayoutManager(getActivity(), 2);
		}else if(reason.equals(CollectionCardAdapter.CardType.LIST.getType())){
			layoutManager = new GridLayoutManager(getActivity(), 1);
		}
		recyclerView.setLayoutManager(layoutManager);
		cardType = reason;
	}

	@Override
	public void onPlayerPanelClosed() {
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * An adapter and layout manager are attached only when the recycler has none yet. The
	 * recycler, hidden during view creation, is made visible here.
	 */
	private void refreshView(){
		if(adapter == null) createAdapter(cardType);
		if(recyclerView.getAdapter() == null){
			updateLayoutManager(cardType);
			recyclerView.setAdapter(adapter);
			adapter.setOnParentChangedListener(parentListener);
		}

		if(needsRefresh){
			updateRecyclerView();
			recyclerView.getLayoutManager().requestLayout();
			needsRefresh = false;
		}
		adapter.notifyDataSetChanged();
		recyclerView.setVisibility(View.VISIBLE);
		recyclerView.getLayoutManager().requestLayout();
	}

	public void setOnParentChangedListener(OnParentChangedListener listener){
		this.parentListener = listener;
	}

}
