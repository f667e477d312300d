/*
 * Spinner adapter for the playlists container that leaves the currently selected choice out of the
 * dropdown by giving it a hidden TextView 2 pixels high.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltalia.Adapters.TextLessAdapter;
import com.caltalia.Fragments.Playlists.PlaylistsContainerFragment;

public class PlaylistsSpinnerAdapter extends TextLessAdapter {

    final PlaylistsContainerFragment fragment;

    public PlaylistsSpinnerAdapter(PlaylistsContainerFragment fragment, Context context, int textViewResourceId, String[] objects, boolean textLessMode) {
        super(context,textViewResourceId,objects,textLessMode);
        this.fragment = fragment;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        View v;

        // This compares against the spinner's live selection, so the hidden row moves when the
        // selection changes.
        if (position == PlaylistsContainerFragment.getSpinner(fragment).getSelectedItemPosition()) {
            v = new TextView(getContext());
            ((TextView)v).setHeight(2);
            ((TextView)v).setVisibility(View.GONE);
        } else {
            // Passing null instead of convertView keeps a recycled hidden TextView from being
            // reused as a visible row.
            v = super.getDropDownView(position, null, parent);
        }

        // Hide scroll bar, this does not prevent scrolling
        parent.setVerticalScrollBarEnabled(false);
        return v;
    }
}
