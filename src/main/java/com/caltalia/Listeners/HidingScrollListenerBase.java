package com.caltalia.Listeners;

import android.support.v7.widget.RecyclerView;

/**
 * A shared base, so callers can resync either listener type through updateScroll.
 */
public abstract
class HidingScrollListenerBase extends RecyclerView.OnScrollListener
{
    /**
     * Re-syncs the positions of the views driven by this listener.
     */
    public abstract
    void updateScroll(boolean useAnimation);
}
