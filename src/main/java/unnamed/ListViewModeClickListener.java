/*
 * Switches the on-device screen to list mode when its list button is clicked, mirroring
 * CardViewModeClickListener with index 0 instead of 1. The active mode's button turns black and
 * the other turns web gray. Each listener in the container's list is told the list card type, and
 * the shared cache is cleared.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Fragments.OnDevice.OnDeviceContainerFragment;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Misc.CaltaliaCache;
import com.caltalia.R;

public class ListViewModeClickListener implements View.OnClickListener {
    final OnDeviceContainerFragment fragment;
    final Button listButton;
    final Button cardButton;

    public ListViewModeClickListener(OnDeviceContainerFragment fragment, Button listButton, Button cardButton) {
        this.fragment = fragment;
        this.listButton = listButton;
        this.cardButton = cardButton;
    }

    @Override
    public void onClick(View v) {
        // Clicking while list mode is already selected is ignored.
        if (OnDeviceContainerFragment.getSelectedIndex(fragment) != 0) {
            listButton.setTextColor(fragment.getResources().getColor(R.color.black));
            cardButton.setTextColor(fragment.getResources().getColor(R.color.web_gray));
            for(OnParentChangedListener childFragment : OnDeviceContainerFragment.getListeners(fragment)) {
                childFragment.onParentChangedListener(CollectionCardAdapter.CardType.LIST.getType());
            }
            CaltaliaCache.getInstance().clearCache();
            OnDeviceContainerFragment.setSelectedIndex(fragment,0);
        }
    }
}
