/*
 * Drives a collapsing header from RecyclerView scrolling. onScrolled adds each dy to two offsets,
 * clamps one of them and hands it to onMoved. onMoved translates the header, moves its banner
 * image at a slower rate, and blends the tab strip colors and the tab and card side padding as the
 * header nears the toolbar. hideOffset stays within [0, maxHideDistance] and fires onHidden or
 * onRevealed when a step overshoots a bound, while the unclamped scrollOffset picks which branch
 * of onMoved runs. When scrolling settles, the shared observer in StartCaltaliaActivity is
 * notified; updateScroll and resetPosition post a reveal runnable to the RecyclerView.
 */
package com.caltalia.Listeners;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.Utils;
import com.caltalia.R;

import unnamed.HidingObjectRevealRunnable;

public abstract
class HidingObjectScrollListener extends HidingScrollListenerBase
{
    private RecyclerView recyclerView;
    private View         toolbar;
    private View         headerView;
    private LinearLayout tabLayout;
    private FrameLayout  cardLayout;
    private ImageView    bannerImage;
    private FrameLayout  toolbarOverlay;

    private PagerSlidingTabStrip tabStrip;

    /**
     * Equals heightOfView, because offsetPadding is still 0 when the constructor reads it; it
     * bounds hideOffset and caps how far the header is translated.
     */
    private int maxHideDistance;
    /**
     * Running total of vertical scroll since the last reset; unlike hideOffset it is not clamped,
     * and it decides which branch of onMoved runs.
     */
    private int scrollOffset;

    /**
     * Clamped scroll amount that changes only while it can still move toward the bound in the
     * scroll direction; it is what onMoved receives.
     */
    private int hideOffset        = 0;
    private int offsetPadding     = 0; // in case you want to hide the header view partially
    /**
     * Side padding of the tab layout while the header rests, from Utils.pxFromDp(activity, 8); it
     * shrinks to 0 as the header reaches the toolbar.
     */
    private int horizontalPadding;
    private int transparentColor;

    private Activity activity;
    /**
     * When false, onMoved leaves every view alone, but onScrolled still updates both offsets, so
     * views can jump when it is turned back on.
     */
    private boolean hidingEnabled = true;

    public
    HidingObjectScrollListener(
            Activity activity, View headerView, PagerSlidingTabStrip tabStrip,
            int heightOfView, RecyclerView recyclerView
    )
    {
        this.headerView = headerView;
        this.recyclerView = recyclerView;

        // maxHideDistance is the maximum number of pixels that the views will move away from original screen position
        this.maxHideDistance = heightOfView - offsetPadding;

        this.activity = activity;
        this.tabStrip = tabStrip;

        // Views to manipulate during scroll
        this.toolbar = activity.findViewById(R.id.toolbar);
        // The tab layout, card layout and banner are looked up inside headerView, while the
        // toolbar comes from the activity; later calls assume every lookup found its view.
        this.tabLayout = (LinearLayout) headerView.findViewById(R.id.ArtistCardTabLayout);
        this.cardLayout = (FrameLayout) headerView.findViewById(R.id.ArtistCardLayout);
        this.bannerImage = (ImageView) headerView.findViewById(R.id.ArtistProfileBanner);
        this.toolbarOverlay = (FrameLayout) activity.findViewById(R.id.toolbarOverlay);

        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);

        this.horizontalPadding = (int) Utils.pxFromDp(activity, 8);

