/*
 * Turns a plain Button into a follow toggle for one artist. createButton styles and sizes the
 * button and hides it when the artist is the current user. It sets the starting followed state
 * from the user's following list and installs a click listener. toggleFollowing marks the
 * decorator pending, sends an analytics event, and starts a follow or unfollow task whose observer
 * gets this decorator. The static accessors let those listener and observer classes read and write
 * the private state, and subclasses supply onFollow and onUnFollow.
 */
package com.caltalia.Views;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.R;
import com.caltalia.Tasks.FollowArtistTask;
import com.caltalia.Tasks.UnFollowArtistTask;

import unnamed.FollowClickListener;
import unnamed.FollowResponseObserver;
import unnamed.UnfollowResponseObserver;

public abstract class FollowButtonDecorator{

    private Artist artist;

    private Button button;

    private boolean following;

    private boolean pending;

    private Context context;

    private CaltaliaUser currentUser;

    // Accessors used by the click listener and the task observers
    public static boolean isFollowing(FollowButtonDecorator decorator) {
        return decorator.following;
    }

    /**
     * Returns the value it just stored, so a caller can set the flag and use the result in one
     * expression.
     */
    public static boolean setFollowing(FollowButtonDecorator decorator, boolean following) {
        decorator.following = following;
        return following;
    }

    public static void toggleFollowing(FollowButtonDecorator decorator, boolean follow) {
        decorator.toggleFollowing(follow);
    }

    public static boolean isPending(FollowButtonDecorator decorator) {
        return decorator.pending;
    }

    public static Button getButton(FollowButtonDecorator decorator) {
        return decorator.button;
    }

    public static boolean setPending(FollowButtonDecorator decorator, boolean pending) {
        decorator.pending = pending;
        return pending;
    }

    public static Context getContext(FollowButtonDecorator decorator) {
        return decorator.context;
    }

    public abstract void onFollow();

    public abstract void onUnFollow();

    public FollowButtonDecorator(final Context context, final Button button, final Artist artist) {
        // Defaults to a 75 by 30 size before it is passed through Utils.pxFromDp.
        createButton(context, button, artist, 75, 30);

    }

    public FollowButtonDecorator(final Context context, final Button button, final Artist artist, final int width, final int height) {
        createButton(context, button, artist, width, height);

    }

    /**
     * context must be a StartCaltaliaActivity, or the casts below throw ClassCastException. The
     * button must already have layout params, for example from inflation, because they are edited
     * in place.
     */
    public void createButton(final Context context, final Button button, final Artist artist, final int width, final int height) {
        this.context = context;
        this.artist = artist;
        this.button = button;
        Log.d("Log", "createButton");
        // Set the background and text color
        button.setBackground(context.getResources().getDrawable(R.drawable.artist_card_follow_selector));
        button.setTextColor(context.getResources().getColorStateList(R.color.follow_button_colors));

        // Set the dimensions of the button
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        // Each pixel result from Utils.pxFromDp is cut down to an int, so a fractional part is
        // dropped.
        layoutParams.width = (int) Utils.pxFromDp(context, width);
        layoutParams.height = (int) Utils.pxFromDp(context, height);
        button.setLayoutParams(layoutParams);

        ((StartCaltaliaActivity) context).refreshUser();
        currentUser = ((StartCaltaliaActivity) context).getCurrentUser();
        // With no current user, the button stays visible and starts as not following. INVISIBLE
        // hides the button but keeps its layout space.
        if (currentUser != null && artist.getID().equals(currentUser.getID())) {
            button.setVisibility(View.INVISIBLE);
            Log.d("Log", "INVISIBLE");
        } else {
            button.setVisibility(View.VISIBLE);
            Log.d("Log", "VISIBLE");
        }

        // A null following list counts the same as one that does not contain this artist.
        if (currentUser != null && currentUser.getFollowing() != null && currentUser.getFollowing().contains(artist.getID())) {
            following = true;
            button.setText("Following");
            // The activated flag is the state the selector background and the color state list are
            // resolved against.
            button.setActivated(true);
        } else {
            following = false;
            button.setText("Follow");
            button.setActivated(false);
        }

        // Toggle following on the artist when the button is clicked
        button.setOnClickListener(new FollowClickListener(this, context, button));
    }

    private void toggleFollowing(final boolean follow) {
        // pending goes up before the request starts and stays true until something calls
        // setPending.
        pending = true;
        if (follow) {
            // The analytics event is sent before the task runs, so it is recorded whatever the
            // network result.
            MixpanelWrapper.getInstance().toggleFollowing("view", artist.getStageName(), artist.getID(), follow);
            FollowArtistTask followArtistTask = new FollowArtistTask(context, new FollowResponseObserver(this, follow));
            // The task receives the user's token and the artist ID, in that order.
            followArtistTask.execute(Utils.getToken(context), artist.getID());
        } else {
            MixpanelWrapper.getInstance().toggleFollowing("view", artist.getStageName(), artist.getID(), follow);
            UnFollowArtistTask unFollowArtistTask = new UnFollowArtistTask(context, new UnfollowResponseObserver(this, follow));
            unFollowArtistTask.execute(Utils.getToken(context), artist.getID());
        }
    }

}
