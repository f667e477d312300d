/*
 * Keeps one shared toolbar-visibility flag and a list of registered scroll listeners, and
 * broadcasts changes to them through updateScroll. A listener that caused a change passes itself
 * as the source and is skipped, since it already shows that state. Listeners join with addSubject
 * and leave with removeSubject; the name map serves only printNames.
 */
package com.caltalia.Observers;

import android.util.Log;

import com.caltalia.Listeners.HidingScrollListenerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HidingScrollObserver {

    List<HidingScrollListenerBase> listeners = new ArrayList<>();
    /**
     * Key and value are both the caller's class name, so two subjects from one class share one
     * entry, and removing either of them drops it.
     */
    HashMap<String, String> subjectNames = new HashMap<>();
    private boolean toolbarVisible = true;

    public int getSize() {
        return listeners.size();
    }

    /**
     * Broadcasts only when the state really changes. For example, with the flag true, passing true
     * does nothing, while passing false tells every other listener to hide.
     */
    public void notifyToolbarChange(boolean newToolbarVisible, HidingScrollListenerBase from) {
        if (toolbarVisible != newToolbarVisible) {
            for (HidingScrollListenerBase listener : listeners) {
                // don't update with same status so as to not re-animate
                if (listener != from)
                    listener.updateScroll(newToolbarVisible);
            }
            toolbarVisible = newToolbarVisible;
        }
    }

    /**
     * Unlike the two-argument version, this hides even when the flag is already false.
     */
    public void notifyToolbarChange(HidingScrollListenerBase from) {
        for (HidingScrollListenerBase listener : listeners) {
            if (listener != from)
                listener.updateScroll(false);
        }
        toolbarVisible = false;
    }

    public void notifyToolbarChange() {
        for (HidingScrollListenerBase listener : listeners) {
                listener.updateScroll(false);
        }
        toolbarVisible = false;
    }

    public void notifyToolbarChangeVisibleTrue() {
        for (HidingScrollListenerBase listener : listeners) {
            listener.updateScroll(true);
        }
        toolbarVisible = true;
    }

    public void addSubject(HidingScrollListenerBase toAdd) {
        listeners.add(toAdd);
    }

    public void addSubject(HidingScrollListenerBase toAdd, String fromClass) {
        listeners.add(toAdd);
        subjectNames.put(fromClass, fromClass);
    }

    public void removeSubject(HidingScrollListenerBase toRemove, String fromClass) {
        listeners.remove(toRemove);
        subjectNames.remove(fromClass);
    }

    public void printNames() {
        Log.d("Log", "hiding observer names = " + subjectNames.values());
    }

    public void removeSubject(HidingScrollListenerBase toRemove) {
        listeners.remove(toRemove);
    }
}
