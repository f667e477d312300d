/*
 * Shows the details of one track: artist, title, play and like counts, description, up to three
 * hashtags, location, artwork, profile picture and a follow button. setTrack stores the track ID
 * and, when it changes, clears the views and starts a TrackInfoTask with an InfoTrackObserver
 * built on this fragment. populateTrackInfo then fills the views from an InfoTrack. The stored
 * trackId outlives the view, so onCreateViewCalled reloads it for the new views. The static
 * helpers let other classes that hold the fragment call its private behaviour or reach the follow
 * button.
 */
package com.caltalia.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.Artist;
import com.caltalia.Model.InfoTrack;
import com.caltalia.R;
import com.caltalia.Tasks.TrackInfoTask;
import com.caltalia.Transformations.RoundImageTransformation;

import unnamed.InfoFollowButtonDecorator;
import unnamed.InfoHashtagClickListener;
import unnamed.InfoHashtagSecondClickListener;
import unnamed.InfoHashtagThirdClickListener;
import unnamed.InfoTrackObserver;
import unnamed.InfoViewClickListener;

public class InformationViewFragment extends CaltaliaFragment {
    public static final String TAG = "information_view_fragment";

    private View rootView;
    private TextView artistName;
    private TextView location;
    private TextView description;
    private TextView vibe1;
    private TextView vibe2;
    private TextView vibe3;
    private TextView trackTitle;
    private TextView plays;
    private TextView likes;
    private TextView playIcon;
    private TextView likeIcon;
    private ImageView profilePic;
    private ImageView albumArt;
    private Button followButton;
    private TextView vibeTitle;
    private TextView descriptionTitle;

    /**
     * Set from the last loaded track and read by openArtistProfile; it stays null until a track
     * has been shown.
     */
    private String artistId;
    /**
     * The last requested track ID. It is used to skip repeated requests for the same track and to
     * reload data into newly created views.
     */
    private String trackId;
    /**
     * When true, the toolbar title is blanked on view creation and set to the track title once
     * data arrives. setUpdateToolbarTitle(false) leaves the title untouched.
     */
    private boolean updateToolbarTitle = true;

    /**
     * Static entry points that take the fragment instance, because openArtistProfile,
     * populateTrackInfo and followButton are private.
     */
    public static void openArtistPage(InformationViewFragment fragment) {
        fragment.openArtistProfile();
    }

    public static void showTrackInfo(InformationViewFragment fragment, InfoTrack track) {
        fragment.populateTrackInfo(track);
    }

    public static Button getFollowButton(InformationViewFragment fragment) {
        return fragment.followButton;
    }

