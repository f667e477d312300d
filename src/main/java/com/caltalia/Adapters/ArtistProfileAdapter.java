/*
 * Fills an already inflated artist profile view from an Artist in one constructor pass. Images are
 * loaded with Picasso, the text views get name, city, bio and counts, and an
 * ArtistProfileFollowButton is built around the follow button. Only followerCount and followerView
 * are kept as fields. The static helpers read them and move the count up or down by one, and they
 * are the only way to reach this state from outside.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.R;
import com.caltalia.Transformations.RoundImageTransformation;

import unnamed.ArtistProfileFollowButton;

public class ArtistProfileAdapter{
    private int followerCount;
    private TextView followerView;

    public ArtistProfileAdapter(Context context, View view, Artist artist){
        TextView nameView = (TextView) view.findViewById(R.id.ArtistProfileName);
        TextView locationView = (TextView) view.findViewById(R.id.ArtistProfileLocation);
        TextView descriptionView = (TextView) view.findViewById(R.id.ArtistProfileDescription);
        followerView = (TextView) view.findViewById(R.id.ArtistProfileFollowerNumber);
        TextView followingView = (TextView) view.findViewById(R.id.ArtistProfileFollowingNumber);
        TextView trackView = (TextView) view.findViewById(R.id.ArtistProfileTrackNumber);
        Button seeMoreButton = (Button) view.findViewById(R.id.ArtistProfileSeeMoreBtn);
        Button followButton = (Button) view.findViewById(R.id.ArtistProfileFollowBtn);
        ImageView profilePic = (ImageView) view.findViewById(R.id.ArtistProfilePic);
        ImageView banner = (ImageView) view.findViewById(R.id.ArtistProfileBanner);

        // The profile picture is converted to the small profile URL, rounded, resized to 500 by
        // 500 and center-cropped, with the system error icon on failure.
        Picasso.with(context)
                .load(Utils.convertImgURL(artist.getProfilePic(),
                Utils.SMALL_PROFILE,
                context))
                .transform(new RoundImageTransformation(context))
                .resize(500,500)
                .centerCrop()
                .error(android.R.drawable.stat_notify_error)
                .into(profilePic);

        Picasso.with(context)
                .load(Utils.convertImgURL(artist.getCoverPic(),
                        Utils.SMALL_BANNER,
                        context))
                .fit()
                .centerCrop()
                .into(banner);

        // A bio of only whitespace counts as empty; the see-more button is then hidden and the
        // description text is left as it was. getBio must not return null, or trim throws.
        if (artist.getBio().trim().isEmpty()) {
            seeMoreButton.setVisibility(View.GONE);
        }
        else {
            descriptionView.setText(Html.fromHtml(artist.getBio()));
            seeMoreButton.setVisibility(View.VISIBLE);
        }
        nameView.setText(artist.getStageName());
        locationView.setText(artist.getCity());
        // Counts are joined onto label strings, so the views hold text such as Followers 12.
        followerView.setText("Followers " + artist.getFollowerCount());

        // The following count is the array's length, and is shown as 0 when there is no array.
        if(artist.getFollowing() != null) {
            followingView.setText("Following " + artist.getFollowing().length);
        }
        else {
            followingView.setText("Following 0");
        }

        trackView.setText("Tracks " + artist.getTrackCount());
        // A local int copy of the count that the static helpers change; changing it does not touch
        // the Artist object.
        followerCount = artist.getFollowerCount();

        ArtistProfileFollowButton followButtons = new ArtistProfileFollowButton(this,
                context, followButton, artist);
    }


    /* ----------------------------------------------------------------------------- */
    public static int incrementFollowers(ArtistProfileAdapter adapter) {
        // Post-increment returns the old value: with a count of 5 this returns 5 and leaves 6
        // stored. The text view is not updated here.
        return adapter.followerCount++;
    }

    public static int getFollowerCount(ArtistProfileAdapter adapter) {
        return adapter.followerCount;
    }

    public static TextView getFollowerView(ArtistProfileAdapter adapter) {
        return adapter.followerView;
    }

    public static int decrementFollowers(ArtistProfileAdapter adapter) {
        // Same post-decrement pattern: a count of 5 returns 5 and stores 4.
        return adapter.followerCount--;
    }

}
