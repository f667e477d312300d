/*
 * Drives the sliding player panel. While the panel slides, it pushes the panel's content down by a
 * share of the status-bar height and grows the panel by the same amount. On collapse or expand, it
 * swaps the mini-player views for the full player, runs the background transition and notifies the
 * activity's panel observers. Two flags remember the last settled state, so repeated collapse or
 * expand callbacks do their work once per change of state.
 */
package unnamed;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.Utils;
import com.caltalia.Observers.PlayerPanelObserver;
import com.caltalia.R;

public class PlayerPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener{
    final StartCaltaliaActivity activity;
    final boolean initiallyCollapsed;
    boolean isCollapsed;
    boolean isExpanded;
    float dragPanelHeight;
    int statusBarHeightId;
    int statusBarHeight;
    LinearLayout contentLayout;

    final TransitionDrawable transitionDrawable;

    public PlayerPanelSlideListener(StartCaltaliaActivity activity, boolean initiallyCollapsed, TransitionDrawable transitionDrawable){
        this.activity = activity;
        this.initiallyCollapsed = initiallyCollapsed;
        this.transitionDrawable = transitionDrawable;

        // The flags start opposite to the given state: with initiallyCollapsed true, isCollapsed
        // is false, so the first onPanelCollapsed call still runs its view setup.
        isCollapsed = !initiallyCollapsed;
        isExpanded = initiallyCollapsed;

        // Base panel height in pixels; each slide adds the status-bar margin on top of it.
        dragPanelHeight = activity.getResources().getDimension(R.dimen.dragPanelHeight);

        // Looks up the system status_bar_height dimension by name; an id of 0 means it was not
        // found, which leaves the height at 0 so sliding adds no margin.
        statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = 0;
        if (statusBarHeightId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
        }

        // Layout inside the drag panel whose top margin follows the slide offset; it must be a
        // LinearLayout or the cast throws.
        contentLayout = (LinearLayout)activity.dragPanel.findViewById(R.id.linearLayout3);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        // slideOffset runs from 0 when collapsed to 1 when expanded; with a 72 px status bar, an
        // offset of 0.5 gives a 36 px top margin.
        float margin = statusBarHeight * slideOffset;
        params.setMargins(0, (int)margin, 0, 0);
        contentLayout.requestLayout();


        ViewGroup.LayoutParams parms = activity.dragPanel.getLayoutParams();

        // The panel grows by the same margin, so a 150 px panel with a 36 px margin becomes 186 px
        // and the pushed-down content still fits.
        float panelHeightPlusMargin= dragPanelHeight+margin;
        parms.height = (int) (panelHeightPlusMargin);
        activity.dragPanel.requestLayout();

    }

    @Override
    public void onPanelCollapsed(View panel) {
        // Skipped when already collapsed, so repeated collapse callbacks neither restart the
        // transition nor notify observers again.
        if(!isCollapsed) {
            isExpanded = false;
            isCollapsed = true;
            // Starts the 300 ms drawable transition, which onPanelExpanded reverses.
            transitionDrawable.startTransition(300);
            ((LinearLayout)StartCaltaliaActivity.getPanelPlayButton(activity).getParent()).setVisibility(View.VISIBLE);
            // The collapsed state shows the mini-player (the play button's parent row, like
            // button, artwork, artist and title) and hides the info button.
            StartCaltaliaActivity.getInfoButton(activity).setVisibility(View.GONE);
            StartCaltaliaActivity.getPanelLikeButton(activity).setVisibility(View.VISIBLE);
            StartCaltaliaActivity.getPanelArtwork(activity).setVisibility(View.VISIBLE);
            StartCaltaliaActivity.getPanelArtistNameView(activity).setVisibility(View.VISIBLE);
            StartCaltaliaActivity.getPanelTrackTitleView(activity).setVisibility(View.VISIBLE);

            // Observers, read from a static list on the activity, are told only after the views
            // have changed.
            for(PlayerPanelObserver observer: StartCaltaliaActivity.PlayerPanelObservers){
                observer.onClose();
            }
        }
    }



