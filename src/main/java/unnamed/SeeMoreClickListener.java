/*
 * Each click builds a new SeeMore dialog fragment, hands it this card's track and shows it through
 * the fragment manager of the activity behind the collection adapter.
 */
package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Fragments.SeeMore.SeeMoreDialogFragment;
import com.caltalia.Model.Track;

public class SeeMoreClickListener implements View.OnClickListener{
    final CollectionCardAdapter adapter;
    final Track track;

    public SeeMoreClickListener(CollectionCardAdapter adapter, Track track){
        this.adapter = adapter;
        // The track is captured when the listener is built, so the dialog shows the track the card
        // was bound to.
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        SeeMoreDialogFragment dialog = new SeeMoreDialogFragment();
        dialog.setmTrack(track);
        // The adapter's context must be a StartCaltaliaActivity; the dialog is shown with an empty
        // tag.
        dialog.show(((StartCaltaliaActivity)CollectionCardAdapter.getContext(adapter)).getSupportFragmentManager(), "");
    }
}
