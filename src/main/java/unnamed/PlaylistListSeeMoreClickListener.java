package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.PlaylistListCardAdapter;
import com.caltalia.Fragments.SeeMore.SeeMoreDialogFragment;
import com.caltalia.Model.Track;

public class PlaylistListSeeMoreClickListener implements View.OnClickListener {

    final PlaylistListCardAdapter adapter;
    final Track track;

    public PlaylistListSeeMoreClickListener(
            PlaylistListCardAdapter listCardAdapter, Track t) {
        this.adapter = listCardAdapter;
        track = t;
    }

    @Override
    public void onClick(View v) {
        // A fresh dialog is built on each click and given this row's track before it is shown. The
        // adapter's context must be a StartCaltaliaActivity to supply the fragment manager.
        SeeMoreDialogFragment seeMoreDialogFragment = new SeeMoreDialogFragment();

        seeMoreDialogFragment.setmTrack(track);

        seeMoreDialogFragment.show(
                ((StartCaltaliaActivity) PlaylistListCardAdapter.getContext(adapter)).getSupportFragmentManager(),
                "");
    }
}
