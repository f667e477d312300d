/*
 * Builds the home screen: it inflates the layout, starts two background tasks for the home-page
 * JSON object and the featured playlist, and later, in populateHomePage, turns that object into
 * track lists bound to three horizontal recyclers. The observer and click-listener classes it
 * creates reach its private state through the static accessors at the bottom, each of which takes
 * the fragment as its first argument. Order matters: startHomepageObjectInitiator looks up the
 * recycler fields, so it must run before they get layout managers. setHomePageObject must also run
 * before populateHomePage, which reads the stored object. The scroll view starts hidden and the
 * progress bar visible.
 */
package com.caltalia.Fragments.Home;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.caltalia.Adapters.FeaturedPostCardAdapter;
import com.caltalia.Adapters.FeaturedTrackCardAdapter;
import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.BlogPost;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.Track;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.R;
import com.caltalia.Tasks.GetFeaturedPlaylistTask;
import com.caltalia.Tasks.GetHomePageObjectTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HomeCountryGenreClickListener;
import unnamed.HomeFeaturedTrackClickListener;
import unnamed.HomeFeaturedPostClickListener;
import unnamed.HomeTrendingTrackClickListener;
import unnamed.HomeStaffPicksItemClickListener;
import unnamed.HomeFreeTracksItemClickListener;
import unnamed.HomepageObjectObserver;
import unnamed.FeaturedPlaylistObserver;
import unnamed.ElectronicGenreClickListener;
import unnamed.FolkBluesGenreClickListener;
import unnamed.HipHopGenreClickListener;
import unnamed.PopGenreClickListener;
import unnamed.RnBGenreClickListener;
import unnamed.ReggaeGenreClickListener;
import unnamed.RockGenreClickListener;
import unnamed.TrackListTypeToken;

public class HomeFragment extends CaltaliaFragment {
    public static final String TAG = "home_fragment";

    private ProgressBar loadingProgressBar;
    private ScrollView pageScrollView;

    public MixpanelWrapper mixpanelWrapper;

    private List<Track> trendingTracks;
    private List<Track> staffPicks;
    private List<Track> freeTracks;
    /**
     * Created eagerly so the same list instance is handed to the featured adapter, which then sees
     * later additions after notifyDataSetChanged; populateHomePage adds at most one track to it.
     */
    private List<Track> featuredTracks = new ArrayList<>();

    /**
     * Reset to false on each view creation and set to true only at the end of initAdapters, so it
     * tells whether the current view has had its adapters bound.
     */
    public boolean populated = false;

    /**
     * Stored by setHomePageObject; populateHomePage reads its featuredTrack, trendingTracks,
     * staffPicks and freeTracks members.
     */
    private JsonObject homePageObject;
    private Playlist featuredPlaylist;

    private RecyclerView trendingTracksRecycler;
    private RecyclerView staffPicksRecycler;
    private RecyclerView freeTracksRecycler;
    private LinearLayout cardView;
    private Button trackBuyButton;
    private ImageButton trackLikeButton;
    private ImageButton trackShareButton;
    private ImageView playlistCardBigArtwork;

    private TextView cardArtistNameView;
    private TextView cardTrackTitleView;

    private FeaturedTrackCardAdapter featuredTrackAdapter;
    private FeaturedPostCardAdapter featuredPostAdapter;
    private TrackCardAdapter trendingTracksAdapter;
    private TrackCardAdapter staffPicksAdapter;
    private TrackCardAdapter freeTracksAdapter;

    protected View rootView;

    private BlogPost featuredPost;

    private Map<Integer, Boolean> itemStates = new HashMap<Integer, Boolean>();
    private Button countryGenreButton;
    private Button electronicGenreButton;
    private Button folkBluesGenreButton;
    private Button hipHopGenreButton;
    private Button popGenreButton;
    private Button rbGenreButton;
    private Button reggaeGenreButton;
    private Button rockGenreButton;

