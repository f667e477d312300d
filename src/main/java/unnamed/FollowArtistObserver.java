/*
 * Handles the result of the follow task started after the follow button has already set the card
 * to following. An error reverts the flag, button text, activated state and follower count, then
 * shows the error. Success asks the hosting activity to refresh the user.
 */
package unnamed;

import android.widget.Toast;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.ArtistCard;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.Map;

class FollowArtistObserver implements AsyncTaskObserver<Map> {
	
	final FollowButtonClickListener owner;
	
	FollowArtistObserver(FollowButtonClickListener clickListener) {
		this.owner = clickListener;
	}

	@Override
	public void onTaskStarted() {
	}

	@Override
	public void onTaskCompleted(Map result) {
		handleResult(result);
	}
	
	public void handleResult(Map result) {
		// Any non-null "error" value counts as failure; the result map itself must not be null.
		if (result.get("error") != null) {
			owner.card.mFollowing = false; //Set "Following" to false
			ArtistCard.getFollowButton(owner.card).setText("Follow"); //Change text back to "Follow"
			ArtistCard.getFollowButton(owner.card).setActivated(false); //Change the state to "Not Activated"
			ArtistCard.decrementFollowerCount(owner.card);
			// The count view shows the decremented count, e.g. 11 after the optimistic follow goes
			// back to 10.
			owner.countView.setText(String.valueOf(ArtistCard.getFollowerCount(owner.card)));
			
			Toast.makeText(owner.card.getContext(), result.get("error").toString(), Toast.LENGTH_LONG).show();
		} else {
			((StartCaltaliaActivity)owner.card.getContext()).refreshUser();
		}
	}
	
	
}
