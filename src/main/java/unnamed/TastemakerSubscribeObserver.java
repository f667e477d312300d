/*
 * Reacts to a finished subscribe task by showing a success toast and turning the card's subscribe
 * button into a disabled Subscribed state, with the primary text colour and a purple outline
 * background. It reaches the adapter's context and the card holder through the click listener that
 * created it.
 */
package unnamed;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.caltalia.Adapters.TastemakerCardAdapter;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

class TastemakerSubscribeObserver implements AsyncTaskObserver {

    final TastemakerSubscribeClickListener parent;

    TastemakerSubscribeObserver(TastemakerSubscribeClickListener listener) {
        parent = listener;
    }

    @Override
    public void onTaskCompleted(Object result) {
        // The result must be a JsonObject or null, or this cast throws. showSubscribed does not
        // read its contents.
        showSubscribed((JsonObject) result);
    }

    @Override
    public void onTaskStarted() {

    }

    public void showSubscribed(JsonObject results) {
        // The parent's holder must be a TastemakerCardHolder for the casts that follow.
        Toast.makeText(parent.adapter.ctx, parent.adapter.ctx.getString(R.string.tastemaker_subscription_successful), Toast.LENGTH_LONG).show();
        ((TastemakerCardAdapter.TastemakerCardHolder) parent.holder).mSubscribeButton.setClickable(false);
        ((TastemakerCardAdapter.TastemakerCardHolder) parent.holder).mSubscribeButton.setEnabled(false);
        ((TastemakerCardAdapter.TastemakerCardHolder) parent.holder).mSubscribeButton.setTextColor(parent.adapter.ctx.getResources().getColor(R.color.primary));
        ((TastemakerCardAdapter.TastemakerCardHolder) parent.holder).mSubscribeButton.setBackground(parent.adapter.ctx.getResources().getDrawable(R.drawable.playlist_button_purple_outline));
        ((TastemakerCardAdapter.TastemakerCardHolder) parent.holder).mSubscribeButton.setText("Subscribed");
    }
}
