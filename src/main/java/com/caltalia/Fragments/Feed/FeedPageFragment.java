/*
 * Home screen that shows the user's feed in a vertical RecyclerView with swipe-to-refresh and
 * paging. Items live in a list owned by the fragment and shared with the card adapter. The static
 * accessors let observer and listener objects read and change the fragment's views, adapter, list
 * and end flag. All loading goes through onEndReached, which starts a GetFeedItemTask for a
 * skip/limit page unless the end was reached; onCreateView calls it once to fetch the first 8
 * items when the list is empty.
 */
package com.caltalia.Fragments.Feed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.UserFeedItem;
import com.caltalia.R;
import com.caltalia.Tasks.GetFeedItemTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedLoadObserver;
import unnamed.FeedRefreshListener;
import unnamed.LogoutClickListener;

public class FeedPageFragment extends CaltaliaFragment implements OnReachedEndListener {
	public static String TAG = "home_fragment";

	private RecyclerView feedRecyclerView;
	private ProgressBar loadingBar;
	private LinearLayout emptyPlaceholder;
	private LinearLayout signedOutPlaceholder;
	private View paginationBar;
	/**
	 * This list survives view recreation, so a later onCreateView reuses the existing items and
	 * requests no first page.
	 */
	private List<UserFeedItem> items =  new ArrayList<UserFeedItem>();
	private FeedCardAdapter adapter;
	private boolean reachedEnd;
	private Button signInButton;
	private SwipeRefreshLayout swipeContainer;
	private View toolbar;

	/**
	 * Static setter and getters take the fragment explicitly so that outside helpers can reach its
	 * private fields.
	 */
	public static FeedCardAdapter setAdapter(FeedPageFragment fragment, FeedCardAdapter adapter) {
		fragment.adapter = adapter;
		return adapter;
	}

	public static List getItems(FeedPageFragment fragment) {
		return fragment.items;
	}

	public static boolean setReachedEnd(FeedPageFragment fragment, boolean reachedEnd) {
		fragment.reachedEnd = reachedEnd;
		return reachedEnd;
	}

	public static RecyclerView getRecyclerView(FeedPageFragment fragment) {
		return fragment.feedRecyclerView;
	}

	public static FeedCardAdapter getAdapter(FeedPageFragment fragment) {
		return fragment.adapter;
	}

	public static ProgressBar getLoadingBar(FeedPageFragment fragment) {
		return fragment.loadingBar;
	}

	public static View getPaginationBar(FeedPageFragment fragment) {
		return fragment.paginationBar;
	}

	public static LinearLayout getEmptyPlaceholder(FeedPageFragment fragment) {
		return fragment.emptyPlaceholder;
	}

	@Override
	public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.title = "Home";
		// Opening the feed resets the drawer's unread-notification count to 0.
		NavigationDrawer.getInstance().setNotificationUnreadCount(0);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());

		View rootView = inflater.inflate(R.layout.fragment_user_feed, container, false);
		paginationBar = rootView.findViewById(R.id.PaginationRecyclerPaginationBar);
		feedRecyclerView = (RecyclerView) rootView.findViewById(R.id.myFeedRecyclerView);
		loadingBar= (ProgressBar) rootView.findViewById(R.id.myFeedLoadingBar);
		emptyPlaceholder = (LinearLayout) rootView.findViewById(R.id.emptyFeedPlaceholder);
		signedOutPlaceholder = (LinearLayout) rootView.findViewById(R.id.signedOutFeedPlaceholder);
		swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.feedPageSwipeContainer);
		toolbar = getActivity().findViewById(R.id.toolbar);
		signInButton = (Button) rootView.findViewById(R.id.feed_signInBtn);

		signInButton.setOnClickListener(new LogoutClickListener(this));

		//setup swiperefresh layout
		if (!reachedEnd) {
			// Positions the refresh spinner from the toolbar height: it starts at 1.8 × height and
			// ends at 2 × height + 10. With a 56 px toolbar that gives 100 and 122. A toolbar not
			// yet laid out has height 0, which gives 0 and 10.
			swipeContainer.setProgressViewOffset(false, (int) (toolbar.getHeight() * 1.8) , toolbar.getHeight() + toolbar.getHeight() + 10);
		}
		swipeContainer.setProgressBackgroundColorSchemeColor(this.getResources().getColor(R.color.primary));
		swipeContainer.setColorSchemeColors(this.getResources().getColor(R.color.web_white));
		swipeContainer.setOnRefreshListener(new FeedRefreshListener(this));

		feedRecyclerView.setLayoutManager(llm);
		// The adapter gets this same list object, so items added to it appear once the adapter is
		// notified.
		adapter = new FeedCardAdapter(getActivity(), items);
		feedRecyclerView.setAdapter(adapter);

		if(items.size() == 0) {
			onEndReached(0, 8); //this will make it pull the first 8
		}

		if (reachedEnd) {
			loadingBar.setVisibility(View.GONE);
		}


		return rootView;
	}

	@Override
	public void onEndReached(int skip, int limit) {
		// A call with skip 0 and limit 0 fetches nothing: it opens the pagination bar and hides
		// the loading bar. Once reachedEnd is true, no further requests are made and only the
		// loading bar is hidden.
		if (skip == 0 && limit == 0 && !reachedEnd) {
			Utils.paginationBarOpenTransition(paginationBar);
			if(loadingBar.getVisibility() != View.GONE) {
				loadingBar.setVisibility(View.GONE);
			}
		} else if (reachedEnd) {
			if(loadingBar.getVisibility() != View.GONE) {
				loadingBar.setVisibility(View.GONE);
			}
		}else {
			// The observer is given this fragment in both arguments. The refresh spinner is
			// stopped as soon as the task starts, not when it finishes.
			new GetFeedItemTask(getActivity(), skip, limit, new FeedLoadObserver(this, this)).execute();
			if (swipeContainer.isRefreshing()) {
				swipeContainer.setRefreshing(false);
			}
		}


	}

}
