/*
 * Runs the app's main screen, which combines a fragment container, a navigation drawer and a
 * sliding-up player panel. onCreate finds the views and binds and starts the music service. It
 * also fetches the user when a token exists, plays a shared track when the launch data is an http
 * address, and opens notification targets from intent extras. The player controls are wired only
 * later, in initPlayer, once the service is available. Helper classes reach the private state
 * through the static getter and setter pairs, which keep the heart, play and download icons in
 * step with the current track and user. A one-time sync check loads the user's downloaded and
 * purchased collections, and PromptSync offers to download them only after both readiness flags
 * are set.
 */
package com.caltalia.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.caltalia.R;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.RegisteredGCMReceiver;
import com.caltalia.Misc.ToggleLikeAction;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.Track;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Observers.HidingScrollObserver;
import com.caltalia.Observers.PlayerPanelObserver;
import com.caltalia.SQL.TrackDataSource;
import com.caltalia.Service.MyGcmRegisterationService;
import com.caltalia.Service.CaltaliaMusicService;
import com.caltalia.Tasks.CheckDownloadCollectionTask;
import com.caltalia.Tasks.UserInfoTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RestAdapter;

import unnamed.PlayerUpdateRunnable;
import unnamed.DownloadConfirmClickListener;
import unnamed.DownloadCancelClickListener;
import unnamed.InfoPageClickListener;
import unnamed.PlayClickListener;
import unnamed.PlayPauseGuardClickListener;
import unnamed.PreviousTrackClickListener;
import unnamed.NextTrackClickListener;
import unnamed.ArtworkPaletteTarget;
import unnamed.UserLoadedObserver;
import unnamed.ForwardingUserObserver;
import unnamed.MusicServiceConnection;
import unnamed.BackStackListener;
import unnamed.LikeActionCallback;
import unnamed.FavoriteActionCallback;
import unnamed.BackClickListener;
import unnamed.HomeFragmentObserver;
import unnamed.PlayerPanelSlideListener;
import unnamed.ShareClickListener;
import unnamed.DownloadClickListener;
import unnamed.AudioFocusListener;
import unnamed.CollectionLoadObserver;
import unnamed.CollectionSyncObserver;

/**
 * Main screen. It hosts the fragment container, the navigation drawer and a sliding player panel,
 * and binds to CaltaliaMusicService. Seek bar changes from the user are forwarded to the service
 * while a track plays.
 */
