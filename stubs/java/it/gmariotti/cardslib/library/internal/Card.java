// Stand-in for it.gmariotti.cardslib.library.internal.Card (cardslib, not served): a small working
// replacement. A card names the inner layout that a CardView shows, binds that layout's views in
// setupInnerViewElements, and may take a click listener.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Card {

    public interface OnCardClickListener {
        void onClick(Card card, View view);
    }

    public interface OnExpandAnimatorEndListener {
        void onExpandEnd(Card card);
    }

    public interface OnCollapseAnimatorEndListener {
        void onCollapseEnd(Card card);
    }

    protected Context mContext;
    protected int mInnerLayout;
    protected String mTitle;
    protected OnCardClickListener mOnClickListener;
    protected OnExpandAnimatorEndListener mOnExpandAnimatorEndListener;
    protected OnCollapseAnimatorEndListener mOnCollapseAnimatorEndListener;

    public Card(Context context, int innerLayout) {
        mContext = context;
        mInnerLayout = innerLayout;
    }

    public Context getContext() {
        return mContext;
    }

    /** The layout a CardView inflates for this card's content. */
    public int getInnerLayout() {
        return mInnerLayout;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Binds the inner view, which a CardView (parent) holds. By default a TextView inner layout
     * shows the title.
     */
    public void setupInnerViewElements(ViewGroup parent, View view) {
        if (view instanceof TextView && mTitle != null) {
            ((TextView) view).setText(mTitle);
        }
    }

    public void setOnClickListener(OnCardClickListener listener) {
        mOnClickListener = listener;
    }

    public OnCardClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public OnExpandAnimatorEndListener getOnExpandAnimatorEndListener() {
        return mOnExpandAnimatorEndListener;
    }

    public OnCollapseAnimatorEndListener getOnCollapseAnimatorEndListener() {
        return mOnCollapseAnimatorEndListener;
    }
}
