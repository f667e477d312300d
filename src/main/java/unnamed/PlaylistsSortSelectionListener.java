/*
 * Rebuilds the playlists container when the sort spinner changes. Static setters store the new
 * position, the lowercased item text as the selected tab, and the current pager page. The
 * container fragment is then started again.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Playlists.PlaylistsContainerFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class PlaylistsSortSelectionListener implements AdapterView.OnItemSelectedListener {
    final PlaylistsContainerFragment fragment;

    public PlaylistsSortSelectionListener(PlaylistsContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // The stored selection is read without a fragment, so it outlives the restart. When the
        // rebuilt spinner reports the same position, nothing restarts again.
        if (PlaylistsContainerFragment.getSpinnerSelection() != PlaylistsContainerFragment.getSpinner(fragment).getSelectedItemPosition()) {
            PlaylistsContainerFragment.setSpinnerSelection(PlaylistsContainerFragment.getSpinner(fragment).getSelectedItemPosition());
            PlaylistsContainerFragment.setSelectedTab(PlaylistsContainerFragment.getSpinner(fragment).getSelectedItem().toString().toLowerCase());
            PlaylistsContainerFragment.setCurrentPageIndex(PlaylistsContainerFragment.getViewPager(fragment).getCurrentItem());
            CaltaliaFragmentInitiator.startPlaylistsContainerFragment(fragment.getActivity());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
