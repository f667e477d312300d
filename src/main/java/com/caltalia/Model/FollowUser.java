/*
 * Mutable holder for a followed user's name, permalink, ID, picture URLs and counts, filled
 * through setters after the no-argument constructor.
 */
package com.caltalia.Model;

public class FollowUser {
	String name;
	String permalink;
	String id;
	String profilePic;
	String coverPic;
	/**
	 * Both counts stay 0 until set.
	 */
	int followers;
	int trackCount;

	public FollowUser(){
	}

	public int getTrackCount() {
		return trackCount;
	}

	public void setTrackCount(int trackCount) {
		this.trackCount = trackCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPermalink() {
		return permalink;
	}

	public void setPermalink(String permalink) {
		this.permalink = permalink;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The picture accessors use underscore names while the fields are profilePic and coverPic;
	 * code calling them must use the underscore forms.
	 */
	public String getProfile_pic() {
		return profilePic;
	}

	public void setProfile_pic(String profilePic) {
		this.profilePic = profilePic;
	}

	public String getCover_pic() {
		return coverPic;
	}

	public void setCover_pic(String coverPic) {
		this.coverPic = coverPic;
	}

	public int getFollowers() {
		return followers;
	}

	public void setFollowers(int followers) {
		this.followers = followers;
	}

}
