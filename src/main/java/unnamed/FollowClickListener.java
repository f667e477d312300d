/*
 * Handles a tap on a follow button. A signed-in user's tap flips the decorator's following flag at
 * once. The tap also updates the button's text and activated state and calls onFollow or
 * onUnFollow before any server reply. The request is only sent when no earlier one is still
 * pending.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.Utils;
import com.caltalia.Views.FollowButtonDecorator;

public class FollowClickListener implements View.OnClickListener {

    final Button button;
    final Context context;
    final FollowButtonDecorator decorator;
    public FollowClickListener(FollowButtonDecorator decorator, Context context, Button button) {
        this.decorator = decorator;
        this.context = context;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // An empty token means no signed-in user. The context must be a StartCaltaliaActivity or the
        // cast throws; follow state stays untouched.
        if (Utils.getRawToken(this.context).isEmpty()) {
            ((StartCaltaliaActivity) this.context).refreshAnonUser();
            Utils.askToLogin(this.context, "Follow");
            return;
        }

        // The UI changes before the server confirms. The response observers revert it if the
        // request reports an error.
        if (!FollowButtonDecorator.isFollowing(decorator)) {
            FollowButtonDecorator.setFollowing(decorator, true);
            button.setText("Following");
            button.setActivated(true);
            decorator.onFollow();
        } else {
            FollowButtonDecorator.setFollowing(decorator, false);
            button.setText("Follow");
            button.setActivated(false);
            decorator.onUnFollow();
        }

        // if not currently waiting a response
        if (!FollowButtonDecorator.isPending(decorator)) {
            // While a request is pending, taps change only the local flag. FollowResponseObserver
            // and UnfollowResponseObserver later compare that flag with the state they were
            // created for. If the two differ, they call toggleFollowing again with the latest
            // flag.
            FollowButtonDecorator.toggleFollowing(decorator, FollowButtonDecorator.isFollowing(decorator));
        }
    }
}
