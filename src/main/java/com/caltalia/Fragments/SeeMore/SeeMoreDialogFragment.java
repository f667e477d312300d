/*
 * A dialog offering like or unlike, share, and go-to-artist actions for one track. The track must
 * be set with setmTrack before the view is created, because onCreateView reads it to set the
 * starting like state from the current user's likes. isLiked, the label and the heart icon change
 * together in refreshLikeView, which is reached through the static toggleLike. A
 * SeeMoreActionCallback that wraps this dialog is handed to the like action.
 */
package com.caltalia.Fragments.SeeMore;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.ToggleDialogLikeAction;
import com.caltalia.Model.Track;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;

import unnamed.SeeMoreActionCallback;
import unnamed.SeeMoreArtistClickListener;
import unnamed.SeeMoreShareClickListener;

public class SeeMoreDialogFragment extends DialogFragment {

    private ImageView likeIcon;

    /**
     * Written only through setLikeInProgress.
     */
    private boolean likeInProgress;

    private TextView likeText;

    private Track track;

    protected View rootView;

    private LinearLayout likeContainer;

    private LinearLayout shareContainer;

    private LinearLayout goToArtistContainer;

    /**
     * True while the row shows "Unlike" with a filled heart.
     */
    private Boolean isLiked = false;

    // Accessors used by the dialog's listeners and callback
    public static void toggleLike(SeeMoreDialogFragment fragment) {
        fragment.refreshLikeView();
    }

    public static boolean setLikeInProgress(SeeMoreDialogFragment fragment, boolean likeInProgress) {
        fragment.likeInProgress = likeInProgress;
        return likeInProgress;
    }

    public static Track getTrack(SeeMoreDialogFragment fragment) {
        return fragment.track;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_see_more, container, false);

        // Android requires requestFeature before the window's content is added, which happens
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        likeIcon = (ImageView) rootView.findViewById(R.id.dialogLikeIcon);

        likeText = (TextView) rootView.findViewById(R.id.dialogLikeText);

        likeContainer = (LinearLayout) rootView.findViewById(R.id.DialogLikeButtonContainer);

        CaltaliaUser currentUser = ((StartCaltaliaActivity)getActivity()).getCurrentUser();

        // A null user, a null likes list or a null track throws NullPointerException here, and the
        // catch below falls back to the unliked state.
        try{
            if (currentUser.getLikes().contains(track.getTrackID()) && currentUser != null) {
                likeText.setText("Unlike");
                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_filled));
                isLiked = true;
            }
            else if(!currentUser.getLikes().contains(track.getTrackID()) && currentUser != null) {
                likeText.setText("Like");
                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_no_fill));
                isLiked = false;
            }
        }catch (NullPointerException e){
            likeText.setText("Like");
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_no_fill));
            isLiked = false;
        }

        likeContainer.setOnClickListener(new ToggleDialogLikeAction(
                (StartCaltaliaActivity)getActivity(),
                track, new SeeMoreActionCallback(this),
                false));

        shareContainer = (LinearLayout) rootView.findViewById(R.id.DialogShareButtonContainer);
        shareContainer.setOnClickListener(new SeeMoreShareClickListener(this));

        goToArtistContainer = (LinearLayout) rootView.findViewById(R.id.DialogGoToArtistButtonContainer);
        goToArtistContainer.setOnClickListener(new SeeMoreArtistClickListener(this));

        // In offline mode, or when the fragment in the container carries that tag, the like and
        // go-to-artist rows are hidden; share stays visible.
        if(StartCaltaliaActivity.IS_OFF_LINE_MODE
                || getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.container)
                .getTag().equals("on_device_container_fragment")) {
            goToArtistContainer.setVisibility(View.GONE);
            likeContainer.setVisibility(View.GONE);
        }else{
            goToArtistContainer.setVisibility(View.VISIBLE);
            likeContainer.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Flips the shown state. For example, a dialog opened as liked shows "Like" and an empty heart
     * after the first toggle, with isLiked false, and "Unlike" again after the second.
     */
    private void refreshLikeView() {
        if(isLiked){
            likeText.setText("Like");
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_no_fill));
        }else{
            likeText.setText("Unlike");
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.svg_heart_filled));
        }
        isLiked = !isLiked;
    }

    /**
     * Call before the dialog's view is created; otherwise the like state starts unliked and the
     * like action receives a null track.
     */
    public void setmTrack(Track mTrack) {
        this.track = mTrack;
    }
}
