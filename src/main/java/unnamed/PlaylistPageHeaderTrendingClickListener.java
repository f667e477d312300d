package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.PlaylistCardAdapter;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class PlaylistPageHeaderTrendingClickListener implements View.OnClickListener {

    final PlaylistCardAdapter.PlaylistPageHeaderHolder holder;
        final PlaylistCardAdapter adapter;

        public PlaylistPageHeaderTrendingClickListener(PlaylistCardAdapter.PlaylistPageHeaderHolder pageHeaderHolder,
                                                       PlaylistCardAdapter cardAdapter) {
            holder = pageHeaderHolder;
            adapter = cardAdapter;
        }

        @Override
        public void onClick(View v) {
            // The context is read through holder.adapter, not through this listener's adapter
            // field. It must be a StartCaltaliaActivity for the cast to succeed.
            CaltaliaFragmentInitiator.startTrendingTracksFragment(
                    (StartCaltaliaActivity) holder.adapter.ctx);
        }
}
