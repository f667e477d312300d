/*
 * Finishes a card collapse once the animator ends. It hides the collapsing view, marks the card
 * view as not expanded, and asks the list to refresh its adapter. It then calls the card's
 * collapse-end listener, if one is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.caltalia.Views.StickyCardListView;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.view.CardView;

public final class CollapseAnimatorListener extends AnimatorListenerAdapter {

    final View collapsingView;
    final CardView cardView;
    final StickyCardListView listView;

    public CollapseAnimatorListener(View collapsingView, CardView cardView, StickyCardListView listView) {
        this.collapsingView = collapsingView;
        this.cardView = cardView;
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        collapsingView.setVisibility(View.GONE);
        cardView.setExpanded(false);

        // Runs after the view is hidden and the expanded flag is cleared, so the refresh sees the
        // collapsed state.
        StickyCardListView.CardAnimations.notifyAdapterChanged(listView);

        Card card = cardView.getCard();
        // The listener is optional; when it is null the notification is skipped.
        if (card.getOnCollapseAnimatorEndListener()!=null){
            card.getOnCollapseAnimatorEndListener().onCollapseEnd(card);
        }

    }
}