public class StartCaltaliaActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Assigned only when the layout holds a toolbar view; toggleBackArrow and getToolBar use it
     * without a null check.
     */
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Bundle key under which notificationCount is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    public static final String NOTIFICATION_COUNT = "notificationCount";
    /**
     * Intent-extra key whose int value onCreate compares with string resource IDs to choose which
     * page a notification opens.
     */
    public static final String ACTION_KEY = "action_key";
    /**
     * Intent-extra key for the payload of a notification: track data for a track page, or user
     * data for a profile page.
     */
    public static final String ACTION_INFO = "action_info";
    /**
     * Restored in onCreate and saved again on state save; nothing else in this class changes it.
     */
    private int notificationCount;
    /**
     * Opened and closed around each use rather than kept open; see onCreate and CheckPromptSync.
     */
    private TrackDataSource trackDataSource;
    /**
     * Created lazily in onPause from the default preferences. CheckPromptSync uses a separate,
     * named preferences file in a local variable instead.
     */
    private SharedPreferences prefs;
    /**
     * One of the two gates in PromptSync; set from outside through setSyncPromptReady.
     */
    private boolean syncPromptReady = false;
    /**
     * The other gate in PromptSync; set through setUserDataLoaded.
     */
    private boolean userDataLoaded = false;
    /**
     * Set to true by CheckPromptSync when the local database already holds tracks, in which case
     * no collection sync is started.
     */
    private boolean hasLocalTracks = false;
    /**
     * Static, so the value is shared by every instance of the activity. onPause writes it to the
     * default preferences under the offlineMode key, and onBackPressed uses it to decide between
     * finishing and popping.
     */
    public static boolean IS_OFF_LINE_MODE;
    public static List<PlayerPanelObserver> PlayerPanelObservers = new ArrayList<>();
    /**
     * The field has the same name as its type, so later uses of this simple name in expressions
     * refer to this shared instance.
     */
    public static HidingScrollObserver HidingScrollObserver = new HidingScrollObserver();

    //track info
    private Track currentTrack;
    /**
     * Stays null until setCurrentUser is called. While it is null, updateUserActions shows the
     * hollow hearts and isLiked is false.
     */
    private CaltaliaUser currentUser = null;
    private Typeface lightTypeface;

    //panel variables
    public SlidingUpPanelLayout slidingUpPanel;
    /**
     * The panel's header view. Its background is a TransitionDrawable that onCreate starts and,
     * for a direct player launch, reverses.
     */
    public View dragPanel;

    //Player variables
    private CaltaliaMusicService musicService;
    /**
     * One of the two collections PromptSync checks; the dialog appears only when at least one of
     * them is non-null.
     */
    private CaltaliaCollection downloadedCollection = null;
    public MixpanelWrapper mixpanelWrapper;
    /**
     * Holds the activity itself from onCreate on. The dialog in PromptSync therefore gets an
     * activity context, which an AlertDialog needs in order to show.
     */
    private Context appContext;
    private ProgressBar progressBar;
    private ProgressBar mediaPlayerProgressBar;
    /**
     * Picasso keeps only a weak reference to a Target, so this field keeps the GIF target alive
     * until its load finishes.
     */
    private Target gifTarget;

    //audio focus manager
    private AudioManager audioManager;
    /**
     * Registered with requestAudioFocus in onCreate and handed back with abandonAudioFocus in
     * onDestroy; both calls use this same object.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    //API service
    private CaltaliaAPIService apiService;

    //UI elements
    private JsonObject searchData;
    private ImageButton shareButton;
    private Button infoButton;
    /**
     * updateUserActions sets its icon, tint and clickability from the current track's download
     * state.
     */
    private ImageButton buyButton;
    private ImageButton likeButton;
    private Button commentButton;
    private Button playButton;
    private Button prevButton;
    private Button nextButton;
    private RelativeLayout musicPlayerLayout;
    private TextView trackTitleView;
    private TextView artistNameView;
    private ImageButton panelLikeButton;
    private Button panelPlayButton;
    private TextView panelTrackTitle;
    private TextView panelArtistName;
    private ImageView artworkView;
    private ImageView panelArtwork;
    private Typeface iconTypeface;

    //seekbar variables
    private SeekBar seekBar;
    private TextView timePassedText;
    private TextView durationText;

    //actions and states
    private Boolean isLiked = false;
    /**
     * While true, updateUserActions returns without changing icons, listeners or the download
     * button.
     */
    private Boolean actionsLocked = false;

    /**
     * The last artwork URL that updateArtwork loaded. A call that finds the same URL again returns
     * early, so the artwork is fetched only when the track changes.
     */
    private String previousArtworkUrl;

    private String artworkUrl = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so anything it posts runs where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Run once directly at the end of initPlayer.
     */
    private Runnable progressUpdater = new PlayerUpdateRunnable(this);
    /**
     * Created and registered with the fragment manager only once, on the first back press that
     * reaches the back-stack handling.
     */
    private BackStackListener backStackListener;
    //connect to service
    protected ServiceConnection mServerConn = new MusicServiceConnection(this);
    //Activity Root
    public static final String[] ROOT_FRAGMENTS = new String[]{"genre_categories_fragment","playlists_fragment",
            "following_fragment", "feed_fragment", "my_library_fragment", "on_device_fragment", "settings_fragment",
            "notification_fragment", "search_container_fragment", "playlists_page_fragment"};


    /**
     * The static accessors from here down give helper classes, such as listeners and task
     * observers, read and write access to private fields and methods through an explicit activity
     * reference. Each setter returns the value it stored.
     */
    public static CaltaliaCollection getDownloadedCollection(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.downloadedCollection;
    }

    public static ImageView getArtworkView(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.artworkView;
    }

    /**
     * Delegates to toggleLike, so the icons and isLiked change together.
     */
    public static void toggleLikeIcons(StartCaltaliaActivity startCaltaliaActivity) {
        startCaltaliaActivity.toggleLike();
    }

    public static Track setCurrentTrack(StartCaltaliaActivity startCaltaliaActivity, Track track) {
        return startCaltaliaActivity.currentTrack = track;
    }


    public static CaltaliaCollection setDownloadedCollection(StartCaltaliaActivity startCaltaliaActivity, CaltaliaCollection caltaliaCollection) {
        return startCaltaliaActivity.downloadedCollection = caltaliaCollection;
    }

    public static CaltaliaUser setCurrentUser(StartCaltaliaActivity startCaltaliaActivity, CaltaliaUser caltaliaUser) {
        return startCaltaliaActivity.currentUser = caltaliaUser;
    }

    public static CaltaliaMusicService getMusicService(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.musicService;
    }

    public static CaltaliaMusicService setMusicService(StartCaltaliaActivity startCaltaliaActivity, CaltaliaMusicService caltaliaMusicService) {
        return startCaltaliaActivity.musicService = caltaliaMusicService;
    }

    /**
     * Sets only the flag; the heart icons keep whatever they show until toggleLike or
     * updateUserActions runs.
     */
    public static Boolean setLiked(StartCaltaliaActivity startCaltaliaActivity, Boolean liked) {
        return startCaltaliaActivity.isLiked = liked;
    }

    public static boolean setSyncPromptReady(StartCaltaliaActivity startCaltaliaActivity, boolean b) {
        return startCaltaliaActivity.syncPromptReady = b;
    }

    public static Track getCurrentTrack(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.currentTrack;
    }

    public static CaltaliaCollection setPurchasedCollection(StartCaltaliaActivity startCaltaliaActivity, CaltaliaCollection caltaliaCollection) {
        return startCaltaliaActivity.purchasedCollection = caltaliaCollection;
    }

    /**
     * Passing true freezes updateUserActions until false is set again.
     */
    public static Boolean setActionsLocked(StartCaltaliaActivity startCaltaliaActivity, Boolean aBoolean) {
        return startCaltaliaActivity.actionsLocked = aBoolean;
    }

    public static boolean setUserDataLoaded(StartCaltaliaActivity startCaltaliaActivity, boolean b) {
        return startCaltaliaActivity.userDataLoaded = b;
    }

    /**
     * Delegates to updateArtwork, which does nothing when the artwork URL has not changed.
     */
    public static void refreshArtwork(StartCaltaliaActivity startCaltaliaActivity) {
        startCaltaliaActivity.updateArtwork();
    }

    /**
     * Delegates to updateProgress, which does not check musicService for null, so it must be
     * called only after setMusicService.
     */
    public static void refreshProgress(StartCaltaliaActivity startCaltaliaActivity) {
        startCaltaliaActivity.updateProgress();
    }

    public static Context getAppContext(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.appContext;
    }

    public static ImageButton getShareButton(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.shareButton;
    }

    public static Button getCommentButton(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.commentButton;
    }

    public static Button getInfoButton(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.infoButton;
    }

    public static ImageButton getLikeButton(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.likeButton;
    }

    public static ImageButton getPanelLikeButton(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.panelLikeButton;
    }

    public static TextView getTrackTitleView(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.trackTitleView;
    }

    public static TextView getArtistNameView(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.artistNameView;
    }

    public static TextView getPanelTrackTitleView(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.panelTrackTitle;
    }

    public static TextView getPanelArtistNameView(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.panelArtistName;
    }

    public static Button getPlayButton(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.playButton;
    }

    public static Button getPanelPlayButton(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.panelPlayButton;
    }

    public static ProgressBar getProgressBar(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.progressBar;
    }

    public static ProgressBar getMediaPlayerProgressBar(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.mediaPlayerProgressBar;
    }

    public static Button getPrevButton(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.prevButton;
    }

    public static Button getNextButton(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.nextButton;
    }

    public static Handler getHandler(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.handler;
    }

    /**
     * initPlayer uses the buttons and seek bar that onCreate looks up, so this must not run before
     * onCreate has finished finding the views.
     */
    public static void initPlayerControls(StartCaltaliaActivity startCaltaliaActivity) {
        startCaltaliaActivity.initPlayer();
    }

    public static ImageView getPanelArtwork(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.panelArtwork;
    }

    public static ImageButton getBuyButton(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.buyButton;
    }

    public static CaltaliaUser getCurrentUser(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.currentUser;
    }

    public static CaltaliaCollection getPurchasedCollection(StartCaltaliaActivity startCaltaliaActivity) {
        return startCaltaliaActivity.purchasedCollection;
    }

    /**
     * The second collection PromptSync checks; set through setPurchasedCollection.
     */
    private CaltaliaCollection purchasedCollection = null;


    public Track getCurrentTrack() {
        return currentTrack;
    }

    /**
     * Chooses the icons from the old value and then flips it. For example, with isLiked true both
     * buttons get hollow hearts and isLiked becomes false. The two buttons use different hollow
     * drawables but share the filled one.
     */
    private void toggleLike() {
        if (isLiked) {
            likeButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_no_fill_mediaplayer));
            panelLikeButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_no_fill));
        } else {
            likeButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_filled));
            panelLikeButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_filled));
        }
        isLiked = !isLiked;
    }

    /**
     * Returns the activity itself once onCreate has run, and null before that.
     */
    public Context getContext() {
        return appContext;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before setContentView and before activateApp in onResume, which
        // relies on it.
        FacebookSdk.sdkInitialize(this);
        FacebookSdk.setIsDebugEnabled(true);
        // These flags let the content draw behind the status bar. For this reason
        // setStatusBarColor sizes a separate background view, and the expanded-player branch below
        // pushes the header down by the status bar height.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_discover);

        if (savedInstanceState != null) {
            notificationCount = savedInstanceState.getInt(NOTIFICATION_COUNT);
        }
        // Invalid rows are purged from the local track database on every creation, before anything
        // else reads it.
        trackDataSource = new TrackDataSource(this);
        trackDataSource.open();
        trackDataSource.removeInvalidTracks();

        trackDataSource.close();
        final ProgressBar progressBar = new ProgressBar(this);
        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.primary) + 255, PorterDuff.Mode.MULTIPLY);

        Toolbar toolbarLayout = (Toolbar) findViewById(R.id.toolbar);
        if (toolbarLayout != null) {
            setSupportActionBar(toolbarLayout);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbarTitle);
            toolbarTitle.setTypeface(Typeface.SANS_SERIF);
            toolbarTitle.setAllCaps(false);
            toolbarTitle.setTextSize(20);
            this.toolbar = toolbarLayout;
            setSupportActionBar(toolbar);
        }
        // The drawer is built with the activity as both context and host before the panel and
        // player views are looked up.
        NavigationDrawer.getInstance().createDrawer(this, this);
        slidingUpPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        musicPlayerLayout = (RelativeLayout) findViewById(R.id.musicPlayer);
        this.appContext = this;
        mixpanelWrapper = new MixpanelWrapper(this.appContext);
        // The connection callback is delivered later on the main thread, so the check just below
        // runs before musicService can have been set on a new instance.
        bindMusicService();

        // The panel stays hidden until there is a service with a media player and at least one
        // queued track.
        if (musicService == null || musicService.mediaPlayer == null || musicService.mTracks.size() == 0) {
            slidingUpPanel.hidePanel();
        }
        // The API service must exist before TrackInfoTask2 is started further down, because its
        // background call uses apiService.
        if (apiService == null) {
            initApiService();
        }
        String token = Utils.getToken(this.appContext);
        // User info is fetched only with a stored token and a network connection;
        // HomeFragmentObserver receives the result.
        if (!token.isEmpty()) {
            if (Utils.isNetworkAvailable(this.appContext)) {
                UserInfoTask asyncUser = new UserInfoTask(this, this, new HomeFragmentObserver(this, this));
                asyncUser.execute();
            }
        }



        dragPanel = findViewById(R.id.dragPanel);
        // The transition runs to its second layer over 1 ms, which is effectively at once. The
        // direct-launch branch below reverses it in 0 ms.
        final TransitionDrawable backgroundTransition = (TransitionDrawable) dragPanel.getBackground();
        backgroundTransition.startTransition(1);

        // Marks a launch that should open the full player: either the show-player action or an
        // http data URI. The slide listener receives this flag as well.
        boolean called = false;
        if (getString(R.string.action_show_player).equals(getIntent().getAction())) {
            called = true;
        }

        if (getIntent().getData() != null) {
            if (getIntent().getData().toString().startsWith("http")) {
                called = true;
            }
        }
        // Only the text after the last slash is sent to the task. For data ending in "/track/42",
        // the task receives "42". Data ending in a slash yields an empty ID.
        if (getIntent().getData() != null) {
            if (getIntent().getData().toString().startsWith("http")) {
                String url = getIntent().getData().toString();
                String find = "/";
                Integer indexFind = url.lastIndexOf(find);
                url = url.substring(indexFind + 1);
                new TrackInfoTask2().execute(new String[]{url});
            }
        }
        final boolean finalCalled = called;

        slidingUpPanel.setPanelSlideListener(new PlayerPanelSlideListener(StartCaltaliaActivity.this, finalCalled, backgroundTransition));
        // The player buttons show icon glyphs from this font as text, so their labels are string
        // resources such as icon_play and icon_pause, not images.
        iconTypeface = Typefaces.get(StartCaltaliaActivity.this, "fonts/fontawesome-webfont.ttf");
        trackTitleView = (TextView) findViewById(R.id.mediaPlayerTrackTitle);
        artistNameView = (TextView) findViewById(R.id.mediaPlayerArtistName);

        playButton = (Button) findViewById(R.id.playPlayerBtn);
        playButton.setTypeface(iconTypeface);

        prevButton = (Button) findViewById(R.id.prevPlayerBtn);
        prevButton.setTypeface(iconTypeface);

        nextButton = (Button) findViewById(R.id.nextPlayerBtn);

        nextButton.setTypeface(iconTypeface);

        lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);

        likeButton = (ImageButton) findViewById(R.id.likeButton);

        // Both hearts start hollow; updateUserActions later sets them from the user's likes.
        likeButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_no_fill_mediaplayer));

        infoButton = (Button) findViewById(R.id.infoButton);
        infoButton.setTypeface(iconTypeface);

        panelLikeButton = (ImageButton) findViewById(R.id.panelLikeButton);
        panelLikeButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_no_fill));
        panelPlayButton = (Button) findViewById(R.id.buttonPanelPlay);
        panelPlayButton.setTypeface(iconTypeface);

        panelTrackTitle = (TextView) findViewById(R.id.panelTrackTitle);
        panelArtistName = (TextView) findViewById(R.id.panelArtistName);

        this.commentButton = (Button) findViewById(R.id.commentButton);
        commentButton.setText(Utils.setFontAwesomeIcon(this.appContext, this.getString(R.string.icon_comment), ""));

        shareButton = (ImageButton) findViewById(R.id.mediaPlayerShareBtn);
        shareButton.setOnClickListener(new ShareClickListener(this));

        buyButton = (ImageButton) findViewById(R.id.mediaPlayerBuyBtn);
        buyButton.setOnClickListener(new DownloadClickListener(this));

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        timePassedText = (TextView) findViewById(R.id.trackTimePassedText);
        durationText = (TextView) findViewById(R.id.trackDurationText);

        artworkView = (ImageView) findViewById(R.id.artworkPlayerView);
        panelArtwork = (ImageView) findViewById(R.id.panelTrackArtwork);

        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mediaPlayerProgressBar = (ProgressBar) findViewById(R.id.progressBarMediaPlayer);


        infoButton.setTextColor(getResources().getColor(R.color.web_white));

        // Focus is requested for music playback with a permanent gain as soon as the activity is
        // created, not when playback starts.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        audioFocusListener = new AudioFocusListener(this);

        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        }
        //check if called with an intent




        if (called) {
            // For a direct launch, the panel opens in its full-player form. The mini-player row
            // (the parent of panelPlayButton) and the small artwork are hidden, the info button is
            // shown, and the header text turns white.
            slidingUpPanel.expandPanel();
            backgroundTransition.reverseTransition(0);
            LinearLayout panelInfo = (LinearLayout) panelPlayButton.getParent();
            panelInfo.setVisibility(View.GONE);
            panelArtwork.setVisibility(View.GONE);
            infoButton.setVisibility(View.VISIBLE);

            panelArtistName.setTextColor(getResources().getColor(R.color.white));
            panelTrackTitle.setTextColor(getResources().getColor(R.color.white));
            //get status bar height
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int result2 = 0;
            if (resourceId > 0) {
                result2 = getResources().getDimensionPixelSize(resourceId);
            }

            LinearLayout linearLayout3 = (LinearLayout) dragPanel.findViewById(R.id.linearLayout3);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    linearLayout3.getLayoutParams();

            // The header is shifted by exactly the status bar height. With a 24-pixel bar,
            // linearLayout3 gets a 24-pixel top margin and dragPanel becomes dragPanelHeight plus
            // 24 pixels.
            int margin = 1 * result2;
            params.setMargins(0, margin, 0, 0);
            linearLayout3.requestLayout();

            dragPanel.getLayoutParams().height = (int)
                    (getResources().getDimension(R.dimen.dragPanelHeight) + margin);

            dragPanel.requestLayout();
        }

        setStatusBarColor(findViewById(R.id.statusBarBackground), getResources().getColor(R.color.primary));
        // The registration service is started on every creation of the activity.
        Intent startIntent = new Intent(this, MyGcmRegisterationService.class);
        startService(startIntent);
        new RegisteredGCMReceiver(startIntent);

        //catch notification clicks
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the key is missing. Resource IDs are never 0, so extras
            // without this key match neither branch and nothing is opened.
            int action = getIntent().getExtras().getInt(ACTION_KEY);
            if (action == R.string.action_open_track_page) {
                String trackData = getIntent().getExtras().getString(ACTION_INFO);
                // In both branches the notification fragment is started before the target page.
                CaltaliaFragmentInitiator.startNotificationFragment(this);
                CaltaliaFragmentInitiator.startInfoPageFragment(this, Track.convertToRealTrack(trackData));
            } else if (action == R.string.action_open_user_profile) {
                String userData = getIntent().getExtras().getString(ACTION_INFO);
                CaltaliaFragmentInitiator.startNotificationFragment(this);
                CaltaliaFragmentInitiator.startArtistProfileFragment(this, userData);
            }
        } else {
            // Runs only when the launch carries no extras. The flag is cleared before the click,
            // so the switch's handler sees offline mode as off.
            if (IS_OFF_LINE_MODE) {
                IS_OFF_LINE_MODE = false;
                NavigationDrawer.modeSwitch.performClick();
            }
        }
    }

    /**
     * Runs at most once per installation, and only for a user with an email. The sync_prompt_set
     * key is written before any work, so later calls return at once even if the tasks below fail.
     * If the local database holds no tracks, two network tasks fetch the downloaded and purchased
     * collections through their observers.
     */
    public void CheckPromptSync() {
        SharedPreferences prefs = this.getSharedPreferences(getString(R.string.caltalia_prefs), Context.MODE_PRIVATE);
        if (!prefs.contains("sync_prompt_set")) {
            if (currentUser != null) {
                if (currentUser.getEmail() != null) {
                    prefs.edit().putInt("sync_prompt_set", 1).apply();
                    trackDataSource.open();
                    trackDataSource.removeInvalidTracks();
                    List<Track> trackList = new ArrayList<>();
                    trackList = trackDataSource.getAllTracks();
                    trackDataSource.close();
                    if (trackList.size() > 0) {
                        hasLocalTracks = true;
                    } else {
                        //Sync purchased and downloaded
                        if (Utils.isNetworkAvailable(appContext, false)) {
                            CheckDownloadCollectionTask asyncCheckCollection = new CheckDownloadCollectionTask(this, "downloaded", new CollectionLoadObserver(this));
                            asyncCheckCollection.execute();
                        }
                        if (Utils.isNetworkAvailable(appContext, false)) {
                            CheckDownloadCollectionTask asyncCheckCollection2 = new CheckDownloadCollectionTask(this, "purchased", new CollectionSyncObserver(this));
                            asyncCheckCollection2.execute();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the download dialog only when userDataLoaded and syncPromptReady are both true and at
     * least one collection has loaded. Until then, each call returns without showing anything.
     */
    public void PromptSync() {
        if (!userDataLoaded || !syncPromptReady) {
            return;
        }

        if (purchasedCollection == null && downloadedCollection == null) {
            return;
        }

        LinearLayout viewInflated = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.sync_layout, null);
        // appContext is the activity here, which is the kind of context an AlertDialog needs in
        // order to show.
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setTitle("Download");
        builder.setView(viewInflated);
        builder.setPositiveButton("Download", new DownloadConfirmClickListener(this));
        builder.setNegativeButton("Cancel", new DownloadCancelClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer handles the item first; only items it declines go to the default handling.
        if (NavigationDrawer.getInstance().setOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The status bar is made translucent so the given view, placed underneath it, supplies the
     * colour. The view's height is set to the status bar height, so a failed lookup leaves the
     * view at height 0.
     */
    public void setStatusBarColor(View statusBar, int color) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int statusBarHeight = getStatusBarHeight();
        statusBar.getLayoutParams().height = statusBarHeight;
        statusBar.setBackgroundColor(color);
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * Starts a user refresh, configures the shared image loader, and then sets the play glyphs,
     * click listeners and seek bar from the service's current state.
     */
    private void initPlayer() {
        refreshUser();

        // While an image loads, when its URI is empty, and when it fails, the logo drawable is
        // shown. Images are cached in memory and on disk and decoded as RGB_565.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.svg_logo_character)
                .showImageForEmptyUri(R.drawable.svg_logo_character)
                .showImageOnFail(R.drawable.svg_logo_character)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        if (Utils.isHoliday()) {
            DisplayImageOptions.Builder holidaysBuilder = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.svg_logo_character_christmas)
                    .showImageForEmptyUri(R.drawable.svg_logo_character_christmas)
                    .showImageOnFail(R.drawable.svg_logo_character_christmas)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565);
            options = holidaysBuilder.build();
        }

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                .defaultDisplayImageOptions(options).build();

        // Universal Image Loader ignores init on an instance that is already initialised, so only
        // the first call in the process decides these default options, including the holiday
        // variant.
        ImageLoader.getInstance().init(config);

        imageLoader = ImageLoader.getInstance();

        // The glyph shows pause while playing and play otherwise; with no service yet, it shows
        // play.
        if (musicService != null && musicService.isPlaying()) {
            playButton.setText(R.string.icon_pause);
        } else {
            playButton.setText(R.string.icon_play);
        }

        if (musicService != null && musicService.isPlaying()) {
            panelPlayButton.setText(R.string.icon_pause);
        } else {
            panelPlayButton.setText(R.string.icon_play);
        }

        infoButton.setOnClickListener(new InfoPageClickListener(this));
        playButton.setOnClickListener(new PlayClickListener(this));
        panelPlayButton.setOnClickListener(new PlayPauseGuardClickListener(this));
        prevButton.setOnClickListener(new PreviousTrackClickListener(this));
        nextButton.setOnClickListener(new NextTrackClickListener(this));
        // The activity itself receives seek bar events; see onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);

        // A placeholder range; updateProgress later sets the maximum to the track duration in
        // milliseconds.
        seekBar.setMax(100);
        seekBar.setProgress(0);

        progressUpdater.run();

        if (musicService != null) {
            // A duration of 185000 ms gives 185000 / 60000 = 3 minutes and (185000 / 1000) % 60 =
            // 5 seconds, shown as "3:05". A duration of 0 leaves the text unchanged.
            Integer trackDuration = musicService.getDuration();
            if (trackDuration != 0) {
                int totalMinutes = trackDuration / 60000;
                int totalSeconds = (trackDuration / 1000) % 60;
                durationText.setText(String.format("%d:%02d", totalMinutes, totalSeconds));
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service for as long as it is bound. When
     * CaltaliaMusicService.serviceStarted is false, startService is also called, so the service
     * keeps running after the binding ends. This runs in both onCreate and onResume.
     */
    private void bindMusicService() {
        Intent startServer = new Intent(this, CaltaliaMusicService.class);
        this.bindService(startServer, mServerConn, Context.BIND_AUTO_CREATE);

        if (!CaltaliaMusicService.serviceStarted) {
            startService(startServer);
        }
    }

    /**
     * Stops the service and drops this activity's binding through the same connection that
     * bindMusicService used.
     */
    public void stop() {
        stopService(new Intent(this, CaltaliaMusicService.class));
        this.unbindService(mServerConn);
    }

    private ImageLoader imageLoader;

    /**
     * The track comes from the head of the service singleton's queue, not from the bound
     * musicService field. For a stored track, getArtwork is read as a local file path; otherwise
     * the converted URL is loaded. The panel thumbnail is always loaded, and the large view is
     * then filled either through the palette target for GIFs or directly.
     */
    private void updateArtwork() {
        currentTrack = CaltaliaMusicService.getInstance().mTracks.peek();
        if (currentTrack != null) {
            artworkUrl = Utils.convertImgURL(currentTrack.getArtwork(), Utils.MEDIUM_ARTWORK, StartCaltaliaActivity.this);
            try {
                File artworkImage = null;
                // A null artworkUrl throws here and is caught below, so nothing is loaded for it.
                if (artworkUrl.equals(previousArtworkUrl)) {
                    return;
                }
                // The URL is recorded before the loads start, so a load that fails is not retried
                // for the same URL.
                previousArtworkUrl = artworkUrl;
                if (currentTrack.getStoragePath() != null) {
                    artworkImage = new File(currentTrack.getArtwork());
                }
                if (artworkImage == null) {
                    Picasso.with(this).load(artworkUrl).into(panelArtwork);
                } else {
                    Picasso.with(this).load(artworkImage).into(panelArtwork);
                }
                // Matches ".gif" anywhere in the URL. Such artwork goes through
                // ArtworkPaletteTarget at 900 by 900, centre-cropped, instead of directly into
                // artworkView.
                if (artworkUrl.contains(".gif")) {
                    gifTarget = new ArtworkPaletteTarget(this);
                    if (artworkImage == null) {
                        Picasso.with(this).load(artworkUrl)
                                .resize(900, 900)
                                .centerCrop().into(gifTarget);
                    } else {
                        Picasso.with(this).load(artworkImage)
                                .resize(900, 900)
                                .centerCrop().into(gifTarget);
                    }
                } else {
                    if (artworkImage == null) {
                        Picasso.with(this).load(artworkUrl)
                                .resize(1100, 1150)

                                .into(artworkView);
                    } else {
                        Picasso.with(this).load(artworkImage)
                                .resize(1100, 1150)

                                .into(artworkView);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the time labels and seek bar from the service and marks the track as played and
     * listened. musicService must be non-null; onResume checks this before calling, while the
     * static refreshProgress does not.
     */
    private void updateProgress() {

        if (!musicService.isReady()) {
            timePassedText.setText("0:00");
            durationText.setText("0:00");
        } else {

            int currentPosition = musicService.getCurrentPosition();
            Integer trackDuration = musicService.getDuration();

            if (trackDuration != 0) {
                int totalMinutes = trackDuration / 60000;
                int totalSeconds = (trackDuration / 1000) % 60;
                durationText.setText(String.format("%d:%02d", totalMinutes, totalSeconds));
            }
            int currentMinutes = currentPosition / 60000;
            // Seconds and minutes are both truncated. For example, 61500 ms shows as
            // "1:01".
            int currentSeconds = (currentPosition / 1000) % 60;
            timePassedText.setText(String.format("%d:%02d", currentMinutes, currentSeconds));

            // The seek bar works in milliseconds. ProgressBar clamps progress to the current
            // maximum, so the position is set again after setMax. For example, with the maximum
            // still at 100 from initPlayer, 45000 is first clamped to 100 and then restored once
            // the maximum becomes the duration.
            seekBar.setProgress(currentPosition);
            seekBar.setMax(musicService.getDuration());
            seekBar.setProgress(musicService.getCurrentPosition());

            // The two markers are set one after the other. "Played" is set once the position
            // reaches 3000 ms. Because of the else-if, "listened" is only checked on later calls,
            // once the position is at least 80% of the duration; for a 200000 ms track that is
            // 160000 ms.
            if (currentPosition >= 3000 && !musicService.isPlayed()) {
                musicService.setPlayed();
            } else if (musicService.isPlayed() && !musicService.isListened()) {
                // This is float division, so a duration of 0 gives Infinity or NaN instead of
                // throwing an exception.
                float percenteds = (float) currentPosition / (float) trackDuration.intValue();
                if (percenteds >= 0.8) {
                    musicService.setListened();
                }
            }
        }
    }


    /**
     * Opens the system chooser with a plain-text message built from a fixed share link with the
     * track ID appended; sharePlaylist does the same for a playlist ID.
     */
    public void shareTrack(String trackID) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "You should give this a listen https://music-share.example/track/" + trackID);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    public void sharePlaylist(String playlistID) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "You should give this playlist a listen https://music-share.example/playlist/" + playlistID);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    public CaltaliaUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Builds the Retrofit client against the endpoint in the caltalia_api string. Interface
     * methods that return a value, such as getInfoTrack, run synchronously on the calling thread,
     * so they are called from doInBackground.
     */
    private void initApiService() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.caltalia_api))
                .build();

        apiService = restAdapter.create(CaltaliaAPIService.class);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags made by the user during playback seek, and the progress value is in
        // milliseconds because updateProgress sets the maximum to the duration. Programmatic
        // setProgress calls report fromUser as false, so they are not sent back to the service.
        // Drags while paused are overwritten by the next updateProgress.
        if (musicService.isPlaying() && fromUser) {
            musicService.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Requires both a network connection and a non-empty raw token; UserLoadedObserver handles the
     * result.
     */
    public void refreshUser() {
        if (Utils.isNetworkAvailable(appContext, false) && !Utils.getRawToken(this).isEmpty()) {
            UserInfoTask asyncUser = new UserInfoTask(this, new UserLoadedObserver(this));
            asyncUser.execute();
        }
    }

    /**
     * Unlike the overload without a callback, this one does not check for a token;
     * ForwardingUserObserver receives the result along with the caller's callback.
     */
    public void refreshUser(final AsyncTaskObserver<Boolean> callback) {
        if (Utils.isNetworkAvailable(appContext, false)) {
            UserInfoTask asyncUser = new UserInfoTask(this, new ForwardingUserObserver(this, callback));
            asyncUser.execute();
        }
    }

    /**
     * Changes the analytics anonymous ID only when a network connection is available.
     */
    public void refreshAnonUser() {
        if (Utils.isNetworkAvailable(appContext, false)) {
            MixpanelWrapper.getInstance().changeAnonDistinctID();
        }
    }

    /**
     * Handles back in a fixed order: collapse an expanded player panel, then close an open drawer,
     * and only then navigate the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        if (slidingUpPanel.isPanelExpanded()) {
            slidingUpPanel.collapsePanel();
        } else if (NavigationDrawer.getInstance().isDrawerOpen()) {
            NavigationDrawer.getInstance().closeDrawer();
        } else {
            //pop last fragment out of backstack
            final FragmentManager fm = getSupportFragmentManager();
            if (backStackListener == null) {
                backStackListener = new BackStackListener(this);
                fm.addOnBackStackChangedListener(backStackListener);
            }
            // From the information view fragment, the whole back stack is cleared and the home
            // fragment is started in its place. A container with no fragment would throw here.
            if (getSupportFragmentManager().findFragmentById(R.id.container).getTag().equals("information_view_fragment")) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                CaltaliaFragmentInitiator.startHomeFragment(this);
                NavigationDrawer.turnDrawerIndicatorOn();

            } else {
                // Pending transactions are executed first, so the tag and count checks below see
                // the current container.
                fm.executePendingTransactions();
                // finish existing activity
                if (getSupportFragmentManager().findFragmentById(R.id.container).getTag().equals("main_page_fragment")) {
                    this.finish();
                }
                // When exactly two entries remain, one is popped here. The count then drops to 1,
                // and the check below starts the home fragment.
                if (fm.getBackStackEntryCount() <= 2 && fm.getBackStackEntryCount() > 1) {
                    fm.executePendingTransactions();
                    fm.popBackStack();
                    fm.executePendingTransactions();
                }

                // With at most one entry left, the home fragment replaces whatever is shown. While
                // online, leaving a root fragment clears the stack instead.
                if (fm.getBackStackEntryCount() <= 1) {
                    CaltaliaFragmentInitiator.startHomeFragment(this);
                } else if (Arrays.asList(ROOT_FRAGMENTS).contains(getSupportFragmentManager().findFragmentById(R.id.container).getTag())
                        && !StartCaltaliaActivity.IS_OFF_LINE_MODE) {
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    CaltaliaFragmentInitiator.startHomeFragment(this);
                } else {
                    // In offline mode, back from the settings or on-device fragment with an empty
                    // stack closes the activity; otherwise, one entry is popped and applied at
                    // once.
                    if (StartCaltaliaActivity.IS_OFF_LINE_MODE && getFragmentManager().getBackStackEntryCount() == 0 && (getSupportFragmentManager().findFragmentById(R.id.container).getTag().equals("settings_fragment") ||
                            getSupportFragmentManager().findFragmentById(R.id.container).getTag().equals("on_device_container_fragment"))) {
                        this.finish();
                    } else {
                        fm.executePendingTransactions();
                        fm.popBackStack();
                        fm.executePendingTransactions();
                    }
                    // The pop can leave the container empty, and the tag lookup then throws; the
                    // exception is swallowed, so back still completes without the indicator
                    // change.
                    try {
                        if (Arrays.asList(ROOT_FRAGMENTS).contains(getSupportFragmentManager().findFragmentById(R.id.container).getTag())) {
                            NavigationDrawer.turnDrawerIndicatorOn();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }



    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Returning true keeps the menu displayed after the default preparation.
        return true;
    }

    /**
     * Recomputes the hearts from whether the user's likes contain the current track's ID. It
     * rebinds both like buttons to ToggleLikeAction for the track current at call time, and sets
     * the download button from the local database and the download queue. It must run again after
     * each track change, or the listeners keep the old track.
     */
    public void updateUserActions() {
        if (!actionsLocked) {
            currentUser = getCurrentUser();
            if (currentTrack != null && currentUser != null) {
                if (currentUser.getLikes() != null && currentUser.getLikes().contains(currentTrack.getTrackID())) {
                    likeButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_filled));
                    panelLikeButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_filled));
                    isLiked = true;
                } else {
                    likeButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_no_fill_mediaplayer));
                    panelLikeButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_no_fill));
                    isLiked = false;
                }
            } else {
                likeButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_no_fill_mediaplayer));
                panelLikeButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_no_fill));
                isLiked = false;
            }
            // The two buttons use different callbacks, LikeActionCallback and
            // FavoriteActionCallback, but both act on currentTrack.
            likeButton.setOnClickListener(new ToggleLikeAction(this, currentTrack, new LikeActionCallback(this), false));
            panelLikeButton.setOnClickListener(new ToggleLikeAction(this, currentTrack, new FavoriteActionCallback(this), false));

            TrackDataSource dataSource = new TrackDataSource(appContext);
            dataSource.open();
            // Button states: a track in the database or already queued gives a disabled download
            // icon, BUY gives the buy icon, STREAM is disabled, and DOWNLOAD is enabled. With no
            // current track the download icon is disabled.
            if (getCurrentTrack() != null && !dataSource.trackInDatabase(getCurrentTrack())) {
                TrackDownloadManager manager = TrackDownloadManager.getInstance(appContext);

                if (manager.isInQueue(getCurrentTrack().getTrackID())) {
                    buyButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_download_mediaplayer));
                    buyButton.setColorFilter(getResources().getColor(R.color.disabledMediaButton));
                    buyButton.setClickable(false);
                } else {
                    // A status other than BUY, STREAM or DOWNLOAD leaves the button as it was.
                    // Only BUY and DOWNLOAD set it to visible.
                    if (getCurrentTrack().getStatus() == Track.DownloadStatus.BUY) {
                        buyButton.setVisibility(View.VISIBLE);
                        buyButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_mediaplayer_buy));
                        buyButton.clearColorFilter();
                        buyButton.setClickable(true);
                    } else if (getCurrentTrack().getStatus() == Track.DownloadStatus.STREAM) {
                        buyButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_download_mediaplayer));
                        buyButton.setColorFilter(getResources().getColor(R.color.disabledMediaButton));
                        buyButton.setClickable(false);
                    } else if (getCurrentTrack().getStatus() == Track.DownloadStatus.DOWNLOAD) {
                        buyButton.setVisibility(View.VISIBLE);
                        buyButton.clearColorFilter();
                        buyButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_download_mediaplayer));
                        buyButton.setClickable(true);
                    }
                }
            } else {
                buyButton.setImageDrawable(getResources().getDrawable(R.drawable.svg_download_mediaplayer));
                buyButton.setColorFilter(getResources().getColor(R.color.disabledMediaButton));
                buyButton.setClickable(false);
            }
            dataSource.close();
        }
    }



    public JsonObject getSearchData() {
        return searchData;
    }


    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public Toolbar getToolBar() {
        return toolbar;
    }


    /**
     * Repeats the toolbar setup from onCreate for a toolbar that is found again, and replaces the
     * toolbar and toolbarTitle fields.
     */
    public void createToolBar() {
        Toolbar toolbarLayout = (Toolbar) findViewById(R.id.toolbar);

        if (toolbarLayout != null) {
            setSupportActionBar(toolbarLayout);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbarTitle);
            toolbarTitle.setTypeface(Typeface.SANS_SERIF);
            toolbarTitle.setAllCaps(false);
            toolbarTitle.setTextSize(20);
            this.toolbar = toolbarLayout;
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after any state restore, so the drawer toggle reads the drawer's
        // restored open or closed state.
        NavigationDrawer.getInstance().syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer receives the new configuration, for example after rotation.
        NavigationDrawer.getInstance().setConfiguration(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Audio focus is handed back and the service binding dropped on every destroy, including
        // one caused by a configuration change.
        if (audioManager != null && audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }

        if (mServerConn != null) {
            unbindService(mServerConn);
        }
    }

    @Override
    protected void onResume() {
        // The options menu is rebuilt on every resume. The progress labels are refreshed only when
        // the service is already set, and the service is bound again.
        this.invalidateOptionsMenu();
        super.onResume();
        if (musicService != null) {
            updateProgress();
        }
        AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_app_id));
        bindMusicService();


    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this, getResources().getString(R.string.facebook_app_id));
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // The offline flag is written on every pause, so the stored value follows the latest
        // in-memory state.
        prefs.edit().putBoolean(getString(R.string.offlineMode), IS_OFF_LINE_MODE).apply();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("Log", "onNewIntent(), intent = " + intent);
        if (intent.getExtras() != null) {
        }
        super.onNewIntent(intent);
        // Only replaces the intent that getIntent returns; the routing in onCreate does not run
        // again for this intent.
        setIntent(intent);
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The count is saved before the superclass so that it is part of the saved bundle.
        savedInstanceState.putInt(NOTIFICATION_COUNT, notificationCount);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * True shows a back arrow wired to BackClickListener. False restores the logo icon with no
     * click handler and moves the title back to x = 0. Both clear the toolbar menu.
     */
    public void toggleBackArrow(Boolean backOn) {
        if (backOn) {
            toolbar.getMenu().clear();
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
        } else {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.svg_white_character));
            toolbar.setNavigationOnClickListener(null);
            toolbar.getMenu().clear();
            toolbarTitle.refreshDrawableState();
            toolbarTitle.setX(0);
        }
    }

    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        return slidingUpPanel;
    }

    /**
     * Fetches a track's info in the background and, back on the main thread, starts playing it as
     * a one-track list and opens the panel. As an inner class it holds a reference to the activity
     * until it finishes.
     */
    class TrackInfoTask2 extends AsyncTask {
        private TrackInfoTask2() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchTrackInfo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object object) {
            startPlayerWithTrack((JsonObject) object);
        }

        /**
         * Returns null without a network connection. Otherwise it calls the API with the stored
         * token and the ID taken from the last path segment.
         */
        protected JsonObject fetchTrackInfo(String... trackID) {
            JsonObject jsonObject = null;

            if (!Utils.isNetworkAvailable(appContext)) {
            } else {
                String token = Utils.getToken(appContext);

                // For "x/42", i runs 4, 3, 2. At i = 2, substring(1, 2) is "/", so tID becomes
                // substring(2, 4), which is "42".
                String url = trackID[0];
                String tID = url;
                // Scans from the end for the last "/" and takes what follows it. If the string
                // holds no "/" (onCreate passes the ID alone), it is the ID.
                for (int i = url.length(); i > 0; i--) {
                    if (url.substring(i - 1, i).equals("/")) {
                        tID = url.substring(i, url.length());
                        break;
                    }
                }

                // A synchronous API call, made on the task's background thread.
                jsonObject = apiService.getInfoTrack(token, tID);
            }
            return jsonObject;
        }

        protected void startPlayerWithTrack(JsonObject object) {
            super.onPostExecute(object);
            // A null result, from no network or a failed fetch, or a missing service means nothing
            // is played and the panel stays as it was.
            if (object == null || musicService == null) {
                return;
            }
            Gson gson = new Gson();
            // Gson maps the JSON fields onto Track, and the single track is started at index 0 of
            // a one-item list.
            Track track = gson.fromJson(object, Track.class);
            List<Track> tracks = new ArrayList<>();
            tracks.add(track);
            musicService.startShowcasePlayer(tracks, 0);
            // The panel ignores expandPanel before its first layout, as in onCreate; it opens now.
            slidingUpPanel.expandPanel();
        }
    }
}
