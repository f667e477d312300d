/*
 * Bridge object whose @JavascriptInterface methods are called by scripts in the blog WebView.
 * Depending on the call, it decodes a track from JSON and hands it to the music service, or starts
 * follow/unfollow and like/unlike tasks with the user's token, or opens an artist profile. The
 * last decoded track is kept in a field, which is how setTrack passes the track on to
 * playInLocalMediaPlayer.
 */
package com.caltalia.Fragments.BlogPost;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.caltalia.Misc.Utils;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.Track;
import com.caltalia.Service.CaltaliaMusicService;
import com.caltalia.Tasks.FollowArtistTask;
import com.caltalia.Tasks.LikeTrackTask;
import com.caltalia.Tasks.UnFollowArtistTask;
import com.caltalia.Tasks.UnLikeTrackTask;

import unnamed.BlogWebviewRefreshObserver;
import unnamed.BlogWebviewToastObserver;

/**
 * This is an interface that JavaScript can access.  See the line below for when this is 
 * used and how
 * 
 * **important**
 * webView.addJavascriptInterface(new BlogWebviewInterface(this.getActivity()), "Android");
 *
 */
public class BlogWebviewInterface {
	/**
	 * Used as the context for the tasks, the token lookup and the fragment navigation.
	 */
	public FragmentActivity activity;
	/**
	 * Written by setTrack and read by playInLocalMediaPlayer, so a track must be set before
	 * playback.
	 */
	Track track;

	/** Instantiate the interface and set the context */
	public BlogWebviewInterface(FragmentActivity a) {
		activity = a;
	}

	@JavascriptInterface
	public void setTrack(String rawText, String position) {
		// rawText must be a JSON array whose first element is an object; malformed text or an
		// empty array throws here, before the try below.
		JsonObject rawJSON = new JsonParser()
				.parse(rawText).getAsJsonArray().get(0)
				.getAsJsonObject();

		Gson gson = new Gson();

		try {
			track = gson.fromJson(rawJSON, Track.class);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error", "See setTrack");
			// When mapping fails, nothing is played and the previously stored track is left as it
			// was.
			return;
		}
		// position must be a decimal integer string, or parseInt throws NumberFormatException.
		playInLocalMediaPlayer(Integer.parseInt(position));
		
	}
	
	@JavascriptInterface
	public void toggleFollowed(String isFollowed, String artistId) {
		// Any value other than "true" (case-insensitive), including null, takes the unfollow
		// branch.
		if (Boolean.parseBoolean(isFollowed)) {
			new FollowArtistTask(activity, new BlogWebviewRefreshObserver(this)).execute(Utils.getToken(activity), artistId);
			
		} else {
			new UnFollowArtistTask(activity, new BlogWebviewRefreshObserver(this)).execute(Utils.getToken(activity), artistId);
		}
	}
	
	@JavascriptInterface
	public void toggleLiked(String isLiked, String trackId) {
		// Any value other than "true" (case-insensitive), including null, takes the unlike branch.
		if (Boolean.parseBoolean(isLiked)) {
			new LikeTrackTask(activity, new BlogWebviewToastObserver(this)).execute(Utils.getToken(activity), trackId);
			
		} else {
			new UnLikeTrackTask(activity, new BlogWebviewToastObserver(this)).execute(Utils.getToken(activity), trackId);
		}
	}
	
	@JavascriptInterface
	public void openArtistProfileLocally(String artistJson) {
		new Gson();
		CaltaliaFragmentInitiator.startArtistProfileFragment(activity, artistJson);
	}
	
	public void playInLocalMediaPlayer(int startAt) {
		// Plays whatever track setTrack last stored, through the shared music service instance.
		CaltaliaMusicService.getInstance().startShowcasePlayer(track);
	}
}
