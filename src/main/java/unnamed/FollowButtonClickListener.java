package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.ArtistCard;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.Tasks.FollowArtistTask;
import com.caltalia.Tasks.UnFollowArtistTask;

public class FollowButtonClickListener implements View.OnClickListener {
	
	final ArtistCard card;
	final String artistId;
	final TextView countView;
	
	public FollowButtonClickListener(ArtistCard card, String artistId, TextView countView) {
		this.card = card;
		this.artistId = artistId;
		this.countView = countView;
	}
	
	@Override
	public void onClick(final View v) {
		if(!artistId.isEmpty()) {
			/** If the current artist is not being followed, go ahead and follow **/
			if(!card.mFollowing) {
				card.mFollowing = true; //Set "Following" to true
				((Button) v).setText("Following"); //Change text to "Following"
				v.setActivated(true); //Change state to "Activated"
				ArtistCard.incrementFollowerCount(card);
				countView.setText(String.valueOf(ArtistCard.getFollowerCount(card)));
				MixpanelWrapper.getInstance().toggleFollowing("view", card.getArtistName(), card.getArtistID(), card.mFollowing);
				(new FollowArtistTask(card.getContext(), new FollowArtistObserver(this))).execute(artistId, ArtistCard.artistIDOf(card));
			} else {
				card.mFollowing = false; //Set "Following" to false
				ArtistCard.decrementFollowerCount(card);
				((Button) v).setText("Follow"); //Change text back to "Follow"
				v.setActivated(false); //Change the state to "Not Activated"
				countView.setText(String.valueOf(ArtistCard.getFollowerCount(card)));
				MixpanelWrapper.getInstance().toggleFollowing("view", card.getArtistName(), card.getArtistID(), card.mFollowing);
				(new UnFollowArtistTask(card.getContext(), new UnfollowArtistObserver(this))).execute(artistId, ArtistCard.artistIDOf(card));
			}
		} else {
			((StartCaltaliaActivity)card.getContext()).refreshAnonUser();
			
			Utils.askToLogin(card.getContext(), "Follow");
		}
	}
	
}
