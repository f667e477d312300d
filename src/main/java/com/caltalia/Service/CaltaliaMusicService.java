/*
 * Plays a queue of Track objects through a single MediaPlayer, either streaming a preview from the
 * app's domain or opening a downloaded file, and keeps an ongoing media-control notification in
 * step with playback. The head of mTracks is the current track, and mLastTrack is a history list,
 * so playNext and playPrev move tracks between the two lists before calling play. onStartCommand
 * must run before any playback call, because it creates the player, the application context, the
 * notification manager and the image loader that play, setupPlayback and the notification methods
 * all use. play resets the player, chooses a data source and prepares asynchronously; onPrepared
 * then starts the track and onCompletion advances the queue. Static fields expose the running
 * service and its context to other classes, and releaseResources tears all of this down when the
 * task is removed.
 */
package com.caltalia.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;
import com.caltalia.Tasks.GetBitmapFromDiscTask;
import com.caltalia.Tasks.TrackPlayedTask;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import unnamed.CallStateListener;
import unnamed.CoverLoadListener;
import unnamed.NotificationArtworkObserver;
import unnamed.MusicServiceErrorObserver;
import unnamed.PlaybackErrorObserver;

/**
 * This class will play the music and load the artwork stored within the track model objects
 */
public class CaltaliaMusicService extends Service implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	/**
	 * Guards the one-time setup in onStartCommand: it is set true at the end of setup and cleared
	 * by releaseResources, so the next start command rebuilds the player and loader.
	 */
	public static Boolean serviceStarted = false;
	/* This is the media player object */
	public MediaPlayer mediaPlayer;
	/**
	 * Holds the most recently built notification; each buildNotification call overwrites it.
	 */
	public Notification notification;
	/* this is the notification manager */
	static NotificationManager notificationManager;
	/**
	 * The shared ImageLoader singleton, initialised in onStartCommand and destroyed and nulled in
	 * releaseResources.
	 */
	private ImageLoader imageLoader;
	
	/* local binder used to connect service with ui */
	private final IBinder binder = new LocalBinder();
	/* wifi lock for keeping the wifi open while playing */
	private WifiManager.WifiLock wifiLock;
	
	/* this linked list holds the objects of the tracks */
	public LinkedList<Track> mTracks = new LinkedList<Track>();
	/**
	 * History of tracks taken off the head of mTracks, with the most recent at the end; playPrev
	 * takes from that end, and the notification offers Prev only while this list is non-empty.
	 */
	public LinkedList<Track> mLastTrack = new LinkedList<Track>();	
	
	/**
	 * The card button of the track now playing: it shows the pause icon while its track plays and
	 * is switched back to the play icon when another card takes over or play stops the current
	 * track.
	 */
	private ImageButton cardButton;

	/**
	 * Reassigned on every play call and opened and closed within that call.
	 */
	private TrackDataSource trackSource;
	
	/**
	 * Application context set in onStartCommand; it is null until then, so every method that uses
	 * it needs a started service.
	 */
	private static Context context;
	/**
	 * Set in onCreate; many methods call through this field rather than this, which refers to the
	 * same object.
	 */
	private static CaltaliaMusicService instance = null;
	
	private static String vibe;

	/**
	 * Registered for call-state events in onStartCommand and unregistered in releaseResources.
	 */
	PhoneStateListener phoneListener = new CallStateListener(this);

	/**
	 * Reset to false for each new track in play and set by setPlayed just before the PLAYED
	 * interaction is reported.
	 */
	private Boolean played = false;

	/**
	 * Reset to false for each new track in play and set by setListened just before the LISTEN
	 * interaction is reported.
	 */
	private Boolean listened = false;

	/**
	 * False while a track is preparing and true once onPrepared has run; getDuration reads it.
	 */
	private Boolean ready = false;

	/**
	 * True when the current track plays from a file on disk; goOffline clears the queue only when
	 * this is false.
	 */
	private boolean localSource = false;

	/**
	 * Returns the same static field as getInstance, which is null before onCreate has run.
	 */
	public static CaltaliaMusicService currentService() {
		return instance;
	}

	/**
	 * Reads the flag from the given service, so a null argument throws NullPointerException.
	 */
	public static boolean isLocalSource(CaltaliaMusicService instance) {
		return instance.localSource;
	}

	/**
	 * Null until onStartCommand has run for the first time.
	 */
	public static Context getContext() {
		return context;
	}

	public static CaltaliaMusicService getInstance() {
		return instance;
	}

	public CaltaliaMusicService() {
		
	}

	/**
	 * Only records the instance; the heavier setup waits for onStartCommand.
	 */
	@Override
	public void onCreate() {
		instance = this;
	}

	/**
	 * START_STICKY asks the system to recreate the service after it is killed. Setup runs once per
	 * serviceStarted cycle, so repeated start commands just return.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!serviceStarted) {
			// Releases a player left over from an earlier cycle before a new one is created.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}

			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

			mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			context = getApplicationContext();
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			
			/* default display options for the image loader; on holidays the christmas logo is used as placeholder */
			final DisplayImageOptions imgOpt = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.svg_logo_character)
					.showImageForEmptyUri(R.drawable.svg_logo_character)
					.showImageOnFail(R.drawable.svg_logo_character)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			
			// Utils.isHoliday() picks these options over imgOpt only when the loader is
			// initialised, so a change of season takes effect on the next setup.
			final DisplayImageOptions imgOptChristmas = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.svg_logo_character_christmas)
					.showImageForEmptyUri(R.drawable.svg_logo_character_christmas)
					.showImageOnFail(R.drawable.svg_logo_character_christmas)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			
			final ImageLoaderConfiguration imgConf = new ImageLoaderConfiguration.Builder(
					context)
					.defaultDisplayImageOptions(
							Utils.isHoliday() ? imgOptChristmas : imgOpt)
					.build();
			
			// The loader is a process-wide singleton, configured here once per setup cycle.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(imgConf);
			serviceStarted = true;
		}

		return START_STICKY;
	}

    /**
     * Retrieve the NotificationImage from the server.
     * This is wrapped in a check for Offline Mode.
     * @todo combine / get rid of - these methods are super difficult to follow what's going on!
     */
    public void getNotificationImage(final String artists, final String title, final boolean status, final boolean callType) {
		// In online mode an existing artwork file for the head track goes straight to
		// showNotification; otherwise the small-artwork URL is loaded and CoverLoadListener
		// receives the result. Offline mode skips the network. callType is passed on as the
		// show-foreground flag, and mTracks must be non-empty.
		if (!StartCaltaliaActivity.IS_OFF_LINE_MODE) {
			/* this is where the image is saved in offline mode. So if there is an image already saved, don't need to load it again */
			final String artwork = mTracks.peek().getArtwork();

			if (new File(artwork).exists()) {
				showNotification(artists, title, status, callType);
			} else {
				final String url = Utils.convertImgURL(mTracks.peek()
						.getArtwork(), Utils.SMALL_ARTWORK, context);

				imageLoader.loadImage(url, new CoverLoadListener(this, callType, artists, title, status));
			}
		} else {
			showNotification(artists, title, status, callType);
		}
	}

	/**
	 * Make the actual notification and put it in the player
	 */
	private void showNotification(String artists, String title, Boolean isPlaying, Boolean showForeground) {
		// Reads the head track again from the database to get its stored artwork path. An existing
		// file is decoded in a background task whose observer builds the notification; otherwise
		// the bundled large logo is used at once. If the track is not in the database, nothing is
		// shown.
		final GetBitmapFromDiscTask imageLoaderTask = new GetBitmapFromDiscTask(new NotificationArtworkObserver(this, showForeground, artists, title, isPlaying));

		/* //todo look into Database source on disk */
		TrackDataSource trackSource = new TrackDataSource(context);
		// The data source is opened for this single lookup and closed right after it.
		trackSource.open();
		Track track = trackSource
				.getTrackFromDatabase(mTracks.peek().getTrackID());
		trackSource.close();

		if (track != null) {
			File file = new File(track.getArtwork());

			if (file.exists()) {
				imageLoaderTask.execute(file);
			} else {
                Bitmap defaultArtwork = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.caltalia_logo_large);
                // Uses the same NOTIFICATION_ID as updateNotification, so the foreground
                // notification and later updates replace one another.
                instance.startForeground(KillNotificationsService.NOTIFICATION_ID,
                        instance.buildNotification(artists, title, isPlaying, defaultArtwork));
                instance.updateNotification(artists, title, isPlaying, defaultArtwork);
			}
		}
	}
	
	/**
	 * Rebuilds the notification and posts it under the shared id, replacing the previous one; it
	 * always returns true.
	 */
	public boolean updateNotification(String artists, String title,	boolean status, Bitmap image) {
		notificationManager.notify(KillNotificationsService.NOTIFICATION_ID,  buildNotification(artists, title, status, image));
		return true;
	}

	/**
	 * Builds the player notification with its expanded and collapsed views.
	 */
