/*
 * Observer that relays player panel open and close events to the matching hooks on the fragment it
 * was built with.
 */
package unnamed;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaBaseFragment;
import com.caltalia.Observers.PlayerPanelObserver;

public class PlayerPanelListener implements PlayerPanelObserver {

    final CaltaliaBaseFragment fragment;

    public PlayerPanelListener(CaltaliaBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpen() {
        fragment.onPlayerPanelOpened();
    }

    @Override
    public void onClose() {
        fragment.onPlayerPanelClosed();
    }
}
