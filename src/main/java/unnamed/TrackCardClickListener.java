/*
 * Handles clicks on a track card by ignoring the clicked card and view and showing a long toast
 * built from the held card's context.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.caltalia.Model.TrackCard;

import it.gmariotti.cardslib.library.internal.Card;

public class TrackCardClickListener implements Card.OnCardClickListener {
	
	final TrackCard card;
	
	public TrackCardClickListener(TrackCard card) {
		this.card = card;
	}

	@Override
	public void onClick(Card card2, View view) {
		Toast.makeText(card.getContext(), "Sorry! This version of the app cannot perform this action :(", Toast.LENGTH_LONG).show();
	}

}