    @Override
    public void onPanelExpanded(View panel) {
        // Skipped when already expanded, so the mini-player views are hidden and observers are
        // told once per expansion.
        if(!isExpanded) {
            isCollapsed = false;
            isExpanded = true;
            transitionDrawable.reverseTransition(300);
            ((LinearLayout)StartCaltaliaActivity.getPanelPlayButton(activity).getParent()).setVisibility(View.GONE);
            StartCaltaliaActivity.getPanelLikeButton(activity).setVisibility(View.GONE);
            StartCaltaliaActivity.getPanelArtwork(activity).setVisibility(View.GONE);
            StartCaltaliaActivity.getPanelArtistNameView(activity).setVisibility(View.GONE);
            StartCaltaliaActivity.getPanelTrackTitleView(activity).setVisibility(View.GONE);

            // Without a current track, only the mini-player views are hidden; the action buttons,
            // like icons and observers are left as they are.
            if(StartCaltaliaActivity.getCurrentTrack(activity) != null) {
                // Action buttons show only when not in offline mode, with a network connection and
                // a track that has a preview; otherwise they are hidden, along with the comment
                // button.
                if(!StartCaltaliaActivity.IS_OFF_LINE_MODE && Utils.isNetworkAvailable(StartCaltaliaActivity.getAppContext(activity)) && StartCaltaliaActivity.getCurrentTrack(activity).getPreview() != null) {
                    StartCaltaliaActivity.getShareButton(activity).setVisibility(View.VISIBLE);
                    StartCaltaliaActivity.getInfoButton(activity).setVisibility(View.VISIBLE);
                    StartCaltaliaActivity.getLikeButton(activity).setVisibility(View.VISIBLE);
                    StartCaltaliaActivity.getBuyButton(activity).setVisibility(View.VISIBLE);
                }else{
                    StartCaltaliaActivity.getShareButton(activity).setVisibility(View.GONE);
                    StartCaltaliaActivity.getCommentButton(activity).setVisibility(View.GONE);
                    StartCaltaliaActivity.getInfoButton(activity).setVisibility(View.GONE);
                    StartCaltaliaActivity.getLikeButton(activity).setVisibility(View.GONE);
                    StartCaltaliaActivity.getBuyButton(activity).setVisibility(View.GONE);
                }

                StartCaltaliaActivity.setCurrentUser(activity, activity.getCurrentUser());

                // The track counts as liked when the user and their likes list exist and the list
                // contains the track's ID; the liked flag and both heart icons are set to match.
                if (StartCaltaliaActivity.getCurrentTrack(activity) != null && StartCaltaliaActivity.getCurrentUser(activity) != null && (StartCaltaliaActivity.getCurrentUser(activity).getLikes() != null && StartCaltaliaActivity.getCurrentUser(activity).getLikes().contains(StartCaltaliaActivity.getCurrentTrack(activity).getTrackID()))) {
                    StartCaltaliaActivity.getLikeButton(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.svg_heart_filled));
                    StartCaltaliaActivity.getPanelLikeButton(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.svg_heart_filled));
                    StartCaltaliaActivity.setLiked(activity, true);
                } else {
                    StartCaltaliaActivity.getLikeButton(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.svg_heart_no_fill_mediaplayer));
                    StartCaltaliaActivity.getPanelLikeButton(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.svg_heart_no_fill));
                    StartCaltaliaActivity.setLiked(activity, false);
                }

                // Observers hear onOpen only when a current track is present.
                for(PlayerPanelObserver observer: StartCaltaliaActivity.PlayerPanelObservers){
                    observer.onOpen();
                }
            }
        }
    }

    @Override
    public void onPanelAnchored(View panel) {

    }

    @Override
    public void onPanelHidden(View panel) {

    }
}
