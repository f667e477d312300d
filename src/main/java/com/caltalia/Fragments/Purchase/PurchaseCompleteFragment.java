/*
 * Shows a confirmation screen after a track is bought: its artwork, title and artist, and a
 * Download Track button. Clicks on the button go to PurchaseCompleteDownloadClickListener, which
 * reads the track and download URL through the static getters. A notice with the id anonUsersOnly
 * stays visible only when no user is signed in. The track must come through the two-argument
 * constructor, since the view code reads it directly.
 */
package com.caltalia.Fragments.Purchase;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.Transformations.RoundedTransformation;

import unnamed.PurchaseCompleteDownloadClickListener;

public class PurchaseCompleteFragment extends CaltaliaFragment {

  public static final String TAG = "purchase_complete_fragment";

  private Button downloadButton;

  private ImageView artworkView;
  private TextView trackNameView;
  private TextView artistNameView;

  private Track track;

  private String downloadUrl;
  private Typeface iconTypeface;

  /**
   * Static getters give the download listener the track and URL without making the fields public.
   */
  public static Track getTrack(PurchaseCompleteFragment fragment) {
    return fragment.track;
  }

  public static String getDownloadUrl(PurchaseCompleteFragment fragment) {
    return fragment.downloadUrl;
  }

  public PurchaseCompleteFragment(Track track, String downloadUrl) {
    this.track = track;
    this.downloadUrl = downloadUrl;
  }

  /**
   * Leaves track and downloadUrl null; onCreateViewCalled reads the track's fields, so only the
   * two-argument constructor yields a usable view.
   */
  public PurchaseCompleteFragment() {
  }

  @Override
  public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View inflatedView = inflater.inflate(R.layout.fragment_purchase_complete, container, false);

    // Loads the icon font once per view; it is applied to the heart text view below.
    iconTypeface = Typefaces.get(getActivity(), Utils.FONT_AWESOME_PATH);

    downloadButton = (Button) inflatedView.findViewById(R.id.purchaseCompleteDownload);
    downloadButton.setOnClickListener(new PurchaseCompleteDownloadClickListener(this));

    artworkView = (ImageView) inflatedView.findViewById(R.id.purchaseCompleteTrackArtwork);
    // Loads the track's artwork at small size with no rounded corners.
    Utils.createImage(getActivity(), artworkView, track, Utils.ArtworkSize.SMALL_ARTWORK, RoundedTransformation.RoundedCorners.NONE, null);

    trackNameView = (TextView) inflatedView.findViewById(R.id.purchaseCompleteTrackName);
    artistNameView = (TextView) inflatedView.findViewById(R.id.purchaseCompleteArtistName);

    trackNameView.setText(track.getTitle());
    artistNameView.setText(track.getArtist());

    TextView heart = (TextView) inflatedView.findViewById(R.id.heart);
    heart.setTypeface(iconTypeface);

    // Builds the button label by combining the download icon string with the text " Download
    // Track".
    downloadButton.setText(Utils.setFontAwesomeIcon(getActivity(), getString(R.string.icon_download), " Download Track"));

    // A signed-in user hides the anonymous-only notice; for anonymous users it stays as laid out.
    if (((StartCaltaliaActivity) getActivity()).getCurrentUser() != null)
      ((TextView) inflatedView.findViewById(R.id.anonUsersOnly)).setVisibility(View.GONE);

    return inflatedView;
  }

  @Override
  public void onAttachCalled(Activity activity) {
  }

  @Override
  public void onDetachCalled() {
  }
}
