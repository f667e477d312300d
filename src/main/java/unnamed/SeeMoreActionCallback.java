/*
 * Applies the like toggle in the see-more dialog before the request finishes. In onPreExec it sets
 * the in-progress flag and flips the like state. onSuccess only clears the flag, and onFailure
 * clears it and flips the state back.
 */
package unnamed;

import com.caltalia.Fragments.SeeMore.SeeMoreDialogFragment;
import com.caltalia.Misc.ToggleDialogLikeAction;

public class SeeMoreActionCallback implements ToggleDialogLikeAction.ActionCallback {
    final SeeMoreDialogFragment fragment;

    public SeeMoreActionCallback(SeeMoreDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        SeeMoreDialogFragment.setLikeInProgress(fragment, false);
    }

    @Override
    public void onFailure() {
        SeeMoreDialogFragment.setLikeInProgress(fragment, false);
        // This second toggle undoes the one in onPreExec: a liked track shows as unliked while an
        // unlike request runs, and shows as liked again if that request fails.
        SeeMoreDialogFragment.toggleLike(fragment);
    }

    @Override
    public void onPreExec() {
        SeeMoreDialogFragment.setLikeInProgress(fragment, true);
        SeeMoreDialogFragment.toggleLike(fragment);
    }
}
