/*
 * Receives notice when the player panel opens or closes.
 */
package com.caltalia.Observers;

public interface PlayerPanelObserver {
    public void onOpen();
    public void onClose();
}
