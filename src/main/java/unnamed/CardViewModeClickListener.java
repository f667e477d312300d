/*
 * Switches the on-device screen to card mode when its card button is clicked. Index 1 in the
 * container fragment's selected index means card mode, and ListViewModeClickListener uses 0 for
 * list mode. Both listeners share that index and the container's listener list, which
 * OnDevicePagerAdapter fills with page fragments.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Fragments.OnDevice.OnDeviceContainerFragment;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Misc.CaltaliaCache;
import com.caltalia.R;

public class CardViewModeClickListener implements View.OnClickListener {
    final Button cardButton;
    final Button listButton;
    final OnDeviceContainerFragment fragment;

    public CardViewModeClickListener(OnDeviceContainerFragment fragment, Button cardButton, Button listButton) {
        this.fragment = fragment;
        this.cardButton = cardButton;
        this.listButton = listButton;
    }

    @Override
    public void onClick(View v) {
        // A click while card mode is already selected does nothing, so repeated taps don't notify
        // the pages again or clear the cache again.
        if (OnDeviceContainerFragment.getSelectedIndex(fragment) != 1) {
            cardButton.setTextColor(fragment.getResources().getColor(R.color.black));
            listButton.setTextColor(fragment.getResources().getColor(R.color.web_gray));
            for(OnParentChangedListener childFragment : OnDeviceContainerFragment.getListeners(fragment)) {
                childFragment.onParentChangedListener(CollectionCardAdapter.CardType.CARD.getType());
            }
            CaltaliaCache.getInstance().clearCache();
            OnDeviceContainerFragment.setSelectedIndex(fragment,1);
        }
    }
}
