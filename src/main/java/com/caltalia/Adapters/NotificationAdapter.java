/*
 * Shows notification cards and asks for more as the user scrolls near the end. onBindViewHolder
 * works out a trigger position from the list size and calls the OnReachedEndListener there with
 * the current size and 16, once per list size, and again with zeros on the last row. Each card
 * gets its text from the item's prefix, the message of its NotificationType and its postfix, plus
 * a relative time, a read or unread background and a round profile picture. Creating each holder
 * also starts a NotificationDismissTask, so the context must be an Activity.
 */
package com.caltalia.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.NotificationItem;
import com.caltalia.R;
import com.caltalia.Tasks.NotificationDismissTask;
import com.caltalia.Transformations.RoundImageTransformation;

import java.util.List;
import java.util.Locale;

import unnamed.NotificationItemClickListener;
import unnamed.NotificationProfileClickListener;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NotificationItem> items;
    private Context context;
    private OnReachedEndListener endListener;
    /**
     * Item count at the last load request, so the request isn't repeated until the list size
     * changes.
     */
    private int lastLoadedSize = 0;

    public static Context getContext(NotificationAdapter adapter) {
        return adapter.context;
    }

    public NotificationAdapter(Context ctx, List<NotificationItem> items){
        this.context = ctx;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        View v = inflater.inflate(R.layout.notification_card, viewGroup, false);
        // Runs once per holder created, not per bind, so how often it runs depends on how many
        // views the RecyclerView inflates.
        new NotificationDismissTask((Activity) context).execute();
        return new NotificationViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: 20 items keep threshold 8 and trigger at position 12; 5 items give 8 + (5 − 9)
        // = 4 and trigger at position 1. With 8 or fewer items, the trigger is always position 1.
        int threshold = 8;
        if(items.size() - 8 <= 0){
            threshold += (items.size() - 8 - 1);
        }

        if (endListener != null && (lastLoadedSize != items.size()) && position == items.size() - threshold) {
            endListener.onEndReached(items.size(), 16);
            lastLoadedSize = items.size();
        }

        // Fires on every bind of the last row, without the lastLoadedSize guard.
        if (endListener != null && position == items.size() - 1) {
            endListener.onEndReached(0,  0);
        }

        NotificationViewHolder h = (NotificationViewHolder) holder;
        NotificationItem item = items.get(position);

        // Locale.ROOT keeps the upper-casing independent of the device language; a type with no
        // matching constant makes valueOf throw IllegalArgumentException.
        NotificationItem.NotificationType nType = NotificationItem.NotificationType.valueOf(item.getType().toUpperCase(Locale.ROOT));

        String action = "";
        if(item.getPrefix() != null){
            action += item.getPrefix();
        }

        action += nType.getMessage();

        if(item.getPostfix() != null){
            action += item.getPostfix();
        }

        h.actionText.setText(action);
        h.dateText.setText(Utils.getTimeAgo(item.getTimestamp(), context));

        // Both branches set the colour so a recycled card doesn't keep the previous item's read
        // state.
        if(item.isRead()){
            h.container.setBackgroundColor(context.getResources().getColor(R.color.white));

        }else{
            h.container.setBackgroundColor(context.getResources().getColor(R.color.web_follow_gray));
        }

        RoundImageTransformation transform = new RoundImageTransformation(context);
        // The picture is fetched by user ID, cropped to 500×500 and rounded, with the system error
        // icon shown on failure.
        Picasso.with(context)
                .load("https://devapi.musicapp.example/api/profile/pp/" + item.getUserID())
                .transform(transform)
                .resize(500,500)
                .centerCrop()
                .error(android.R.drawable.stat_notify_error)
                .into(h.profileImage);

        h.profileImage.setOnClickListener(new NotificationProfileClickListener(this, item));
        h.clickLayout.setOnClickListener(new NotificationItemClickListener(this, nType, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnReachEndListener(OnReachedEndListener listener){
        this.endListener = listener;
    }


    class NotificationViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage;
        TextView actionText;
        TextView dateText;
        LinearLayout container;
        RelativeLayout clickLayout;

        public NotificationViewHolder(View view) {
            super(view);
            profileImage = (ImageView) view.findViewById(R.id.notificationCardProfilePic);
            actionText = (TextView) view.findViewById(R.id.notificationCardActionText);
            dateText = (TextView) view.findViewById(R.id.notificationCardDateText);
            container = (LinearLayout) view.findViewById(R.id.notificationCardLayout);
            clickLayout = (RelativeLayout) view.findViewById(R.id.notificationCardClickLayout);

        }
    }
}
