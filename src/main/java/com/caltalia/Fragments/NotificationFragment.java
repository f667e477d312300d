/*
 * Shows the user's notifications in a paginated RecyclerView. Creating the view resets the
 * NavigationDrawer unread count to zero, binds a new adapter over the kept notification list, and
 * asks for the first page when that list is empty. onEndReached starts a NotificationTask whose
 * NotificationsObserver receives this fragment. The static accessors let such outside code reach
 * the list, adapter, bars and reachedEnd flag.
 */
package com.caltalia.Fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.caltalia.Adapters.NotificationAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.NotificationItem;
import com.caltalia.R;
import com.caltalia.Tasks.NotificationTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.NotificationsObserver;

public class NotificationFragment extends CaltaliaFragment implements OnReachedEndListener {

    public static String TAG = "notification_fragment";
    private RecyclerView recyclerView;
    private View paginationBar;
    private ProgressBar loadingBar;
    private NotificationAdapter adapter;
    /**
     * Kept across view recreation; once it holds items, a new view shows them without requesting
     * the first page again.
     */
    private List<NotificationItem> notifications = new ArrayList<>();
    /**
     * Set from outside through setReachedEnd. Once true, onEndReached starts no more requests.
     */
    private boolean reachedEnd;

    public static List getNotifications(NotificationFragment obj) {
        return obj.notifications;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setReachedEnd(NotificationFragment obj, boolean value) {
        return obj.reachedEnd = value;
    }

    public static ProgressBar getLoadingBar(NotificationFragment obj) {
        return obj.loadingBar;
    }

    public static View getPaginationBar(NotificationFragment obj) {
        return obj.paginationBar;
    }

    public static NotificationAdapter getAdapter(NotificationFragment obj) {
        return obj.adapter;
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = "Your Notifications";

        //Reset number of unread notifications
        NavigationDrawer navInstance = NavigationDrawer.getInstance();
        navInstance.setNotificationUnreadCount(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        View view = inflater.inflate(R.layout.pagination_recycler_layout, container, false);
        paginationBar = view.findViewById(R.id.PaginationRecyclerPaginationBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.PaginationRecyclerRecycler);
        loadingBar = (ProgressBar) view.findViewById(R.id.PaginationRecyclerLoadingBar);
        recyclerView.setLayoutManager(layoutManager);

        // Each new view gets a new adapter built over the same notifications field.
        adapter = new NotificationAdapter(getActivity(), notifications);
        recyclerView.setAdapter(adapter);

        if (notifications.size() == 0) {
            // Page 0 with size 8 is not the (0,0) call, so it takes the fetch branch unless
            // reachedEnd is already set.
            onEndReached(0, 8); //First page request
        }

        // When every page was fetched before the view was recreated, the spinner is hidden at
        // once.
        if (reachedEnd) {
            loadingBar.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Requests more notifications from the server, or shows the pagination bar
     * when called with (0,0).
     */
    @Override
    public void onEndReached(int page, int page_size) {
        // The call (0,0) does not fetch anything. While reachedEnd is set, every call only hides the
        // loading bar, so no second request starts.
        if (page == 0 && page_size == 0 && !reachedEnd) {
            Utils.paginationBarOpenTransition(this.paginationBar);
        } else if (reachedEnd) {
            if (this.loadingBar.getVisibility() != View.GONE) {
                this.loadingBar.setVisibility(View.GONE);
            }
        } else {
            // Both observer arguments are this same fragment instance; results arrive through the
            // observer after execute.
            NotificationTask task = new NotificationTask(getActivity(), page, page_size, new NotificationsObserver(this, NotificationFragment.this));
            task.execute();
        }
    }

}
