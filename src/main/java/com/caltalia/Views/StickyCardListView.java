/*
 * A sticky-header list view that hosts expandable cards. At construction it reads the card row
 * layout from the cardslib card_options style. When given a StickyCardArrayAdapter, it passes that
 * layout and a reference to itself to the adapter. Card expand and collapse callbacks start
 * ValueAnimators that drive the expanding layout's height, with listener classes that receive the
 * view, card and list. notifyAdapterChanged reaches the adapter only through the stored mAdapter.
 */
package com.caltalia.Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.caltalia.Adapters.StickyCardArrayAdapter;
import com.caltalia.R;

import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.CollapseAnimatorListener;
import unnamed.ScrollIntoViewUpdateListener;
import unnamed.ExpandAnimatorListener;
import unnamed.HeightAnimatorUpdateListener;

public class StickyCardListView extends StickyListHeadersListView implements CardView.OnExpandListAnimatorListener {


    /** Reference to current related CardArrayAdapter */
    protected CardArrayAdapter mAdapter;

    /** Default card row template layout */
    protected int list_card_layout_resourceID = R.layout.list_card_layout;

    protected static String TAG="CardListView";

    /**
     * Expand animation
     */
    private boolean expanding = false;
    private List<View> expandingViews = new ArrayList<>();

    public StickyCardListView(Context context) {
        super(context);
        // With null attrs, the styled-attribute lookup returns only theme defaults, so the default
        // row layout normally remains.
        init(null, 0);
    }

    public StickyCardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public StickyCardListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Init params
     * @param attrs
     * @param defStyle
     */
    protected void init(AttributeSet attrs, int defStyle) {
        initAttrs(attrs, defStyle);
        // A zero divider height draws the cards with no separator lines between rows.
        setDividerHeight(0);
    }

    /**
     * Init attributes
     * @param attrs
     * @param defStyle
     */
    protected void initAttrs(AttributeSet attrs, int defStyle){
        // Reset to the default first, so a missing attribute falls back to the standard row
        // layout.
        list_card_layout_resourceID = R.layout.list_card_layout;

        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, it.gmariotti.cardslib.library.R.styleable.card_options, defStyle, defStyle);
        try {
            // index of the card row layout attribute in card_options
            list_card_layout_resourceID = a.getResourceId(4,list_card_layout_resourceID);
        } finally {
            // The recycle sits in finally, so the TypedArray is returned even if the read throws.
            a.recycle();

        }
    }

    @Override
    public void setAdapter(StickyListHeadersAdapter adapter) {
        // The cast sends card adapters to the overload that also sets the row layout and
        // back-reference. Any other adapter, null included, goes straight to the superclass and
        // leaves mAdapter unchanged.
        if ((adapter instanceof StickyCardArrayAdapter)) {
            setAdapter((StickyCardArrayAdapter)adapter);
        }
        else {
            Log.e(TAG, "You are using a generic adapter. Pay attention: your adapter has to call cardArrayAdapter#getView method");
            super.setAdapter(adapter);
        }
    }

    /**
     * Set adapter
     * @param mAdapter
     */
    public void setAdapter(StickyCardArrayAdapter mAdapter) {

        super.setAdapter(mAdapter);

        mAdapter.setRowLayoutId(list_card_layout_resourceID);
        mAdapter.setCardListView(this);
        // Kept so notifyAdapterChanged can reach the adapter later.
        this.mAdapter = mAdapter;
    }

    @Override
    public void onExpandStart(CardView cardView, View expandingLayout) {
        CardAnimations.animateExpand(expandingLayout, cardView, this);
    }

    @Override
    public void onCollapseStart(CardView cardView, View expandingLayout) {
        CardAnimations.animateCollapse(expandingLayout, cardView, this);
    }

    /**
     * Static utility class for Card Animations
     *
     */
    public static class CardAnimations {

        /**
         * Returns child card without an extra wrapper
         *
         * @param view
         * @param parent ListView
         * @return child card
         */
        public static View getTopChild(View view, StickyCardListView parent) {

            return findTopChild(view, parent);
        }

        /**
         * Find child card without an extra wrapper
         *
         * @param view
         * @param root parent View
         * @return child card
         */
        private static View findTopChild(View view, StickyCardListView root) {

            // Climbs the parent chain until the parent is the list itself and returns that direct
            // child, the whole row. view must be a descendant of root, or the walk reaches a null
            // parent and throws.
            View parent = (View) view.getParent();
            while (parent != root) {
                view = parent;
                parent = (View)parent.getParent();
            }

            return view;
        }

        @SuppressWarnings("unchecked")
        public static void animateCollapse(final View expandView,
                                           final CardView cardView,
                                           final StickyCardListView listView) {

            // Shrinks from the current height to 0; CollapseAnimatorListener gets the view, card
            // and list for when the animation ends.
            ValueAnimator valueAnimator = createHeightAnimator(expandView, expandView.getHeight(),0);
            valueAnimator.addListener(new CollapseAnimatorListener(expandView, cardView, listView));

            valueAnimator.start();

        }

        @SuppressWarnings("unchecked")
        public static void animateExpand(final View expandView,
                                         final CardView cardView,
                                         final StickyCardListView listView) {

            /*
             * Show the View so we can animate it.
             */
            expandView.setVisibility(View.VISIBLE);

            /*
             * Measure the full height that the view will need, then animate the height from 0 to
             * that value.
             */
            View parentView = (View) expandView.getParent();
            // AT_MOST of the parent's inner width: a parent measured at 400 px with 16 px padding
            // on each side caps the width at 368. An UNSPECIFIED height lets the view report its
            // full content height.
            int w = View.MeasureSpec.makeMeasureSpec(parentView.getMeasuredWidth() - parentView.getPaddingLeft() - parentView.getPaddingRight(), View.MeasureSpec.AT_MOST);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            expandView.measure(w, h);
            // Grows from 0 to the measured height, and ScrollIntoViewUpdateListener is called on
            // each frame along with the height update.
            ValueAnimator valueAnimator = createHeightAnimator(expandView, 0, expandView.getMeasuredHeight());
            valueAnimator.addUpdateListener(new ScrollIntoViewUpdateListener(listView, expandView));
            valueAnimator.addListener(new ExpandAnimatorListener(cardView , listView));

            valueAnimator.start();
        }

        /**
         * Returns ValueAnimator for animateCollapse and animateExpand
         *
         * @param view
         * @param start Animation start State
         * @param end Animation end State
         * @return valueAnimator
         */
        public static ValueAnimator createHeightAnimator(final View view, int start, int end) {
            // No duration is set, so the ValueAnimator default duration applies.
            // HeightAnimatorUpdateListener applies each animated value to the view.
            ValueAnimator animator = ValueAnimator.ofInt(start, end);

            animator.addUpdateListener(new HeightAnimatorUpdateListener(view));

            return animator;
        }

        /**
         * Notify adapter changes
         * @param listView
         */
        public static void notifyAdapterChanged(StickyCardListView listView)
        {
            // When no StickyCardArrayAdapter was set, mAdapter is null and nothing is notified.
            if (listView.mAdapter!=null)
                listView.mAdapter.notifyDataSetChanged();
        }

    }
}
