/*
 * Handles the result of the unfollow task started after the button has already set the card to not
 * following. An error restores the flag, button text, activated state and follower count, then
 * shows the error. Success asks the hosting activity to refresh the user.
 */
package unnamed;

import android.widget.Toast;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.ArtistCard;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.Map;

class UnfollowArtistObserver implements AsyncTaskObserver<Map> {

	final FollowButtonClickListener owner;

	UnfollowArtistObserver(FollowButtonClickListener clickListener) {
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
		// Any non-null "error" value counts as failure; the map itself must not be null.
		if (result.get("error") != null) {
			owner.card.mFollowing = true; //Set "Following" to true
			ArtistCard.getFollowButton(owner.card).setText("Following"); //Change text to "Following"
			ArtistCard.getFollowButton(owner.card).setActivated(true); //Change state to "Activated"
			ArtistCard.incrementFollowerCount(owner.card);
			// The count shows the incremented count, e.g. 9 after the optimistic unfollow goes
			// back to 10.
			owner.countView.setText(String.valueOf(ArtistCard.getFollowerCount(owner.card)));

			Toast.makeText(owner.card.getContext(), result.get("error").toString(), Toast.LENGTH_LONG).show();
		} else {
			((StartCaltaliaActivity)owner.card.getContext()).refreshUser();
		}
	}
}
