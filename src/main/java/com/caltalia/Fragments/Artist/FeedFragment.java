/*
 * Shows the signed-in user's feed of tracks as a two-column card grid that grows page by page, or
 * a sign-in prompt when no user with an email is present. onCreateViewCalled sets the empty-state
 * text and button. It then either requests the first page of 8 through onEndReached or redraws
 * tracks already held. Each page is requested by a FeedTask with a FeedTracksObserver that holds
 * this fragment. The static accessors at the end expose tracks, reachedEnd, the pagination bar and
 * displayFeed to code outside the class.
 */
package com.caltalia.Fragments.Artist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;
import com.caltalia.Tasks.FeedTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedLogoutClickListener;
import unnamed.FeedItemClickListener;
import unnamed.FeedTracksObserver;

public class FeedFragment extends CaltaliaFragment implements OnReachedEndListener
{

    public final static String TAG = "feed_fragment";

    private CaltaliaUser currentUser;

    private ProgressBar progressBar;
    private View paginationBar;
    private RecyclerView recyclerView;
    private View emptyHolder;

    private TrackCardAdapter adapter;
    private boolean reachedEnd;

    /**
     * Held on the fragment rather than the view, so a rebuilt view reuses the loaded tracks
     * instead of requesting them again.
     */
    private List<Track> tracks = new ArrayList<>();


    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        title = "Feed";
        View view = inflater.inflate(R.layout.fragment_artist_updates, container, false);
        // The host activity must be a StartCaltaliaActivity, or this cast throws.
        currentUser = ((StartCaltaliaActivity) getActivity()).getCurrentUser();

        recyclerView = (RecyclerView)view.findViewById(R.id.mainlist);
        progressBar  = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyHolder  = view.findViewById(R.id.empty_updates_holder);
        TextView emptyText = (TextView)view.findViewById(R.id.empty_updates_text);
        Button emptyButton = (Button) view.findViewById(R.id.artist_updates_signInBtn);
        paginationBar = view.findViewById(R.id.artistUpdatesPaginationBar);


        // The list stays hidden until displayFeed finds at least one track.
        recyclerView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);

        // A user object without an email is treated the same as no user: the sign-in prompt is
        // shown and nothing is requested.
        if (currentUser == null || currentUser.getEmail() == null)
        {
            colorEmptyBackground();
            // DISPLAY WARNING PAGE. ASKING TO SIGN IN.
            progressBar.setVisibility(View.GONE);
            emptyText.setText(R.string.empty_artist_updates_sign_in);
            emptyButton.setVisibility(View.VISIBLE);
            emptyHolder.setVisibility(View.VISIBLE);

        }
        else
        {
            if(tracks.size() == 0)
            {
                // Requests 8 items from offset 0. The text set next is what the empty holder shows
                // if displayFeed later finds no tracks.
                onEndReached(0,8);
                emptyText.setText(R.string.empty_artist_updates_empty);
                emptyButton.setVisibility(View.INVISIBLE);
            }
            else
            {
                // With tracks already held, the holder text is set to the error message before
                // redrawing; displayFeed makes the holder visible only when the list is empty.
                emptyText.setText(R.string.empty_artist_updates_error);
                emptyButton.setVisibility(View.INVISIBLE);
                displayFeed();
            }
        }


        // The listener is attached in both branches, although the button is visible only in the
        // signed-out state.
        emptyButton.setOnClickListener(new FeedLogoutClickListener(this));


        return view;
    }


    /**
     * Tints the empty holder's parent with the primary colour. The parent must be a FrameLayout,
     * or the cast throws.
     */
    private void colorEmptyBackground()
    {
        if(emptyHolder != null)
        {
            FrameLayout frameLayout = (FrameLayout)emptyHolder.getParent();
            frameLayout.setBackgroundColor(getResources().getColor(R.color.primary));
        }
    }



    @Override
    public void onPlayerPanelClosed()
    {
        // Asks the adapter to rebind all cards when the player panel closes; it does nothing
        // before the first page is shown.
        if(adapter != null){    adapter.notifyDataSetChanged(); }
    }


    private void displayFeed()
    {
        // Falls back to finding the bar in the activity when the field is not set, which requires
        // the fragment to still be attached.
        if(progressBar == null)
        {
            progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
        }

        Utils.paginationBarCloseTransition(paginationBar);
        progressBar.setVisibility(View.GONE);

        // Checks the signed-in state again, so a user without an email sees the empty holder
        // rather than the grid.
        if (currentUser == null || currentUser.getEmail() == null)
        {
             emptyHolder.setVisibility(View.VISIBLE);
             colorEmptyBackground();
        }
        else
        {
            if(tracks.size() > 0)
            {
                recyclerView.setVisibility(View.VISIBLE);

                // The adapter is built once over the current tracks list and then reused, while
                // the listeners are set again on every call.
                if(adapter == null)
                {
                    adapter = new TrackCardAdapter(tracks, null, getActivity(), null);
                }

                adapter.setOnReachEndListener(this);
                adapter.setOnItemClickListener(new FeedItemClickListener(this));

                if(adapter != null)                 {        adapter.notifyDataSetChanged();    }
                // Attaches the adapter only the first time; later pages just notify it.
                if(recyclerView.getAdapter() == null){        recyclerView.setAdapter(adapter);  }

            }
            else
            {
                emptyHolder.setVisibility(View.VISIBLE);
                colorEmptyBackground();
            }
        }
    }





    @Override
    public void onEndReached(int offset, int limit)
    {
        // Offset and limit both zero start no request; while more pages remain, this only opens
        // the pagination bar.
        if(offset == 0 && limit == 0 && !reachedEnd)
        {
            Utils.paginationBarOpenTransition(paginationBar);
        }
        else if(reachedEnd)
        {
            // After the last page, any further request is dropped and the bar is hidden.
            if(paginationBar.getVisibility() != View.GONE){ paginationBar.setVisibility(View.GONE); }
        }
        else
        {
            final FeedTask task = new FeedTask(getActivity(), offset, limit, new FeedTracksObserver(this, limit));
            task.execute();
        }
    }




    /**
     * Lets code outside the class run the private displayFeed on the given fragment.
     */
    public static void refreshFeed(FeedFragment fragment)
    {
        fragment.displayFeed();
    }


    public static List getTracks(FeedFragment fragment){ return fragment.tracks; }
    public static boolean setReachedEnd(FeedFragment fragment, boolean b){ fragment.reachedEnd = b; return b;}
    public static List setTracks(FeedFragment fragment, List l){ fragment.tracks = l; return l; }
    public static View getPaginationBar(FeedFragment fragment){ return fragment.paginationBar; }


}
