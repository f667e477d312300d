package unnamed;

import android.view.View;

import com.caltalia.Fragments.Purchase.PurchaseCompleteFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.DownloadQueueItem;
import com.caltalia.MyLibrary.TrackDownloadManager;

/**
 * Queues the purchased track as an MP3 download, then goes to the home screen.
 */
public class PurchaseCompleteDownloadClickListener implements View.OnClickListener {
    final PurchaseCompleteFragment fragment;

    public PurchaseCompleteDownloadClickListener(PurchaseCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The queue entry is built from this fragment's activity, track and download URL, so this
        // runs before leaving the screen.
        TrackDownloadManager.getInstance(fragment.getActivity()).addToQueue(new DownloadQueueItem(fragment.getActivity(), PurchaseCompleteFragment.getTrack(fragment), PurchaseCompleteFragment.getDownloadUrl(fragment), TrackDownloadManager.SongType.MP3), false);
        CaltaliaFragmentInitiator.startHomeFragment(fragment.getActivity());
    }
}
