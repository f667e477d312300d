/*
 * Item click handler that starts the showcase player on the vibes fragment's tracks at the tapped
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.VibesPageFragment;
import com.caltalia.Service.CaltaliaMusicService;

public class VibesItemClickListener implements AdapterView.OnItemClickListener {

    final VibesPageFragment fragment;

    public VibesItemClickListener(VibesPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is passed unchanged, so row 3 starts at track index 3.
        CaltaliaMusicService.getInstance().startShowcasePlayer(VibesPageFragment.getTracks(fragment), position);
    }
}