        // Start color of a tab strip blend, parsed once here rather than on every scroll event.
        transparentColor = Color.parseColor("#00673ab7");
    }

    //=========================== Use these methods to time the position of views onScroll
    public void resetPosition()
    {
        // Posting defers the runnable to the UI thread's queue, so it runs after the work already
        // queued there rather than inside the current call.
        this.recyclerView.post(new HidingObjectRevealRunnable(this));
    }

    public void setRecyclerView(RecyclerView recyclerView)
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

        // Only the change to idle notifies the observer, so dragging and flinging send nothing
        // until the list stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            StartCaltaliaActivity.HidingScrollObserver.notifyToolbarChange(this);
        }
    }

    @Override
    public
    void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // Example with maxHideDistance 300: at hideOffset 290 a dy of 30 gives 320, which the
        // clamp cuts to 300 and reports through onHidden; at hideOffset 0 an upward dy of -20 is
        // ignored.
        if (hideOffset < maxHideDistance && dy > 0 || hideOffset > 0 && dy < 0) {
            hideOffset += dy;
        }

        // A negative total is reset to 0 on the next event, and that event's dy still counts.
        if (scrollOffset < 0) {
            scrollOffset = Math.max(0, dy);
        } else {
            scrollOffset += dy;
        }

        clampHideOffset();       // Called before 'onMoved' to ensure valid range for 'hideOffset'
        onMoved(hideOffset);
    }

    /**
     * Clamp 'hideOffset' to its valid range; [0, maxHideDistance]
     */
    private
    void clampHideOffset()
    {
        // The callbacks fire only when a step overshoots a bound; further events spent at the
        // bound add nothing and fire nothing.
        if (hideOffset > maxHideDistance) {
            hideOffset = maxHideDistance;
            onHidden();
        } else if (hideOffset < 0) {
            hideOffset = 0;
            onRevealed();
        }
    }

    /**
     * Moves the header with the scroll offset and blends the tab strip colors and padding
     * as the header approaches the toolbar; past maxHideDistance the header stays there.
     *
     * @param yTranslate translation used when the header has scrolled exactly its own height
     */
    public
    void onMoved(int yTranslate)
    {
        if (hidingEnabled) {
            // A scrollOffset exactly equal to maxHideDistance matches neither branch, so the views
            // keep their last state for that event.
            if (scrollOffset < maxHideDistance) {
                // Zero only when the total scroll equals the header's current height.
                int scrLimit = scrollOffset - this.headerView.getHeight();
                // Translation at which the collapse effect finishes: maxHideDistance less the
                // toolbar height, e.g. 600 - 56 = 544.
                int scrIndu = maxHideDistance - toolbar.getHeight() + offsetPadding;

                // Only in this case does the header follow the clamped hideOffset passed in
                // instead of scrollOffset.
                if (scrLimit == 0) {
                    this.headerView.setTranslationY(-yTranslate);
                    if (-this.headerView.getTranslationY() > scrIndu) {
                        this.toolbar.setTranslationY(0);
                    }
                } else {
                    this.headerView.setTranslationY(-scrollOffset);

                    // The banner sits inside the header, so moving it down by 30% of the scroll
                    // leaves a net upward move of 70%, e.g. 30 px down against 100 px up.
                    this.bannerImage.setTranslationY(scrollOffset * 0.3f);

                    int white = Color.parseColor("#FFF3F2F0");
                    int purple = activity.getResources().getColor(R.color.primary);
                    int grey = activity.getResources().getColor(R.color.grayText);

                    // The blend starts at 95% of scrIndu and ends at scrIndu; with scrIndu 544 it
                    // spans scroll 516.8 to 544.
                    float scrIndC = scrIndu * 0.95f;

                    if (-this.headerView.getTranslationY() < scrIndu) {


                        // With translation -scrollOffset this is (scrollOffset - scrIndC) /
                        // (scrIndu - scrIndC); e.g. scroll 530 gives 13.2 / 27.2, about 0.49.
                        float value = -(this.headerView.getTranslationY() + scrIndC) / (scrIndu -
                                scrIndC);


                        // Clamping holds the blends and padding at their end states when the
                        // scroll lies outside the 95% to 100% band.
                        if (value > 1) value = 1;
                        else if (value < 0) value = 0;

                        int colorAccentEvaluate = (int) new ArgbEvaluator().evaluate(value,
                                transparentColor, purple
                        );
                        // All blends share one fraction: the indicator goes from purple to white,
                        // the background and divider from white to purple, and the text from grey
                        // to white.
                        int colorAccentEvaluate1 = (int) new ArgbEvaluator().evaluate(value,
                                purple, white
                        );
                        int colorAccentEvaluate2 = (int) new ArgbEvaluator().evaluate(value, white
                                , purple
                        );
                        int colorAccentEvaluate3 = (int) new ArgbEvaluator().evaluate(value, grey,
                                white
                        );


                        // Padding shrinks as value grows; with horizontalPadding 16 and value 0.49
                        // it is 16 - (int) 7.84 = 9.
                        int snap = horizontalPadding - (int) (value * horizontalPadding);
                        applyPadding(snap);

                        tabStrip.setIndicatorColor(colorAccentEvaluate1);
                        tabStrip.setTextColor(colorAccentEvaluate3);
                        tabStrip.setBackgroundColor(colorAccentEvaluate2);
                        tabStrip.setDividerColor(colorAccentEvaluate2);

                        if (-this.headerView.getTranslationY() < scrIndu) {
                            this.toolbar.setTranslationY(0);
                        }
                    }

                    // Past scrIndu the strip takes its collapsed colors and the side padding drops
                    // to 0.
                    if (-this.headerView.getTranslationY() > scrIndu) {

                        this.toolbar.setTranslationY(0);

                        applyPadding(0);
                        tabStrip.setIndicatorColor(activity.getResources().getColor(R.color.white));
                        tabStrip.setTextColor(activity.getResources().getColor(R.color.white));
                        tabStrip.setBackgroundColor(activity.getResources().getColor(R.color
                                .primary));
                        tabStrip.setDividerColor(activity.getResources().getColor(R.color.primary));
                    }
                }


                // Runs after either branch above, so when the header has no upward translation the
                // resting colors and full padding replace anything set earlier in this call.
                if (-this.headerView.getTranslationY() <= 0) {
                    this.toolbar.setTranslationY(0);
                    tabStrip.setIndicatorColor(activity.getResources().getColor(R.color.primary));
                    tabStrip.setTextColor(activity.getResources().getColor(R.color.grayText));
                    tabStrip.setBackgroundColor(Color.parseColor("#FFF3F2F0"));
                    tabStrip.setDividerColor(Color.parseColor("#FFF3F2F0"));

                    applyPadding(horizontalPadding);

                }

            } else if (scrollOffset > maxHideDistance) {
                // Beyond maxHideDistance the header is pinned at its full hide distance and the
                // strip keeps the collapsed look.
                this.headerView.setTranslationY(-maxHideDistance);

                this.toolbar.setTranslationY(0);
                tabStrip.setIndicatorColor(activity.getResources().getColor(R.color.web_white));
                tabStrip.setTextColor(activity.getResources().getColor(R.color.web_white));
                tabStrip.setBackgroundColor(activity.getResources().getColor(R.color.primary));
                tabStrip.setDividerColor(activity.getResources().getColor(R.color.primary));

                applyPadding(0);
            }
        }

    }

    public abstract
    void onHidden();

    public abstract
    void onRevealed();

    /**
     * Set "true" to enable listener behaviour; "false" to disable it.
     */
    public
    boolean setHidingEnabled(boolean enabled)
    {
        // Returns the value just assigned.
        return this.hidingEnabled = enabled;
    }

    public
    int setScrollOffset(int scrollOffset)
    {
        // The next onMoved call branches on this value; returns it as assigned.
        return this.scrollOffset = scrollOffset;
    }

    public
    View getHeaderView()
    {
        return headerView;
    }

    public
    RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    @Override
    public final
    void updateScroll(boolean useAnimation)
    {
        // useAnimation plays no part here; each call posts the reveal runnable through
        // resetPosition.
        resetPosition();
    }

    private
    void applyPadding(int snap)
    {
        this.tabLayout.setPadding(snap, this.tabLayout.getPaddingTop(), snap, this.tabLayout
                .getPaddingBottom());
        // The card gets 3 px less side padding than the tab layout on each side, so at snap 0 it
        // is -3.
        this.cardLayout.setPadding(snap - 3, this.cardLayout.getPaddingTop(), snap - 3, this
                .cardLayout.getPaddingBottom());
    }
}