    /**
     * The artistName check stands for all the views, because onCreateViewCalled binds them
     * together; before any view exists this does nothing. Icons, the follow button and the section
     * titles are hidden until new data shows them again.
     */
    private void clearViews() {
        if (this.artistName != null) {
            this.artistName.setText("");
            this.location.setText("");
            this.description.setText("");
            this.vibe1.setText("");
            this.vibe2.setText("");
            this.vibe3.setText("");
            this.trackTitle.setText("");
            this.plays.setText("");
            this.likes.setText("");
            this.profilePic.setImageDrawable(null);
            this.albumArt.setImageDrawable(null);
            this.likeIcon.setVisibility(View.INVISIBLE);
            this.playIcon.setVisibility(View.INVISIBLE);
            this.followButton.setVisibility(View.INVISIBLE);
            this.vibeTitle.setVisibility(View.INVISIBLE);
            this.descriptionTitle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_information_view, container, false);

        this.artistName = (TextView) this.rootView.findViewById(R.id.infoArtistName);
        this.location = (TextView) this.rootView.findViewById(R.id.infoLocation);
        this.description = (TextView) this.rootView.findViewById(R.id.infoDescription);
        this.vibe1 = (TextView) this.rootView.findViewById(R.id.infoVibe1);
        this.vibe2 = (TextView) this.rootView.findViewById(R.id.infoVibe2);
        this.vibe3 = (TextView) this.rootView.findViewById(R.id.infoVibe3);
        this.trackTitle = (TextView) this.rootView.findViewById(R.id.infoTrackTitle);
        this.plays = (TextView) this.rootView.findViewById(R.id.infoPlays);
        this.likes = (TextView) this.rootView.findViewById(R.id.infoLikes);
        this.playIcon = (TextView) this.rootView.findViewById(R.id.infoPlayIcon);
        this.likeIcon = (TextView) this.rootView.findViewById(R.id.infoLikeIcon);
        this.profilePic = (ImageView) this.rootView.findViewById(R.id.infoProfilePic);
        this.albumArt = (ImageView) this.rootView.findViewById(R.id.infoAlbumArt);
        this.followButton = (Button) this.rootView.findViewById(R.id.infoFollowBtn);
        this.vibeTitle = (TextView) this.rootView.findViewById(R.id.infoVibeTitle);
        this.descriptionTitle = (TextView) this.rootView.findViewById(R.id.infoDescriptionTitle);

        // Section titles start visible. When a trackId is already set, loadTrackInfo below hides
        // them again through clearViews until data arrives.
        this.vibeTitle.setVisibility(View.VISIBLE);
        this.descriptionTitle.setVisibility(View.VISIBLE);

        if (this.updateToolbarTitle) {
            // Blanks the base-class title so no earlier text is shown before populateTrackInfo
            // sets the track title.
            super.title = "";
        }

        //Set icons
        this.playIcon.setText(Utils.setFontAwesomeIcon(getActivity(), getResources().getString(R.string.icon_small_play), ""));
        this.likeIcon.setText(Utils.setFontAwesomeIcon(getActivity(), getResources().getString(R.string.icon_small_like), ""));

        // The views were just recreated empty, so the stored track is fetched again to refill
        // them.
        if (this.trackId != null) {
            InformationViewFragment.this.loadTrackInfo(this.trackId);
        }

        return this.rootView;
    }

    public void setUpdateToolbarTitle(boolean value) {
        this.updateToolbarTitle = value;
    }

    public void setTrack(String trackId) {
        // Requests are made only for a new ID. For example, setTrack("a") followed by
        // setTrack("a") starts one task, and setTrack("b") then starts a second.
        if (this.trackId == null || !this.trackId.equals(trackId)) {
            //Track to load has changed
            this.trackId = trackId;
            this.loadTrackInfo(this.trackId);
        }
    }

    /**
     * Old data is cleared first so it is not shown while the fetch runs. Any NullPointerException
     * from clearing or starting the task is swallowed, and the views stay as they were.
     */
    private void loadTrackInfo(String trackId) {
        try {
            this.clearViews();
            new TrackInfoTask(getActivity(), trackId, new InfoTrackObserver(this)).execute();
        } catch (NullPointerException e) {
            //fail silently
        }
    }

