/*
 * When clicked, starts the music service's showcase player on the adapter's tracks from this
 * card's position.
 */
package unnamed;

import android.view.View;

import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Service.CaltaliaMusicService;

public class CollectionPlayClickListener implements View.OnClickListener {
    final CollectionCardAdapter adapter;
    final int position;

    public CollectionPlayClickListener(CollectionCardAdapter adapter, int position){
        this.adapter = adapter;
        // Fixed at construction, so each card needs its own listener.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CaltaliaMusicService.getInstance().startShowcasePlayer(CollectionCardAdapter.getTracks(adapter), position);
    }
}
