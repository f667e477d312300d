package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.PlaylistCardAdapter;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class PlaylistPageHeaderPopularClickListener implements View.OnClickListener {

    final PlaylistCardAdapter.PlaylistPageHeaderHolder holder;
    final PlaylistCardAdapter adapter;

    public PlaylistPageHeaderPopularClickListener(PlaylistCardAdapter.PlaylistPageHeaderHolder pageHeaderHolder,
                                                  PlaylistCardAdapter cardAdapter) {
        holder = pageHeaderHolder;
        adapter = cardAdapter;
    }

    @Override
    public void onClick(View v) {
        // The context comes from holder.adapter rather than the adapter field. It must be a
        // StartCaltaliaActivity or the cast throws.
        CaltaliaFragmentInitiator.startPopularTracksFragment(
                (StartCaltaliaActivity) holder.adapter.ctx);
    }
}
