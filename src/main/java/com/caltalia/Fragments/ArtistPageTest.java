/*
 * Lists every stored track in a RecyclerView, sorted by the PageType named in the arguments, and
 * shows them as two-column cards or a one-column list. onCreateViewCalled loads and sorts the
 * tracks from TrackDataSource only while the list is empty. It then calls refreshRecycler, which
 * builds the adapter and layout manager from cardType. onParentChangedListener takes two kinds of
 * change. A card-type string rebuilds and reattaches the adapter and layout manager. A Track
 * passed in the varargs is removed from the list by ID. The adapter is always built over the
 * tracks field, so later removals show after a notify.
 */
package com.caltalia.Fragments;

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
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingObjectFragment;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtistPageTest extends CaltaliaHidingObjectFragment implements OnParentChangedListener {

    public static final String TAG = "on_device_page_fragment";
    public static final String PAGE_TYPE_KEY = "PageType";
    public static final String Card_TYPE_KEY = "CardType";
    /**
     * Starts empty and is filled once from the database. While it holds tracks, a recreated view
     * reuses them in their current order, with earlier removals kept.
     */
    private List<Track> tracks = new ArrayList<>();
    private CollectionCardAdapter adapter;
    private TrackDataSource trackDataSource;
    private PageType pageType;
    /**
     * A string compared against CollectionCardAdapter.CardType getType values. It is taken from
     * the arguments only while unset, so a card type chosen later through applyCardType survives
     * view recreation.
     */
    private String cardType;
    private boolean layoutPending;

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collection_info_page, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.collectionPageRecycler);
        Bundle arguments = getArguments();
        // The PAGE_TYPE_KEY argument must hold a constant name such as "ARTIST"; valueOf throws
        // for any other string, including null.
        pageType = PageType.valueOf(arguments.getString(PAGE_TYPE_KEY));
        if (cardType == null) {
            cardType = arguments.getString(Card_TYPE_KEY);
        }
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        // Hidden here and made visible only at the end of refreshRecycler, once an adapter and
        // layout manager are attached.
        recyclerView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The database is opened, cleaned, read and closed only on the first load. The open/close
        // pair brackets every query.
        if (tracks.size() <= 0) {
            trackDataSource = new TrackDataSource(getActivity());
            trackDataSource.open();

            trackDataSource.removeInvalidTracks();
            tracks = trackDataSource.getAllTracks();

            if (pageType == PageType.ARTIST) {
                Collections.sort(tracks, new ArtistComparator());
            } else if (pageType == PageType.TITLE) {
                Collections.sort(tracks, new TitleComparator());
            } else if (pageType == PageType.DATE) {
                Collections.sort(tracks, new DateComparator());
            }
            trackDataSource.close();
        }


        // On a recreated view the existing adapter still holds the kept list, so it is told to
        // rebind before refreshRecycler runs.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshRecycler();
        return view;
    }

    @Override
    public void onParentChangedListener(final String color, Object... view) {
        if (color != null) {
            applyCardType(color);
            applyLayoutManager(color);
            recyclerView.setAdapter(adapter);
            if (adapter != null) {
                adapter.setOnParentChangedListener(this);
                adapter.notifyDataSetChanged();
            }
        }
        if (view != null && view.length > 0 && view[0] != null) {
            Track track = (Track) view[0];
            tracks.remove(indexOfTrack(track.getTrackID()));
            refreshRecycler();
        }
    }

    /**
     * Linear scan by track ID. It returns the index of the first match, or -1 when no track has
     * that ID.
     */
    private int indexOfTrack(String trackId) {
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).getTrackID().equals(trackId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a new adapter over tracks for the CARD or LIST type string. Any other string keeps
     * the previous adapter but is still stored as cardType.
     */
    void applyCardType(String cardType) {
        if (tracks != null) {
            if (cardType.equals(CollectionCardAdapter.CardType.CARD.getType())) {
                adapter = new CollectionCardAdapter(getActivity(), tracks, CollectionCardAdapter.CardType.CARD);
            } else if (cardType.equals(CollectionCardAdapter.CardType.LIST.getType())) {
                adapter = new CollectionCardAdapter(getActivity(), tracks, CollectionCardAdapter.CardType.LIST);
            }
        }
        this.cardType = cardType;
    }

    /**
     * CARD gives a two-column grid and LIST a single column. Any other string passes a null layout
     * manager to the RecyclerView.
     */
    void applyLayoutManager(String cardType) {
        GridLayoutManager mLayoutManager = null;
        if (cardType.equals(CollectionCardAdapter.CardType.CARD.getType())) {
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
        } else if (cardType.equals(CollectionCardAdapter.CardType.LIST.getType())) {
            mLayoutManager = new GridLayoutManager(getActivity(), 1);
        }
        recyclerView.setLayoutManager(mLayoutManager);
        this.cardType = cardType;
    }

    @Override
    public void onPlayerPanelClosed() {
        // Rebinds every row when the player panel closes; there is nothing to do before an adapter
        // exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the adapter from cardType if there is none. When the RecyclerView has no adapter,
     * which is the case on each fresh view, it attaches the layout manager, the adapter and this
     * listener. Then it rebinds, shows the list and requests a layout. cardType must match CARD or
     * LIST on that first pass, because the adapter is used right away.
     */
    private void refreshRecycler() {
        if (adapter == null) {
            applyCardType(cardType);
        }
        if (recyclerView.getAdapter() == null) {
            applyLayoutManager(cardType);
            recyclerView.setAdapter(adapter);
            adapter.setOnParentChangedListener(this);
        }
        if (layoutPending) {
            recyclerView.getLayoutManager().requestLayout();
            layoutPending = false;
        }
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.getLayoutManager().requestLayout();
    }

    /**
     * The constant names are what PAGE_TYPE_KEY must contain; getTitle returns the display label,
     * e.g. ARTIST gives "Artist".
     */
    public enum PageType {
        DATE("Date"),
        ARTIST("Artist"),
        TITLE("Title");

        private String label;

        PageType(String label) {
            this.label = label;
        }

        public String getTitle() {
            return label;
        }
    }

}
