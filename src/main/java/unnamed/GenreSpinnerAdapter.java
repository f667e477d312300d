/*
 * Spinner adapter for the genre sort choices that hides the currently selected choice from the
 * drop-down list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltalia.Adapters.TextLessAdapter;
import com.caltalia.Fragments.Genres.GenreContainerFragment;

public class GenreSpinnerAdapter extends TextLessAdapter {
    final GenreContainerFragment fragment;

    public GenreSpinnerAdapter(GenreContainerFragment fragment, Context context, int layoutId, String[] objects, boolean showTextFooter) {
        super(context, layoutId, objects, showTextFooter);
        this.fragment = fragment;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;
        // The currently selected entry is hidden from the drop-down list
        if (position == GenreContainerFragment.getSortSpinner(this.fragment).getSelectedItemPosition()) {
            // A new TextView with a height of 2px, set to GONE, stands in for the selected row so
            // that it takes no space in the list.
            view = new TextView(this.getContext());
            ((TextView) view).setHeight(2);
            view.setVisibility(View.GONE);
        } else {
            // convertView is dropped and null passed instead, so a recycled placeholder from the
            // branch above is never rebound as a normal row.
            view = super.getDropDownView(position, null, parent);
        }
        parent.setVerticalScrollBarEnabled(false);
        return view;
    }

}
