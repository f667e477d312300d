/*
 * Click handler for the player's buy button that branches on the current track's download status:
 * a track to buy opens the payment form, a track to download is queued as an MP3 for a signed-in
 * user, and any other status only closes the data source.
 */
package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.DownloadQueue;
import com.caltalia.Misc.Utils;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.DownloadQueueItem;
import com.caltalia.Model.Track;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;

public class DownloadClickListener implements View.OnClickListener {
    final StartCaltaliaActivity activity;

    public DownloadClickListener(StartCaltaliaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opened up front and closed on every branch.
        TrackDataSource dataSource = new TrackDataSource(StartCaltaliaActivity.getAppContext(activity));
        dataSource.open();

        if(activity.getCurrentTrack().getStatus() == Track.DownloadStatus.BUY){
            // The app context is cast to StartCaltaliaActivity, so it must be the activity itself
            // here.
            CaltaliaFragmentInitiator.startPaymentFormFragment((StartCaltaliaActivity) StartCaltaliaActivity.getAppContext(activity), activity.getCurrentTrack());
            DownloadQueue.getInstance().updateListeners();
            dataSource.close();
        }else if(activity.getCurrentTrack().getStatus() == Track.DownloadStatus.DOWNLOAD){
            // A user with no email counts as not signed in and is asked to log in instead.
            if(StartCaltaliaActivity.getCurrentUser(activity) != null && StartCaltaliaActivity.getCurrentUser(activity).getEmail() != null) {
                TrackDownloadManager.getInstance(StartCaltaliaActivity.getAppContext(activity)).addToQueue(new DownloadQueueItem(StartCaltaliaActivity.getAppContext(activity), activity.getCurrentTrack(), TrackDownloadManager.SongType.MP3), false);
                // After queuing, the button shows the download icon greyed out and stops taking
                // clicks, so the same track is not queued twice from this button.
                StartCaltaliaActivity.getBuyButton(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.svg_download_mediaplayer));
                StartCaltaliaActivity.getBuyButton(activity).setColorFilter(activity.getResources().getColor(R.color.disabledMediaButton));
                StartCaltaliaActivity.getBuyButton(activity).setClickable(false);
            }else{
                Utils.askToLogin(StartCaltaliaActivity.getAppContext(activity), "Download");
            }
            dataSource.close();
        }else{
            dataSource.close();
        }
    }
}
