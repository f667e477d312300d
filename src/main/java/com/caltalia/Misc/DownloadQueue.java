/*
 * Process-wide registry that tells each registered OnParentChangedListener a download completed,
 * sending TrackDownloadManager.DOWNLOAD_COMPLETE as the message with no arguments.
 */
package com.caltalia.Misc;

import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.MyLibrary.TrackDownloadManager;

import java.util.ArrayList;
import java.util.List;

public
class DownloadQueue
{
    private static DownloadQueue instance = null;
    private List<OnParentChangedListener> listeners = new ArrayList<OnParentChangedListener>();

    protected
    DownloadQueue()
    {
    }

    public static
    DownloadQueue getInstance()
    {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new DownloadQueue();
        }
        return instance;
    }

    public
    void addListener(OnParentChangedListener listener)
    {
        listeners.add(listener);
    }

    public
    void removeListener(OnParentChangedListener listener)
    {
        listeners.remove(listener);
    }

    public
    void updateListeners()
    {
        // Listeners must not add or remove themselves here, since changing the ArrayList during
        // this loop throws ConcurrentModificationException.
        for (OnParentChangedListener l : listeners) {
            l.onParentChangedListener(TrackDownloadManager.DOWNLOAD_COMPLETE);
        }
    }
}
