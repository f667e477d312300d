/*
 * Finishes a card expansion once the animator ends. It marks the card view expanded, asks the list
 * to refresh its adapter, and then calls the card's expand-end listener, if the card has one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.caltalia.Views.StickyCardListView;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.view.CardView;

public final class ExpandAnimatorListener extends  AnimatorListenerAdapter{

    final CardView cardView;
    final StickyCardListView listView;

    public ExpandAnimatorListener(CardView cardView, StickyCardListView listView) {
        this.cardView = cardView;
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animation){
        // AnimatorListenerAdapter's methods are empty, so this call adds no behaviour of its own.
        super.onAnimationEnd(animation);

        // Notify views
        cardView.setExpanded(true);

        StickyCardListView.CardAnimations.notifyAdapterChanged(listView);

        Card card = cardView.getCard();
        // The listener is optional; when it is null the notification is skipped.
        if (card.getOnExpandAnimatorEndListener()!=null){
            card.getOnExpandAnimatorEndListener().onExpandEnd(card);
        }
    }
}
