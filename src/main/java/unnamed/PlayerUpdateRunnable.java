package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.Service.CaltaliaMusicService;

/**
 * Keeps the player panel in step with the music service, once a second while the activity lives:
 * the head of the queue, the play icons, the loading spinners and the progress.
 */
public class PlayerUpdateRunnable implements Runnable {
    final StartCaltaliaActivity activity;

    public PlayerUpdateRunnable(StartCaltaliaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CaltaliaMusicService service = StartCaltaliaActivity.getMusicService(activity);
        if (service != null) {
            Track track = service.mTracks.peek();
            if (track == null) {
                // Nothing queued: the panel is hidden, as it starts.
                if (!activity.slidingUpPanel.isPanelHidden()) {
                    activity.slidingUpPanel.hidePanel();
                }
            } else {
                if (track != StartCaltaliaActivity.getCurrentTrack(activity)) {
                    showTrack(track);
                }
                if (activity.slidingUpPanel.isPanelHidden()) {
                    activity.slidingUpPanel.showPanel();
                }
                StartCaltaliaActivity.refreshProgress(activity);
            }

            int playIcon = service.isPlaying() ? R.string.icon_pause : R.string.icon_play;
            StartCaltaliaActivity.getPlayButton(activity).setText(playIcon);
            StartCaltaliaActivity.getPanelPlayButton(activity).setText(playIcon);

            // The spinners show while a queued track is still being prepared.
            int loading = (track != null && !service.isReady()) ? View.VISIBLE : View.INVISIBLE;
            StartCaltaliaActivity.getProgressBar(activity).setVisibility(loading);
            StartCaltaliaActivity.getMediaPlayerProgressBar(activity).setVisibility(loading);

            StartCaltaliaActivity.getPrevButton(activity).setEnabled(service.mLastTrack.size() > 0);
            StartCaltaliaActivity.getNextButton(activity).setEnabled(service.mTracks.size() > 1);
        }

        // Only one update stays pending, however often initPlayer starts this.
        StartCaltaliaActivity.getHandler(activity).removeCallbacks(this);
        if (!activity.isFinishing()) {
            StartCaltaliaActivity.getHandler(activity).postDelayed(this, 1000);
        }
    }

    /**
     * A new head of the queue: titles, artwork and the like and buy buttons follow it.
     */
    private void showTrack(Track track) {
        StartCaltaliaActivity.setCurrentTrack(activity, track);
        StartCaltaliaActivity.getTrackTitleView(activity).setText(track.getTitle());
        StartCaltaliaActivity.getArtistNameView(activity).setText(track.getArtist());
        StartCaltaliaActivity.getPanelTrackTitleView(activity).setText(track.getTitle());
        StartCaltaliaActivity.getPanelArtistNameView(activity).setText(track.getArtist());
        StartCaltaliaActivity.refreshArtwork(activity);
        activity.updateUserActions();
    }
}