//todo refactor BUILD NOTIFICATION. MAKE A STATIC BUILD NOTIFICATION CLASS
	public Notification buildNotification(String artists, String title,	boolean status, Bitmap image) {
		/* app starts main activity */
		Intent startMainActivity = new Intent(context,StartCaltaliaActivity.class);
		// The action tells StartCaltaliaActivity to open the player.
		startMainActivity.setAction(context.getString(R.string.action_show_player));
		startMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
		taskStackBuilder.addNextIntent(startMainActivity);

		/* intents */
		Intent previous = new Intent("com.caltalia.ACTION_PREV");
		Intent play = new Intent("com.caltalia.ACTION_PLAY");
		Intent next = new Intent("com.caltalia.ACTION_NEXT");
		Intent close = new Intent("com.caltalia.ACTION_CLOSE");

		/* intent pending, handles broadcasts with the listener */
		PendingIntent contentIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		// All four broadcasts share request code 100 but have different actions, so the system
		// keeps them as distinct PendingIntents.
		PendingIntent closeButtonIntent = PendingIntent.getBroadcast(context, 100, close, 0);
		PendingIntent prevButtonIntent = PendingIntent.getBroadcast(context, 100, previous, 0);
		PendingIntent pauseButtonIntent = PendingIntent.getBroadcast(context, 100, play, 0);
		PendingIntent nextButtonIntent = PendingIntent.getBroadcast(context, 100, next, 0);

		Typeface iconFont = Typefaces.get(context, Utils.FONT_AWESOME_PATH);

		String pauseTitle = "";
		int pauseIcon = 0;

		// status true means playing, so the button offers Pause; false offers Play.
		if (!status) {
			pauseIcon = R.drawable.ic_action_play;
			pauseTitle = "Play";
		} else {
			pauseIcon = R.drawable.ic_action_pause;
			pauseTitle = "Pause";
		}

		String nextTitle = "";
		int nextIcon = 0;
		// Next appears only when the queue holds more than the current track; with size 1 the icon
		// stays 0 and the title stays empty.
		if (instance.getInstance().mTracks.size() > 1) {
			nextIcon = R.drawable.ic_action_next;
			nextTitle = "Next";
		}

		String previousTitle = "";
		int previousIcon = 0;
		// Prev appears only when there is history to return to.
		if (!instance.getInstance().mLastTrack.isEmpty()) {
			previousIcon = R.drawable.ic_action_previous;
			previousTitle = "Prev";
		}

		final RemoteViews expanded = new RemoteViews(getPackageName(),
				R.layout.mediaplayer_notification);
		final RemoteViews collapsed = new RemoteViews(getPackageName(),
				R.layout.mediaplayer_notification_small);
		notification = new Notification.Builder(context)
				.setContentTitle(title)
				.setContentText(artists)
				.setSmallIcon(R.drawable.svg_white_character)
				.setLargeIcon(image)
				.setPriority(Notification.PRIORITY_MAX)
				.setContentIntent(contentIntent)
				.setAutoCancel(false)
				.setOngoing(true)
				.addAction(previousIcon, previousTitle, prevButtonIntent)
				.addAction(pauseIcon, pauseTitle, pauseButtonIntent)
				.addAction(nextIcon, nextTitle, nextButtonIntent).build();

		// Together with setOngoing(true), this keeps the user from swiping the notification away.
		notification.flags |= Notification.FLAG_NO_CLEAR;

		expanded.setImageViewBitmap(R.id.notificationTrackArt, image);
		expanded.setTextViewText(R.id.notificationTrackTitle, artists);
		expanded.setTextViewText(R.id.notificationArtistName, title);

		expanded.setOnClickPendingIntent(R.id.notificationPreviousButton,
				prevButtonIntent);
		expanded.setOnClickPendingIntent(R.id.notificationPlayButton,
				pauseButtonIntent);
		expanded.setOnClickPendingIntent(R.id.notificationNextButton,
				nextButtonIntent);
		expanded.setOnClickPendingIntent(R.id.notificationCloseButton,
				closeButtonIntent);

		
		// The close glyph comes from the icon font and is rendered to a bitmap at size 23 by Utils
		// for the remote view.
		expanded.setImageViewBitmap(R.id.notificationCloseButton,
				Utils.setTypeFaceForRemoteView(context, 23, iconFont,
						getString(R.string.icon_close)));
		expanded.setImageViewBitmap(R.id.notificationPreviousButton,
				BitmapFactory.decodeResource(context.getResources(),
						previousIcon));
		expanded.setImageViewBitmap(R.id.notificationPlayButton,
				BitmapFactory.decodeResource(context.getResources(),
						pauseIcon));
		expanded.setImageViewBitmap(R.id.notificationNextButton,
				BitmapFactory.decodeResource(context.getResources(), nextIcon));

		collapsed.setImageViewBitmap(R.id.notificationSmallTrackArt, image);
		collapsed.setTextViewText(R.id.notificationSmallTrackTitle, artists);
		collapsed.setTextViewText(R.id.notificationSmallArtistName, title);

		collapsed.setOnClickPendingIntent(R.id.notificationSmallPreviousButton,
				prevButtonIntent);
		collapsed.setOnClickPendingIntent(R.id.notificationSmallPlayButton,
				pauseButtonIntent);
		collapsed.setOnClickPendingIntent(R.id.notificationSmallNextButton,
				nextButtonIntent);

		collapsed.setImageViewBitmap(R.id.notificationSmallPreviousButton,
				BitmapFactory.decodeResource(context.getResources(),
						previousIcon));
		collapsed.setImageViewBitmap(R.id.notificationSmallPlayButton,
				BitmapFactory.decodeResource(context.getResources(),
						pauseIcon));
		collapsed.setImageViewBitmap(R.id.notificationSmallNextButton,
				BitmapFactory.decodeResource(context.getResources(), nextIcon));

		// The custom layouts replace the builder's default views; only the expanded one has a
		// close button.
		notification.bigContentView = expanded;
		notification.contentView = collapsed;

		return notification;
	}
	
	@Override
	public void onLowMemory(){
		// Only logs; no memory is freed here.
		Log.e("SERVICE", "LOW MEMORY!!! DO SOMETHING BOUT IT.");
	}

	@Override
	public void onTrimMemory(int level){
		// Only logs the trim level; nothing is released.
		Log.e("SERVICE", "TRIM MEMORY!!! DO SOMETHING BOUT IT. Level - " + level);
	}

	/**
	 * serviceStarted is cleared first so the next onStartCommand runs full setup. If the player or
	 * loader is already null, the NullPointerException ends the block at that step and is only
	 * printed.
	 */
	private void releaseResources() {
		serviceStarted = false;
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		try {
			// stopSelf only requests the stop; the releases below still run in this call.
			stopSelf();
			mediaPlayer.release();
			mediaPlayer = null;

			imageLoader.destroy();
			imageLoader = null;

			stopForeground(true);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Clients get a LocalBinder, from which they fetch the service itself.
		return binder;
	}
		
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		releaseResources();
	}
	
	/** 
	 * used by activities to access service's public methods
	 */
	public class LocalBinder extends Binder {
		/**
		 * Gives bound activities the service object for direct method calls.
		 */
		public CaltaliaMusicService getService() {
			return CaltaliaMusicService.this;
		}
	}

	/**
	 * Returns the live queue, so callers' changes affect playback order.
	 */
	public LinkedList<Track> getTracks() {
		return mTracks;
	}

	/**
	 * Appends to the current queue without clearing it.
	 */
	public void setTracks(List<Track> tracks) {
		mTracks.addAll(tracks);

	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// Each finished track advances the queue automatically.
		playNext();
	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		// Registered in setupPlayback; ready must be set before start so getDuration can query the
		// player.
		ready = true;
		arg0.start();
	}

	public String getCurrentTrackId() {
		// Returns null when the queue is empty.
		return mTracks.peek() == null ? null : mTracks.peek().getTrackID();
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	public Boolean isReady() {
		return ready;
	};

	/**
	 * Replaces the queue with tracks and moves the first position entries into a cleared history
	 * in order. For A,B,C with position 2, the history becomes [A,B] and the queue [C]. The old
	 * card button is reset, the new one shows pause, and then play starts C.
	 */
	public void startShowcasePlayer(List<Track> tracks, int position, ImageButton button) {
		mTracks = new LinkedList<Track>();
		try {
			if (mLastTrack != null) {
				mLastTrack.clear();
			}
			mTracks.addAll(tracks);

			// A position past the end of the list makes poll return null, so null entries end up
			// in the history.
			for (int i = 0; i < position; i++) {
				mLastTrack.addLast(mTracks.poll());
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		if (cardButton != null) {
			cardButton.setImageDrawable(this.getResources().getDrawable(
					R.drawable.svg_play_card));
		}

		try {
			// A null button throws inside this try, which is caught and logged.
			cardButton = button;
			cardButton.setImageDrawable(this.getResources().getDrawable(
					R.drawable.svg_pause_card));
		} catch (Exception e) {
			Log.e("oopsy", "daisy");
		}

		play();
	}

	/**
	 * Same queue setup as the overload above, but cardButton is left as it was.
	 */
	public void startShowcasePlayer(List<Track> tracks, int position) {
		mTracks = new LinkedList<Track>();
		try {
			if (mLastTrack != null) {
				mLastTrack.clear();
			}
			mTracks.addAll(tracks);

			for (int i = 0; i < position; i++) {
				mLastTrack.addLast(mTracks.poll());
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		play();
	}

	/**
	 * Queues only this track and leaves the history as it is, so playPrev can still return to
	 * earlier tracks. Playback starts before the card icons are swapped.
	 */
	public void startShowcasePlayer(Track track, ImageButton button) {
		try {
			mTracks = new LinkedList<Track>();
			mTracks.add(track);

			play();
		} catch (NullPointerException e) {
			Log.e("CaltaliaNullPointerError",
					"Nullpointer exception got thrown");
		}

		if (cardButton != null) {
			cardButton.setImageDrawable(this.getResources().getDrawable(
					R.drawable.svg_play_card));
		}
		try {
			cardButton = button;

			cardButton.setImageDrawable(this.getResources().getDrawable(
					R.drawable.svg_pause_card));
		} catch (Exception e) {
			Log.e("oopsy", "daisy");
		}
	}

	/**
	 * Single-track variant that leaves the card button and history untouched.
	 */
	public void startShowcasePlayer(Track track) {
		try {
			mTracks = new LinkedList<Track>();
			mTracks.add(track);

			play();
		} catch (NullPointerException e) {
			Log.e("CaltaliaNullPointerError",
					"Nullpointer exception got thrown");
		}
	}

	/**
	 * Plays the head of the queue from scratch. The current track is stopped, the player is reset,
	 * and a track with a preview or a storage path is prepared asynchronously. An empty queue, or
	 * a head with neither, leaves the player reset and silent.
	 */
	public void play() {
		try {
			if (mediaPlayer.isPlaying()) {
				if (cardButton != null) {
					cardButton.setImageDrawable(this.getResources().getDrawable(
							R.drawable.svg_play_card));
				}
				mediaPlayer.stop();
			}

			// Returns the player to the Idle state, which setDataSource requires.
			mediaPlayer.reset();

			Track track = mTracks.peek();

			if (track != null) {
				if (track.getPreview() != null
						|| track.getStoragePath() != null) {
					ready = false;
					// setupPlayback runs again after prepareAsync, so the listeners, locks and
					// notification are set both before and after the source is chosen.
					instance.setupPlayback();
					played = false;
					listened = false;
					trackSource = new TrackDataSource(context);
					trackSource.open();
					try {
						/* prefer the downloaded copy of the track if it is still on disk */
						if (track.getStoragePath() == null && trackSource.trackInDatabase(track)) {
							Track trackFromDatabase = trackSource.getTrackFromDatabase(track.getTrackID());
							File trackOnDisk = new File(trackFromDatabase.getStoragePath());
							if(trackOnDisk.exists()){
								track = trackFromDatabase;
							}
						}
					} finally {
						// The finally block closes the database even when the lookup throws.
						trackSource.close();
					}
					
					if(track.getStoragePath() != null) {
						if(new File(track.getStoragePath()).exists()){
							localSource = true;
							mediaPlayer.setDataSource(context, Uri.parse(track.getStoragePath()));
						} else {
							Toast.makeText(context, "Did not find track " + track.getTitle() , Toast.LENGTH_SHORT).show();
							// A missing file shows a toast and skips ahead via playNext, which
							// runs its own play call for the next track.
							playNext();
						}
					} else {
						localSource = false;
						// The stream URL is the domain string followed by the preview's path.
						final String TEMP_SONG_URI = context.getString(R.string.caltalia_domain) + track.getPreview().getPath();
						mediaPlayer.setDataSource(TEMP_SONG_URI);
					}
					
					// Returns at once; onPrepared starts playback when buffering completes.
					mediaPlayer.prepareAsync();
					instance.setupPlayback();
				}

			}
		}/* just catching all these errors at once */
		catch (IllegalArgumentException | SecurityException
					| IllegalStateException | IOException | NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only streamed playback is stopped: both lists are cleared, the foreground notification is
	 * removed and the player is reset. A local file keeps playing.
	 */
	public void goOffline() {
		try {
			if (!localSource) {
				stopForeground(true);
				mLastTrack.clear();
				mTracks.clear();
				
				mediaPlayer.reset();
			}
		} catch (NullPointerException e) {
			Log.e("NullPointerException",
					"See CaltaliaMusicService.goOffline()");
		}
	}

	public void setPlayed() {
		this.played = true;
		// Reports the head track's PLAYED interaction in a background task; errors go to
		// MusicServiceErrorObserver.
		new TrackPlayedTask(context, mTracks.peek(), new MusicServiceErrorObserver(this))
				.execute(TrackPlayedTask.TrackInteraction.PLAYED);
	}
	
	public void setListened() {
		this.listened = true;
		// Reports the head track's LISTEN interaction in a background task; errors go to
		// PlaybackErrorObserver.
		new TrackPlayedTask(context, mTracks.peek(), new PlaybackErrorObserver(this))
				.execute(TrackPlayedTask.TrackInteraction.LISTEN);
	}

	public Boolean isPlayed() {
		return this.played;

	}
	
	public Boolean isListened() {
		return this.listened;
	}

	/* registers the player listeners, takes the wake and wifi locks and shows the notification */
	private void setupPlayback() {
		mediaPlayer.setOnPreparedListener(instance);
		mediaPlayer.setOnCompletionListener(instance);
		mediaPlayer.setOnErrorListener(instance);

		// Makes the player hold a partial wake lock while it plays, keeping the CPU awake with the
		// screen off.
		mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);

		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// The lock is created once and reused across tracks.
		if (wifiLock == null) {
			wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL,
					"wifilock");
		}
		// Checking isHeld avoids stacking acquisitions, since a reference-counted WifiLock needs
		// one release per acquire.
		if (!wifiLock.isHeld()) {
			wifiLock.acquire();
		}

		// Posts the notification as playing and in the foreground, which needs a non-empty queue.
		getNotificationImage(mTracks.peek().getArtist(),
				mTracks.peek().getTitle(), true, true);
	}

    /**
     * @todo  refactor to work flow on menu items?
     * NOTE: if there are no previous tracks, the mediaplayer doesno anything.
     */
	public void playPrev() {
		/* lastTrack list has tracks still in the playlist loaded in memory, so we have it go back the the previous track */
		if (mLastTrack.size() > 0) {
			// Moves the latest history entry back to the front of the queue. For history [A,B] and
			// queue [C], it becomes history [A] and queue [B,C], and play starts B.
			mTracks.addFirst(mLastTrack.removeLast());
			play();
		}
	}

	public void playNext() {
		if(mTracks != null) {
			// The head moves to the history even when the queue is empty, in which case poll adds
			// null. After the last track, for example queue [C], the history gains C, the queue is
			// empty and nothing plays.
			mLastTrack.addLast(mTracks.poll());
		}

		if(mTracks.size() > 0) {
			play();
		}
	}
	
	public void stop() {
		// Passes straight to the player, which must already exist.
		mediaPlayer.stop();
	}
		
	public void release() {
		// Releases the player but keeps the field set.
		mediaPlayer.release();
	}
		
	public void start() {
		try {
			Log.d("Log", "start called");

            // Resuming re-acquires the WiFi lock and posts the foreground notification again
            // before the player starts.
            instance.setupPlayback();

            mediaPlayer.start();
		} catch (NullPointerException e) {
			Log.e("CaltaliaNullPointerError",
					"click play before song loads (fast click)");
			Log.d("Log", "start failed");
		}
	}

	public void pause() {
		try {
			// Acts only while playing. After pause, isPlaying is false, so the notification shows
			// Play and is posted without the foreground flag. The WiFi lock is released, while the
			// wake lock follows the player.
			if (mediaPlayer.isPlaying()) {
				Log.d("Log", "pause called");
				mediaPlayer.pause();
				getNotificationImage(mTracks.peek().getArtist(), mTracks
						.peek().getTitle(), mediaPlayer.isPlaying(), false);

				if (wifiLock.isHeld()) {
					wifiLock.release();
				}
			} else {
				Log.d("Log", "pause NOT called");
			}

		} catch (NullPointerException e) {
			Log.e("CaltaliaNullPointerError",
					"click pause before song loads (fast click)");
			Log.d("Log", "pause failed");
		}
	}


	public String getCurrentVibe() {
		// The vibe is static, so it is shared rather than held per service object.
		return vibe;
	}
	
	/**
	 * @param vibeMessage
	 */
	public void setCurrentVibe(String vibeMessage) {
		try {
			// "CALTALIA" and the latest-mix title are stored unchanged. Any other value gets a hash
			// prefix, so "chill" becomes "#chill". A null message leaves the vibe unchanged.
			if (vibeMessage.equals("CALTALIA") || vibeMessage.equals(context.getString(R.string.mix_latest_title))) {
				vibe = vibeMessage;
			} else {
				vibe = "#" + vibeMessage;
			}
		} catch (NullPointerException e) {
			Log.e("CaltaliaNullPointerError",
					"Invalid/Missing vibe.");
		}
	}

	public int getDuration() {
		// This returns 0 when there is no player or no prepared track: asking an idle or preparing
		// player would put it in its error state. getCurrentPosition and seekTo below expect a
		// player to exist.
		return (mediaPlayer == null || !ready) ? 0 : mediaPlayer.getDuration();
	}

	public int getCurrentPosition() {
		// The position is in milliseconds and needs an existing player.
		return mediaPlayer.getCurrentPosition();
	}

	public void seekTo(int position) {
		// The position is in milliseconds and needs an existing player.
		mediaPlayer.seekTo(position);
	}

	public boolean isPlaying() {
		// Reports false when no player exists instead of throwing.
		return (mediaPlayer != null) ? mediaPlayer.isPlaying() : false;
	}
}
