/*
 * Shows tastemaker campaigns as a vertical list and tastemaker playlists as a horizontal card row.
 * Each view creation resets the page state, hides the scroll view, shows the progress bar and
 * starts two tasks: CampaignsTask and TastemakerPlaylistTask. Their callbacks receive this
 * fragment and reach its private lists, views and page index through the static accessors.
 * populateTastemakersPage binds the campaigns and initCards binds the playlists. The back arrow is
 * switched on at each resume.
 */
package com.caltalia.Fragments.Tastemakers;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.TastemakerCardAdapter;
import com.caltalia.Adapters.TastemakerPlaylistCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Model.Campaign;
import com.caltalia.Model.Playlist;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.R;
import com.caltalia.Tasks.CampaignsTask;
import com.caltalia.Tasks.TastemakerPlaylistTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.TastemakerPlaylistsListener;
import unnamed.TastemakerTrackListTypeToken;
import unnamed.TastemakerPlaylistClickListener;
import unnamed.TastemakerLoadCallback;
import unnamed.TastemakerRefreshCallback;

public class TastemakersPageFragment extends CaltaliaFragment
{
    public static final String TAG = "tastemakers_fragment";
    private ScrollView pageScrollView;
    private RecyclerView playlistsRecycler, campaignsRecycler;
    private TextView viewAllButton;
    private TastemakerPlaylistCardAdapter playlistCardAdapter;
    private TastemakerCardAdapter campaignCardAdapter;
    /**
     * A new wrapper is created on each view creation.
     */
    MixpanelWrapper mixpanel;;
    protected View rootView;
    private ProgressBar loadingProgressBar;
    boolean loaded = false;

    /**
     * Created once per fragment instance and not cleared when the view is rebuilt; the static
     * getters hand these lists to the callbacks.
     */
    private List<Campaign> campaigns = new ArrayList<>();
    private List<Playlist> playlists = new ArrayList<>();
    private int pageIndex = 0;

    public static List<Campaign> getCampaigns(TastemakersPageFragment fragment) {return fragment.campaigns;}
    public static List<Playlist> getPlaylists(TastemakersPageFragment fragment) {return fragment.playlists;}
    public static ProgressBar getLoadingProgressBar(TastemakersPageFragment fragment) {return fragment.loadingProgressBar;}
    public static ScrollView getPageScrollView(TastemakersPageFragment fragment) {return fragment.pageScrollView;}
    public static int getPageIndex(TastemakersPageFragment fragment) {return fragment.pageIndex;}
    /**
     * Post-increment returns the old value: with pageIndex 0 this returns 0 and leaves the field
     * at 1.
     */
    public static int nextPageIndex(TastemakersPageFragment fragment) {return fragment.pageIndex++;}
    public static void callInitCards(TastemakersPageFragment fragment) {fragment.initCards();}

    @Override
    public View onCreateViewCalled(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Reset on every view creation, because a fragment instance brought back from the back
        // stack keeps its fields.
        pageIndex = 0;
        // Overwrites whatever base onCreateView copied from the toolbar, and from then on stops
        // that copy, so resume always shows this text.
        title = "Tastemakers";
        loaded = false;
        mixpanel = new MixpanelWrapper(getActivity());

        //Getting the rootView
        rootView = inflater.inflate(R.layout.fragment_tastemaker_page, container, false);
        LinearLayoutManager campLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);


        campaignsRecycler = (RecyclerView) rootView.findViewById(R.id.recycleCampaignsContainer);
        campaignsRecycler.setNestedScrollingEnabled(false);

        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.tastemakerPageLoadingProgressBar);

        pageScrollView = (ScrollView) rootView.findViewById(R.id.tastemakerPageScrollView);

        viewAllButton = (TextView) rootView.findViewById(R.id.tastemakersViewAllButton);
        viewAllButton.setOnClickListener(new TastemakerPlaylistsListener(this));
        // The content stays hidden here; callbacks can reach it through getPageScrollView.
        pageScrollView.setVisibility(View.GONE);

        // This has to run after loadingProgressBar is found, because it makes the bar visible. It
        // also assigns playlistsRecycler, which initCards needs.
        startTastemakerObjectInitiator();
        fetchPlaylists();
        campaignsRecycler.setLayoutManager(campLayoutManager);
        return rootView;

    }

    /**
     * The adapter is created only once and then reused, so later calls re-attach it to the current
     * recycler and refresh it from the same campaigns list.
     */
    public void populateTastemakersPage(){
        Gson gson = new Gson();
        Type type = new TastemakerTrackListTypeToken(this).getType();

        if(campaignCardAdapter == null) {
            campaignCardAdapter = new TastemakerCardAdapter(campaigns, getActivity(), null);
        }
        campaignsRecycler.setAdapter(campaignCardAdapter);
        campaignCardAdapter.notifyDataSetChanged();
    }


    /**
     * The adapter is reused across calls, but it gets a new click listener and a new card width
     * each time.
     */
    private void initCards(){
        Log.d("Log","init cards");
        // Set up layout manager for recycler
        LinearLayoutManager playlistLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        playlistsRecycler.setLayoutManager(playlistLayoutManager);
        if(playlistCardAdapter == null){
            playlistCardAdapter = new TastemakerPlaylistCardAdapter(playlists, null, getActivity(), null);
        }
        playlistCardAdapter.setOnItemClickListener(new TastemakerPlaylistClickListener(this));
        //Finding the width of the playlist cards
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width is the screen width divided by 2.5: on a 1080 px wide screen each card is 432 px.
        int playlistCardWidth = (int)(size.x/2.5f);
        playlistCardAdapter.setImageWidth(playlistCardWidth);
        playlistsRecycler.setAdapter(playlistCardAdapter);
        playlistsRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResumeCalled()
    {
        ((StartCaltaliaActivity) getActivity()).toggleBackArrow(true);
        // The base hook is empty.
        super.onResumeCalled();
    }

    /**
     * The campaign task is started before the playlist recycler is looked up; the recycler lookup
     * has to happen before initCards runs.
     */
    public void startTastemakerObjectInitiator(){
        new CampaignsTask(getActivity(), new TastemakerLoadCallback(this)).execute();
        loadingProgressBar.setVisibility(View.VISIBLE);
        playlistsRecycler = (RecyclerView) rootView.findViewById((R.id.recycleTastemakerPlaylistsContainer));
        playlistsRecycler.setHasFixedSize(true);
    }
    private void fetchPlaylists(){
        // Starts the playlist request with arguments 0 and 5; the callback is given this fragment.
        new TastemakerPlaylistTask(getActivity(), 0, 5, new TastemakerRefreshCallback(this)).execute();
    }


    public interface OnFragmentInteractionListener
    {
        public void onFragmentInteraction(Uri uri);

    }

}
