/*
 * When clicked, starts the music service's showcase player with the adapter's tracks, beginning at
 * the stored position.
 */
package unnamed;

import android.view.View;

import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Service.CaltaliaMusicService;

public class CollectionShowcaseClickListener implements View.OnClickListener {
    final CollectionCardAdapter adapter;
    final int position;

    public CollectionShowcaseClickListener(CollectionCardAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Tracks are read at click time, so the stored position must still index them.
        CaltaliaMusicService.getInstance().startShowcasePlayer(CollectionCardAdapter.getTracks(adapter), position);
    }
}