    /**
     * Reset to 0 both on view creation and on resume; read through getPageIndex and advanced
     * through nextPageIndex.
     */
    private int pageIndex = 0;
    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both fields live on the fragment instance, so they are reset here to give a recreated
        // view a fresh first page and an unpopulated state.
        pageIndex = 0;
        populated = false;
        mixpanelWrapper = new MixpanelWrapper(getActivity());

        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        GridLayoutManager staffGrid = new GridLayoutManager(getActivity(), 1);
        LinearLayoutManager trendingLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager staffPicksLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager freeLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);


        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.homeLoadingProgressBar);
        pageScrollView = (ScrollView) rootView.findViewById(R.id.homePageScrollView);

        cardView = (LinearLayout) rootView.findViewById(R.id.card_view);
        cardArtistNameView = (TextView) rootView.findViewById(R.id.cardTrackArtistNameView);
        cardTrackTitleView = (TextView) rootView.findViewById(R.id.cardTrackTitleView);
        trackBuyButton = (Button) rootView.findViewById(R.id.trackBuyButton);
        trackLikeButton = (ImageButton) rootView.findViewById(R.id.trackLikeButton);
        trackShareButton = (ImageButton) rootView.findViewById(R.id.trackShareButton);
        playlistCardBigArtwork = (ImageView) rootView.findViewById(R.id.PlaylistCardBigArtwork);

        // Kept hidden while the data loads; startHomepageObjectInitiator makes the progress bar
        // visible in its place.
        pageScrollView.setVisibility(View.GONE);

        // Must stay above the setLayoutManager calls below, because this call is where the three
        // recycler fields are assigned; moved later, those calls would dereference null.
        startHomepageObjectInitiator();

        countryGenreButton = (Button) rootView.findViewById(R.id.homeGenreCountry);
        countryGenreButton.setOnClickListener(new HomeCountryGenreClickListener(this));

        electronicGenreButton = (Button) rootView.findViewById(R.id.homeGenreElectronic);
        electronicGenreButton.setOnClickListener(new ElectronicGenreClickListener(this));

        folkBluesGenreButton = (Button) rootView.findViewById(R.id.homeGenreFolkBlues);
        folkBluesGenreButton.setOnClickListener(new FolkBluesGenreClickListener(this));

        hipHopGenreButton = (Button) rootView.findViewById(R.id.homeGenreHipHop);
        hipHopGenreButton.setOnClickListener(new HipHopGenreClickListener(this));

        popGenreButton = (Button) rootView.findViewById(R.id.homeGenrePop);
        popGenreButton.setOnClickListener(new PopGenreClickListener(this));

        rbGenreButton = (Button) rootView.findViewById(R.id.homeGenreRB);
        rbGenreButton.setOnClickListener(new RnBGenreClickListener(this));

        reggaeGenreButton = (Button) rootView.findViewById(R.id.homeGenreReggae);
        reggaeGenreButton.setOnClickListener(new ReggaeGenreClickListener(this));

        rockGenreButton = (Button) rootView.findViewById(R.id.homeGenreRock);
        rockGenreButton.setOnClickListener(new RockGenreClickListener(this));

        trendingTracksRecycler.setLayoutManager(trendingLayout);
        staffPicksRecycler.setLayoutManager(staffPicksLayout);
        freeTracksRecycler.setLayoutManager(freeLayout);

        return rootView;
    }

    public void populateHomePage() {
        Gson gson = new Gson();
        // TrackListTypeToken supplies the generic type, so Gson builds a List of Track for each
        // array instead of untyped maps.
        Type listType = new TrackListTypeToken(this).getType();

        // If homePageObject is still null, the first get throws. The later assignments are then
        // skipped, the lists keep their previous values (null on a first run), and initAdapters
        // still runs with them.
        try {
            Track featured = gson.fromJson(homePageObject.get("featuredTrack"), Track.class);
            trendingTracks = gson.fromJson(homePageObject.getAsJsonArray("trendingTracks"), listType);
            staffPicks = gson.fromJson(homePageObject.getAsJsonArray("staffPicks"), listType);
            freeTracks = gson.fromJson(homePageObject.getAsJsonArray("freeTracks"), listType);

            // Only the first featured track is ever kept, so repeated calls add no duplicates, and
            // a different featured track in a later response does not replace it.
            if (featuredTracks.isEmpty()) {
                featuredTracks.add(featured);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        initAdapters();
    }

    /**
     * The featured adapters are built only on the first call. The three track adapters are rebuilt
     * on every call so they hold the current trendingTracks, staffPicks and freeTracks lists.
     * Sizes, recycler bindings and the populated flag are reapplied on every call.
     */
    private void initAdapters() {
        if (featuredTrackAdapter == null) {
            featuredTrackAdapter = new FeaturedTrackCardAdapter(featuredTracks, null, getActivity(), null);
            featuredTrackAdapter.setOnItemClickListener(new HomeFeaturedTrackClickListener(this));
        }

        if (featuredPostAdapter == null) {
            featuredPostAdapter = new FeaturedPostCardAdapter(featuredPost, getActivity(), null);
            featuredPostAdapter.setOnItemClickListener(new HomeFeaturedPostClickListener(this));
        }
        trendingTracksAdapter = new TrackCardAdapter(trendingTracks, null, getActivity(), null);
        trendingTracksAdapter.setOnItemClickListener(new HomeTrendingTrackClickListener(this));
        staffPicksAdapter = new TrackCardAdapter(staffPicks, null, getActivity(), null);
        staffPicksAdapter.setOnItemClickListener(new HomeStaffPicksItemClickListener(this));
        freeTracksAdapter = new TrackCardAdapter(freeTracks, null, getActivity(), null);
        freeTracksAdapter.setOnItemClickListener(new HomeFreeTracksItemClickListener(this));

        // The display width in pixels sizes the cards. For example, a 1080 px wide screen gives an
        // image width of (int)(1080 / 2.5) = 432 and a card width of 540.
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);

        trendingTracksAdapter.setImageWidth((int)(size.x / 2.5f));
        trendingTracksAdapter.setCardWidth((int)(size.x / 2f));

        staffPicksAdapter.setImageWidth((int)(size.x / 2.5f));
        staffPicksAdapter.setCardWidth((int)(size.x / 2f));

        freeTracksAdapter.setImageWidth((int)(size.x / 2.5f));
        freeTracksAdapter.setCardWidth((int)(size.x / 2f));

        trendingTracksRecycler.setAdapter(trendingTracksAdapter);
        staffPicksRecycler.setAdapter(staffPicksAdapter);
        freeTracksRecycler.setAdapter(freeTracksAdapter);

        // The featured adapters keep their first instance across calls, so they are told to redraw
        // their current data instead of being rebuilt.
        featuredTrackAdapter.notifyDataSetChanged();
        featuredPostAdapter.notifyDataSetChanged();

        populated = true;
    }



    @Override
    public void onResumeCalled() {
        // Each resume starts paging again from index 0.
        pageIndex = 0;
        NavigationDrawer.turnDrawerIndicatorOn();
        super.onResumeCalled();
    }

    /**
     * The URL is first passed through Utils.convertImgURL with the SMALL_BANNER size. Picasso
     * shows the vinyl placeholder while loading and the system error icon on failure; fit and
     * centerCrop scale the image to fill the view's measured bounds.
     */
    public static void loadBannerImage(String url, ImageView banner, Context context) {
        loadBannerWithPicasso(url, banner, context);
    }

    private static void loadBannerWithPicasso(String url, ImageView banner, Context context) {
        Picasso.with(context)
                .load(Utils.convertImgURL(url, Utils.SMALL_BANNER, context))
                .error(android.R.drawable.stat_notify_error)
                .placeholder(R.drawable.vinyl_progress)
                .fit().centerCrop()
                .into(banner);
    }

    /**
     * Starts the home-page request and the featured-playlist request; their observers receive the
     * results on completion. Only the trending recycler is marked fixed-size.
     */
    public void startHomepageObjectInitiator() {
        GetHomePageObjectTask getHomePageObject = new GetHomePageObjectTask(getActivity(), new HomepageObjectObserver(this));
        getHomePageObject.execute();
        loadingProgressBar.setVisibility(View.VISIBLE);

        trendingTracksRecycler = (RecyclerView) rootView.findViewById(R.id.recycleTrendingTracksContainer);
        staffPicksRecycler = (RecyclerView) rootView.findViewById(R.id.recycleStaffPicksTracksContainer);
        freeTracksRecycler = (RecyclerView) rootView.findViewById(R.id.recycleFreeTracksContainer);

        trendingTracksRecycler.setHasFixedSize(true);

        GetFeaturedPlaylistTask task = new GetFeaturedPlaylistTask(getActivity(), new FeaturedPlaylistObserver(this));
        task.execute();
    }

    /**
     * A static setter that returns the value it stored, letting classes outside the fragment write
     * its private field.
     */
    public static JsonObject setHomePageObject(HomeFragment homeFragment, JsonObject homePageObject) {
        homeFragment.homePageObject = homePageObject;
        return homeFragment.homePageObject;
    }

    public static Playlist setFeaturedPlaylist(HomeFragment homeFragment, Playlist featuredPlaylist) {
        homeFragment.featuredPlaylist = featuredPlaylist;
        return homeFragment.featuredPlaylist;
    }

    public static List getFeaturedTracks(HomeFragment homeFragment) {
        return homeFragment.featuredTracks;
    }


    /**
     * Callback contract for passing a Uri from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public static BlogPost getFeaturedPost(HomeFragment homeFragment) {
        return homeFragment.featuredPost;
    }

    public static List getTrendingTracks(HomeFragment homeFragment) {
        return homeFragment.trendingTracks;
    }

    public static List<Track> getStaffPicks(HomeFragment homeFragment) {
        return homeFragment.staffPicks;
    }

    public static List<Track> getFreeTracks(HomeFragment homeFragment) {
        return homeFragment.freeTracks;
    }

    public static ProgressBar getLoadingProgressBar(HomeFragment homeFragment) {
        return homeFragment.loadingProgressBar;
    }

    public static ScrollView getPageScrollView(HomeFragment homeFragment) {
        return homeFragment.pageScrollView;
    }

    public static int getPageIndex(HomeFragment homeFragment) {
        return homeFragment.pageIndex;
    }

    // Returns the index before incrementing it
    public static int nextPageIndex(HomeFragment homeFragment) {
        return homeFragment.pageIndex++;
    }

    public static Button getTrackBuyButton(HomeFragment homeFragment) {
        return homeFragment.trackBuyButton;
    }

    public static LinearLayout getCardView(HomeFragment homeFragment) {
        return homeFragment.cardView;
    }

    public static Playlist getFeaturedPlaylist(HomeFragment homeFragment) {
        return homeFragment.featuredPlaylist;
    }

    public static TextView getCardArtistNameView(HomeFragment homeFragment) {
        return homeFragment.cardArtistNameView;
    }

    public static TextView getCardTrackTitleView(HomeFragment homeFragment) {
        return homeFragment.cardTrackTitleView;
    }

    public static ImageButton getTrackLikeButton(HomeFragment homeFragment) {
        return homeFragment.trackLikeButton;
    }

    public static ImageButton getTrackShareButton(HomeFragment homeFragment) {
        return homeFragment.trackShareButton;
    }

    public static ImageView getPlaylistCardBigArtwork(HomeFragment homeFragment) {
        return homeFragment.playlistCardBigArtwork;
    }

}
