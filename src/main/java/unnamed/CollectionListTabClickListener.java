/*
 * Switches the collection view to view type index 0 when its tab is clicked: it recolors the two
 * tab buttons, passes the type string at index 0 of the fragment's view types to every registered
 * child listener, then stores 0 as the selected type.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.caltalia.Fragments.MyLibrary.MyCollectionContainerFragment;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.R;

public class CollectionListTabClickListener implements View.OnClickListener {

    final MyCollectionContainerFragment collectionFragment;

    final Button tabButton;
    final Button otherTabButton;

    public CollectionListTabClickListener(MyCollectionContainerFragment collectionFragment, Button tabButton, Button otherTabButton) {
        this.collectionFragment = collectionFragment;
        this.tabButton = tabButton;
        this.otherTabButton = otherTabButton;
    }

    @Override
    public void onClick(View v) {
        // Runs when the selected type is not yet 0, or when the suppress flag is set even if it
        // already is 0; clicking the active tab with the flag clear does nothing.
        if (MyCollectionContainerFragment.getSelectedViewType(collectionFragment) != 0 || MyCollectionContainerFragment.isSuppressViewChanges(collectionFragment)) {
            tabButton.setTextColor(collectionFragment.getResources().getColor(R.color.grayText));
            otherTabButton.setTextColor(collectionFragment.getResources().getColor(R.color.web_gray));
            for (OnParentChangedListener listener : MyCollectionContainerFragment.getChildListeners(collectionFragment)) {
                listener.onParentChangedListener(MyCollectionContainerFragment.getViewTypes(collectionFragment)[0]);
            }
            // Stored only after the listeners run, so during their callbacks getSelectedViewType
            // still returns the previous type.
            MyCollectionContainerFragment.setSelectedViewType(collectionFragment, 0);
        }
    }
}
