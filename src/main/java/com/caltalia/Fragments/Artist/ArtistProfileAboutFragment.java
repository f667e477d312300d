/*
 * Shows an artist's bio in a one-column recycler list, or an empty-state message naming the artist
 * when no bio text is present. Both values come only from the fragment's arguments, so those
 * arguments must be set before the view is created.
 */
package com.caltalia.Fragments.Artist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.caltalia.Adapters.AboutAdapter;
import com.caltalia.Adapters.EmptyRecyclerViewAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingObjectFragment;
import com.caltalia.R;

public class ArtistProfileAboutFragment extends CaltaliaHidingObjectFragment {

    public static final String ARTIST_NAME_KEY = "artist_name_key";
    public static final String BIO_KEY = "bio_key";
    private ProgressBar loadingBar;
    private String bio, artistName;

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pagination_recycler_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.PaginationRecyclerRecycler);
        loadingBar = (ProgressBar) view.findViewById(R.id.PaginationRecyclerLoadingBar);
        loadingBar.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(gridLayoutManager);

        Bundle bundle = getArguments();
        // getArguments must return a bundle here, so the fragment must be created with arguments
        // or this line throws.
        bio = bundle.getString(BIO_KEY);
        artistName = bundle.getString(ARTIST_NAME_KEY);
        // A whitespace-only bio counts as missing, so "   " trims to "" and gets the empty-state
        // adapter. A null artistName would appear as "null" in the message.
        if (bio == null || bio.trim().equals("")) {
            EmptyRecyclerViewAdapter adapter = new EmptyRecyclerViewAdapter(getActivity(), artistName + " has not written a bio yet", hidingObject);
            recyclerView.setAdapter(adapter);
        } else {
            AboutAdapter adapter = new AboutAdapter(getActivity(), bio);
            recyclerView.setAdapter(adapter);
        }
        resetPosition();
        // The loading bar shown above is hidden within the same call, because both adapters are
        // built from data already in hand.
        loadingBar.setVisibility(View.GONE);

        return view;
    }

}