    private void populateTrackInfo(InfoTrack track) {
        // The views must already be bound. These core fields are set outside the try block, so
        // they are filled even when later track data is missing.
        this.descriptionTitle.setVisibility(View.VISIBLE);
        this.vibeTitle.setVisibility(View.VISIBLE);
        this.playIcon.setVisibility(View.VISIBLE);
        this.likeIcon.setVisibility(View.VISIBLE);

        this.artistName.setText(track.getArtist());
        this.trackTitle.setText(track.getTitle());
        // Counts become text by concatenation with an empty string, e.g. 1200 becomes "1200".
        this.plays.setText(track.getPlaysCount() + "");
        this.likes.setText(track.getLikesCount() + "");

        // Stored before the guarded block, so opening the artist profile still works if that block
        // stops early.
        this.artistId = track.getArtistID();

        if (this.updateToolbarTitle) {
            super.setTitle(track.getTitle());
        }

        // A null in other track data stops everything below it. Fields already
        // set stay, while images, listeners and the follow button are skipped.
        try {
            // A null, empty or whitespace-only description shows the fixed placeholder text
            // instead.
            if (track.getDescription() != null && !track.getDescription().trim().equals("")) {
                description.setText(track.getDescription());
            } else {
                description.setText("No description available");
            }

            // Shows the first three hashtags, each prefixed with "# "; any beyond three are
            // ignored. For example, ["rock","indie"] gives "# rock" and "# indie" and hides vibe3.
            // A null list leaves the three views as clearViews left them.
            if (track.getHashtags() != null) {
                if (track.getHashtags().size() > 0) {
                    this.vibe1.setVisibility(View.VISIBLE);
                    this.vibe1.setText("# " + track.getHashtags().get(0));
                } else {
                    this.vibe1.setVisibility(View.GONE);
                }
                if (track.getHashtags().size() > 1) {
                    this.vibe2.setVisibility(View.VISIBLE);
                    this.vibe2.setText("# " + track.getHashtags().get(1));
                } else {
                    this.vibe2.setVisibility(View.GONE);
                }
                if (track.getHashtags().size() > 2) {
                    this.vibe3.setVisibility(View.VISIBLE);
                    this.vibe3.setText("# " + track.getHashtags().get(2));
                } else {
                    this.vibe3.setVisibility(View.GONE);
                }
            }

            // Made visible first because an earlier track may have hidden it. City and country are
            // joined with ", " only when both are non-blank. For example, "Lyon" and "France" give
            // "Lyon, France", only "France" gives "France", and neither hides the view.
            this.location.setVisibility(View.VISIBLE);
            String locationText = "";
            if (track.getArtistObject() != null && track.getArtistObject().getCity() != null && !track.getArtistObject().getCity().trim().equals("")) {
                locationText = locationText + track.getArtistObject().getCity();
            }
            if (track.getArtistObject() != null && track.getArtistObject().getCountry() != null && !track.getArtistObject().getCountry().trim().equals("")) {
                if (!locationText.equals("")) {
                    locationText = locationText + ", ";
                }
                locationText = locationText + track.getArtistObject().getCountry();
            }
            if (!locationText.equals("")) {
                this.location.setText(locationText);
            } else {
                this.location.setVisibility(View.GONE);
            }

            // The artwork path goes through Utils.convertImgURL at MEDIUM_ARTWORK size, then
            // Picasso resizes it to 900x900 and center-crops it.
            Picasso.with(getActivity())
                    .load(Utils.convertImgURL(track.getArtwork(), Utils.MEDIUM_ARTWORK, getActivity()))
                    .resize(900, 900)
                    .centerCrop()
                    .into(this.albumArt);

            RoundImageTransformation transformation = new RoundImageTransformation(getActivity());
            // Loaded only when an artist object with a profile picture exists; otherwise the image
            // stays empty from clearViews. It is cropped at 500x500 and rounded, and a failed load
            // shows the system error icon.
            if (track.getArtistObject() != null && track.getArtistObject().getProfilePic() != null) {
                Picasso.with(getActivity())
                        .load(Utils.convertImgURL(track.getArtistObject().getProfilePic(), Utils.SMALL_PROFILE, getActivity()))
                        .resize(500, 500)
                        .centerCrop()
                        .transform(transformation)
                        .error(android.R.drawable.stat_notify_error)
                        .into(profilePic);
            }

            // The picture, title and location share one listener type bound to this fragment. Each
            // hashtag view gets its own listener class that also receives the track.
            this.profilePic.setOnClickListener(new InfoViewClickListener(InformationViewFragment.this));
            this.trackTitle.setOnClickListener(new InfoViewClickListener(InformationViewFragment.this));
            this.location.setOnClickListener(new InfoViewClickListener(InformationViewFragment.this));
            this.vibe1.setOnClickListener(new InfoHashtagClickListener(InformationViewFragment.this, track));
            this.vibe2.setOnClickListener(new InfoHashtagSecondClickListener(InformationViewFragment.this, track));
            this.vibe3.setOnClickListener(new InfoHashtagThirdClickListener(InformationViewFragment.this, track));

            // A minimal Artist carrying only the ID and stage name is enough for the follow
            // decorator. The decorator is not kept in a field.
            Artist artist = new Artist();
            artist.setID(track.getArtistID());
            artist.setStageName(track.getArtist());
            new InfoFollowButtonDecorator(InformationViewFragment.this, getActivity(), this.followButton, artist);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void openArtistProfile() {
        // Uses artistId, which is null if no track has loaded yet. The activity must be a
        // StartCaltaliaActivity, since the cast throws ClassCastException otherwise; its sliding
        // panel is hidden after the profile opens.
        CaltaliaFragmentInitiator.startArtistProfileFragment(getActivity(), InformationViewFragment.this.artistId);
        ((StartCaltaliaActivity) getActivity()).slidingUpPanel.hidePanel();
    }
}
