package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.PlaylistCardAdapter;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class PlaylistCardNewestClickListener implements View.OnClickListener {

    final PlaylistCardAdapter adapter;

    public PlaylistCardNewestClickListener(PlaylistCardAdapter cardAdapter) {
        this.adapter = cardAdapter;
    }

    @Override
    public void onClick(View v) {
        // Opens the newest list. The adapter's ctx must be a StartCaltaliaActivity or the cast
        // throws ClassCastException.
        CaltaliaFragmentInitiator.startNewestTracksFragment(
                (StartCaltaliaActivity) adapter.ctx);
    }
}
