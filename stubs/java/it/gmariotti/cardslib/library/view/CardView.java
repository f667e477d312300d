// Stand-in for it.gmariotti.cardslib.library.view.CardView (cardslib, not served): a small working
// replacement. It shows a Card's inner layout, lets the card bind it, hands clicks to the card's
// click listener and keeps the card's expanded state.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import it.gmariotti.cardslib.library.internal.Card;

public class CardView extends FrameLayout {

    /** Runs the animation when a card's expanding part opens or closes. */
    public interface OnExpandListAnimatorListener {
        void onExpandStart(CardView cardView, View expandingLayout);

        void onCollapseStart(CardView cardView, View expandingLayout);
    }

    private Card card;
    private View innerView;
    private int innerLayout;
    private boolean expanded;

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the card: its inner layout (inflated again only when it differs), bound by the card. */
    public void setCard(Card card) {
        this.card = card;
        if (innerView == null || innerLayout != card.getInnerLayout()) {
            if (innerView != null) {
                removeView(innerView);
            }
            innerLayout = card.getInnerLayout();
            innerView = LayoutInflater.from(getContext()).inflate(innerLayout, this, false);
            addView(innerView);
        }
        card.setupInnerViewElements(this, innerView);

        if (card.getOnClickListener() != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardView.this.card.getOnClickListener().onClick(CardView.this.card, v);
                }
            });
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
    }

    public Card getCard() {
        return card;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
