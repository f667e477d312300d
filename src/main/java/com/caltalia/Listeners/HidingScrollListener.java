/*
 * Slides a toolbar container up and down with RecyclerView scrolling. onScrolled adds each dy to
 * toolbarOffset, clamps it to [0, toolbarHeight] and moves the container by it through onMoved;
 * when scrolling stops, onScrollStateChanged snaps the toolbar fully shown or hidden with an
 * animation. Hides and reveals, from clamping or snapping, report to the shared observer in
 * StartCaltaliaActivity and to the abstract callbacks. translationEnabled, cleared by scrollUP and
 * scrollDown, makes the next onMoved skip its translation once and is set again there.
 */
package com.caltalia.Listeners;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.R;

import unnamed.HidingScrollDownRunnable;
import unnamed.HidingScrollUpRunnable;
import unnamed.HidingScrollToggleRunnable;

public abstract
class HidingScrollListener extends HidingScrollListenerBase
{
    private RecyclerView recyclerView;

    private View         toolbarView;
    private LinearLayout toolbarContainer;

    /**
     * Read once in the constructor; View.getHeight returns 0 until the view has been laid out, so
     * the bounds depend on when the listener is built.
     */
    private int     toolbarHeight;
    /**
     * How far the container is moved up, kept within [0, toolbarHeight].
     */
    private int     toolbarOffset;
    /**
     * State of the last snap, true after showToolbar and false after hideToolbar; it picks the
     * snap rule when scrolling stops.
     */
    private boolean shown;
    private boolean translationEnabled = true;
    private boolean scrolling          = false;

    /**
     * Running total of scroll; once negative it restarts from the next event's dy, or from 0 if
     * that dy is negative too.
     */
    private int totalScrolled;

    public
    HidingScrollListener(Activity activity, RecyclerView recyclerView)
    {
        toolbarOffset = 0;

        toolbarView = activity.findViewById(R.id.toolbarTest);
        toolbarContainer = (LinearLayout) activity.findViewById(R.id.toolbarContainer);

        this.recyclerView = recyclerView;

        toolbarHeight = toolbarView.getHeight();
    }

    /**
     * Use these methods to time the position of the toolbar onScroll
     * Commonly they will be used to reset or persist the location of the toolbar when the contents
     * of the RecyclerView change OnClick or when data repopulates
     */
    public
    void scrollUP()
    {
        // Clearing translationEnabled makes the next onMoved skip its translation and stops onShow
        // and onHide from animating until it is set again; the runnable is posted, so it runs
        // later on the UI thread.
        translationEnabled = false;
        scrolling = false;
        recyclerView.post(new HidingScrollDownRunnable(this));
    }

    public
    void scrollDown()
    {
        translationEnabled = false;
        scrolling = false;
        recyclerView.post(new HidingScrollUpRunnable(this));
    }

    public
    void updateRecyclerView(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    /**
     * Listeners for OnScrollEvent
     */
    @Override
    public
    void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);

        // Snap rules, e.g. with toolbarHeight 168: below 168 px of total scroll always show; if
        // shown, hide once it has moved more than 10 px; if hidden, show when more than 70 px is
        // visible, so offset 90 leaves 78 and shows.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrolling = false;
            if (totalScrolled < toolbarHeight) {
                // Less than toolbar height
                showToolbar();
            } else if (shown) {
                // Currently visible
                if (toolbarOffset > 10) {
                    hideToolbar();
                } else {
                    showToolbar();
                }
            } else {
                // Currently Hidden
                if (toolbarHeight - toolbarOffset > 70) {
                    showToolbar();
                } else {
                    hideToolbar();
                }
            }


        }
    }

    @Override
    public
    void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // Each scroll event clears the scrolling flag, as does reaching idle.
        scrolling = false;
        // The offset moves only while it can move further toward the bound it is heading for; the
        // clamp then catches any overshoot.
        if (toolbarOffset < toolbarHeight && dy > 0 || toolbarOffset > 0 && dy < 0) {
            toolbarOffset += dy;
        }

        if (totalScrolled < 0) {
            totalScrolled = Math.max(0, dy);
        } else {
            totalScrolled += dy;
        }

        clampToolbarOffset();       // Called before 'onMoved' to ensure valid range for
        // 'toolbarOffset'
        onMoved(toolbarOffset);
    }

    /**
     * Hides the toolbar and records it as fully hidden
     */
    private
    void hideToolbar()
    {
        // onHide runs first and reads translationEnabled; the offset and shown flag are set
        // whether or not it animated.
        onHide();
        toolbarOffset = toolbarHeight;
        shown = false;
    }

    private
    void showToolbar()
    {
        onShow();
        toolbarOffset = 0;
        shown = true;
    }

    /**
     * Clamp 'toolbarOffset' to its valid range; [0, toolbarHeight]
     */
    private
    void clampToolbarOffset()
    {
        // Notifies only when a step overshoots a bound, so resting at a bound sends nothing more.
        if (toolbarOffset > toolbarHeight) {
            toolbarOffset = toolbarHeight;
            StartCaltaliaActivity.HidingScrollObserver.notifyToolbarChange(false, this);
            onToolbarHidden();
        } else if (toolbarOffset < 0) {
            toolbarOffset = 0;
            StartCaltaliaActivity.HidingScrollObserver.notifyToolbarChange(true, this);
            onToolbarRevealed();
        }
    }

    /**
     * The longer the toolbar scrolls down, the higher the translation increases
     * Translation goes from 0 to the toolbar height, then it stays there
     *
     * @param toolbarYOffset how far the toolbar container is moved up
     */
    public
    void onMoved(int toolbarYOffset)
    {
        // A disabled state lasts one call: the skipped translation turns it back on for the next
        // event.
        if (this.translationEnabled) {
            toolbarContainer.setTranslationY(-toolbarYOffset);
        } else translationEnabled = true;
    }

    public
    void onShow()
    {
        if (this.translationEnabled) {
            toolbarContainer.animate().translationY(0).setInterpolator(new DecelerateInterpolator
                    (2)).start();
            StartCaltaliaActivity.HidingScrollObserver.notifyToolbarChange(true, this);
            onToolbarRevealed();
        }
    }

    public
    void onHide()
    {
        if (this.translationEnabled) {
            // Uses the toolbar view's current height, not the cached toolbarHeight.
            toolbarContainer.animate().translationY(-toolbarView.getHeight()).setInterpolator(new
                    AccelerateInterpolator(2)).start();
            StartCaltaliaActivity.HidingScrollObserver.notifyToolbarChange(false, this);
            onToolbarHidden();
        }
    }

    public
    View getToolbarView()
    {
        return toolbarView;
    }

    public
    void setTranslationEnabled(boolean translationEnabled)
    {
        this.translationEnabled = translationEnabled;
    }

    public
    RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    public
    void setScrolling(boolean scrolling)
    {
        this.scrolling = scrolling;
    }

    public
    boolean isScrolling()
    {
        return this.scrolling;
    }


    public abstract
    void onToolbarHidden();

    public abstract
    void onToolbarRevealed();

    @Override
    public final
    void updateScroll(boolean useAnimation)
    {
        // useAnimation is passed to the posted toggle runnable, which runs later on the UI thread.
        this.recyclerView.post(new HidingScrollToggleRunnable(this, useAnimation));
    }
}
