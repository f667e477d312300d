/*
 * Holds one page of the user feed as read from JSON. The item list comes from the "feed" key, and
 * it sits alongside a skipped count and a flag telling whether the end of the feed was reached.
 */
package com.caltalia.Fragments.Feed;

import com.google.gson.annotations.SerializedName;
import com.caltalia.Model.UserFeedItem;

import java.util.ArrayList;

public class FeedItemsContainer {

	@SerializedName("feed")
	private ArrayList<UserFeedItem> userFeedItems;
	private int skipped;
	private boolean reachedEnd;

	public int getSkipped() {
		return skipped;
	}

	public void setSkipped(int skipped) {
		this.skipped = skipped;
	}

	public boolean isReachedEnd() {
		return reachedEnd;
	}

	public void setReachedEnd(boolean reachedEnd) {
		this.reachedEnd = reachedEnd;
	}
	
	public ArrayList<UserFeedItem> getUserFeedItems() {
		return userFeedItems;
	}

	public void setUserFeedItems(ArrayList<UserFeedItem> userFeedItems) {
		this.userFeedItems = userFeedItems;
	}

	
}
