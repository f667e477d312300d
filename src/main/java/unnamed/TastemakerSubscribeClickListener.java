/*
 * Subscribes the current user to the campaign at this card's position. When the activity reports a
 * current user with an email, it starts a SubscribeToCampaignTask with the campaign ID, the stored
 * token and that email. The task's result goes to a TastemakerSubscribeObserver built from this
 * listener. Otherwise it asks the user to log in.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.TastemakerCardAdapter;
import com.caltalia.Misc.Utils;
import com.caltalia.Tasks.SubscribeToCampaignTask;

public class TastemakerSubscribeClickListener implements View.OnClickListener {

    final TastemakerCardAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    public TastemakerSubscribeClickListener(
            TastemakerCardAdapter cardAdapter,
            RecyclerView.ViewHolder cardViewHolder, int pos) {
        this.adapter = cardAdapter;
        holder = cardViewHolder;
        position = pos;
    }

    @Override
    public void onClick(View v) {

        // Both checks are needed: a user with no email has no value to send as the task's third
        // argument. The adapter's ctx must be the activity class named in the cast, or the cast
        // throws.
        if ((((StartCaltaliaActivity) adapter.ctx).getCurrentUser() != null)
                && (((StartCaltaliaActivity) adapter.ctx).getCurrentUser().getEmail() != null)) {
            // If a user is not logged in, we cannot subscribe
            SubscribeToCampaignTask subscribeToCampaignTask = new SubscribeToCampaignTask(adapter.ctx,
                    new TastemakerSubscribeObserver(this));
            // Arguments go in the order campaign ID, token, email. The position is the one
            // captured when the listener was created, not re-read at click time.
            subscribeToCampaignTask.execute(new String[]{
                    TastemakerCardAdapter.campaignAt(adapter, position).getId(),
                    Utils.getToken(adapter.ctx),
                    ((StartCaltaliaActivity) adapter.ctx).getCurrentUser().getEmail()});
        } else {
            // The "Subscribe" label is passed with the login prompt.
            Utils.askToLogin(adapter.ctx, "Subscribe");
        }

    }
}
