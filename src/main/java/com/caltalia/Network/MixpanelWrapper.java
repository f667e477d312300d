/*
 * Sends the app's analytics events to Mixpanel through one shared MixpanelAPI client. The
 * constructor reads the project token from resources, stores the context and client in static
 * fields and makes itself the instance that getInstance returns, so every wrapper shares them and
 * the last one built or set wins. Most methods put their arguments into a JSONObject under fixed
 * keys and track it under a fixed event name, while the click methods send no properties.
 * changeDistinctID and changeAnonDistinctID switch the identified user through identifyUser, and
 * destroy flushes events still queued.
 */
package com.caltalia.Network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.caltalia.Model.BlogPost;
import com.caltalia.Model.Track;
import com.caltalia.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelWrapper {
    /**
     * This is static, so setContext or a newer constructor changes the context every instance
     * uses. Only changeAnonDistinctID reads it after construction.
     */
    static Context context;
    static MixpanelAPI mixpanel;
    static MixpanelWrapper instance;
    private String tag = "MIXPANEL";
    /**
     * Indexed by a track's status value in the track event methods: 0 gives "Sell", 1 "Stream
     * Only" and 2 "Download". Any other value throws ArrayIndexOutOfBoundsException, which the
     * JSONException handlers do not catch.
     */
    private String[] permissionLabels = {"Sell", "Stream Only", "Download"};

    /**
     * Returns null until a wrapper has been constructed.
     */
    public static MixpanelWrapper getInstance() {
        return instance;
    }

    /**
     * Makes an existing wrapper the shared one again after another was constructed. The static
     * context and client keep the newer wrapper's values.
     */
    public void setInstance() {instance = this;}

    /**
     * Replaces the static context and client, so every existing wrapper starts using the newest
     * client.
     */
    public MixpanelWrapper(Context con) {
        context = con;

        String mpToken = context.getString(R.string.mixpanel_key);
        mixpanel = MixpanelAPI.getInstance(context, mpToken);

        instance = this;
    }

    public void setContext(Context newContext) {
        context = newContext;
    }

    /**
     * The track call is inside the try, so if building the properties fails the event is not sent
     * at all and only a log line remains.
     */
    public void search(String query) {
        try {
            JSONObject search = new JSONObject();
            search.put("Query", query);
            mixpanel.track("Search", search);
        } catch (JSONException e) {
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.search");
        }
    }

    public void played(String id, String title) {
        try {
            JSONObject played = new JSONObject();
            played.put("Track ID", id);
            played.put("Track Title", title);
            mixpanel.track("Played", played);
        } catch (JSONException e) {
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.played");
        }
    }

    /**
     * Uses the same "Track ID" and "Track Title" keys as played, filled from youtube and
     * storyTitle, so only the event name tells the two apart.
     */
    public void listened(String youtube, String storyTitle) {
        try {
            JSONObject listened = new JSONObject();
            listened.put("Track ID", youtube);
            listened.put("Track Title", storyTitle);
            mixpanel.track("Listened", listened);
        } catch (JSONException e) {
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.played");
        }
    }

    /**
     * Mixpanel attaches super properties to every later event from this client until they are
     * cleared, so the name, email and account type travel with all later events.
     */
    public void changeDistinctID(String distinctId, String username, String email, String type) {
        // Set Name, Email and Account Type as Super Properties
        JSONObject superProperties = new JSONObject();

        try {
            superProperties.put("Name", username);
            superProperties.put("Email", email);
            superProperties.put("Account Type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is outside the try: if a put fails, the properties added before it are still
        // registered.
        mixpanel.registerSuperProperties(superProperties);

        // Set Distinct ID
        identifyUser(distinctId);
    }

    /**
     * Switches to an anonymous identity: clears the super properties so a previous user's name and
     * email stop going out, identifies with the anonymous ID, then stores that ID.
     */
    public void changeAnonDistinctID() {
        // Set Distinct ID
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE);
        // The first call finds no stored ID, so the default "anon_" plus a random UUID is used and
        // then saved. Every later call reads that same ID back.
        String anonID = prefs.getString(context.getString(R.string.prefsAnonID), "anon_" + UUID.randomUUID().toString());

        // Clear Super Properties
        mixpanel.clearSuperProperties();

        // Identify User
        identifyUser(anonID);

        // Save user, so they always have the same anon ID.
        prefs.edit().putString(context.getString(R.string.prefsAnonID), anonID).apply();
    }

    /**
     * Sets one ID for both event tracking and the People profile, so events and profile updates
     * land on the same user.
     */
    private void identifyUser(String distinctID) {
        MixpanelAPI.People people = mixpanel.getPeople();
        mixpanel.identify(distinctID);
        people.identify(distinctID);
    }

    /**
     * Records the sign-up as an event only; unlike changeDistinctID, it neither registers super
     * properties nor identifies the user.
     */
    public void register(String name, String email, String type) {
        try {
            JSONObject register = new JSONObject();
            register.put("Name", name);
            register.put("Email", email);
            register.put("Account Type", type);
            mixpanel.track("Register", register);
        } catch (JSONException e) {
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.register");
        }
    }

    /**
     * Sends the chosen vibe as the only property, under "Vibe".
     */
    public void vibeSelected(String vibe) {
        try {
            JSONObject selected = new JSONObject();
            selected.put("Vibe", vibe);
            mixpanel.track("VibeSelected", selected);
        } catch (JSONException e) {
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.vibeSelected");
        }
    }

    /**
     * value goes out as a JSON boolean under the lower-case key "value".
     */
    public void syncDownload(boolean value) {
        try {
            JSONObject sync = new JSONObject();
            sync.put("value", value);
            mixpanel.track("Sync", sync);
        } catch (JSONException e) {
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.syncDownload");
        }
    }

    /**
     * Sends the view, the artist's name and ID, and the following flag as a JSON boolean in one
     * event.
     */
    public void toggleFollowing(String view, String artist, String id, boolean following) {
        try {
            JSONObject followObject = new JSONObject();
            followObject.put("View", view);
            followObject.put("Artist Name", artist);
            followObject.put("Artist ID", id);
            followObject.put("Following", following);
            mixpanel.track("ToggleFollowing", followObject);
        } catch (JSONException e) {
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.toggleFollowing");
        }
    }

    /**
     * liked is sent as a JSON boolean alongside the view and the track's ID, title and artist.
     */
    public void toggleLiked(String view, boolean liked, String id, String trackTitle, String trackArtist) {
        try {
            JSONObject likeObject = new JSONObject();
            likeObject.put("View", view);
            likeObject.put("Liked", liked);
            likeObject.put("Track ID", id);
            likeObject.put("Track Title", trackTitle);
            likeObject.put("Track Artist", trackArtist);
            mixpanel.track("ToggleLiked", likeObject);
        } catch (JSONException e) {
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.toggleLiked");
        }
    }

    /**
     * Same shape as toggleLiked, with playlist fields in place of the track ones.
     */
    public void togglePlaylistLiked(String view, boolean liked, String playlistID, String playlistTitle, String playlistAuthor) {
        try {
            JSONObject likeObject = new JSONObject();
            likeObject.put("View", view);
            likeObject.put("Liked", liked);
            likeObject.put("Playlist ID", playlistID);
            likeObject.put("Playlist Title", playlistTitle);
            likeObject.put("Playlist Author", playlistAuthor);
            mixpanel.track("TogglePlaylistLiked", likeObject);
        } catch (JSONException e) {
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.toggleLiked");
        }
    }

    /**
     * The only property is "Previous Action", taken from action.
     */
    public void didNotLogin(String action) {
        try {
            JSONObject notLoggedIn = new JSONObject();
            notLoggedIn.put("Previous Action", action);
            mixpanel.track("Did not login", notLoggedIn);
        } catch (JSONException e) {
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.upvote");
            e.printStackTrace();
        }
    }

    // Clicked OpenSourceLicense
    public void clickOpenSourceLicenses() {
        // Passing null properties sends the event with none of its own, though registered super
        // properties still apply.
        mixpanel.track("Open Source License Clicks", null);
    }

    // Clicked BlogLink
    public void clickBlogLink() {
        mixpanel.track("Blog Link Clicks", null);
    }

    // Clicked FAQLink
    public void clickFAQLink() {
        mixpanel.track("FAQ Link Clicks", null);
    }

    // Clicked TermsLink
    public void clickTermsLink() {
        mixpanel.track("Terms and Conditions Link Clicks", null);
    }

    // Clicked PrivacyLink
    public void clickPrivacyLink() {
        mixpanel.track("Privacy Policy Link Clicks", null);
    }

    /**
     * Flushing sends the events the client is still holding to the server right away instead of
     * waiting for its next batch.
     */
    public void destroy() {
        mixpanel.flush();
        Log.i(tag, "flushing mixpanel");
    }

    /**
     * Builds the five-field track payload that the home, featured and purchase methods below
     * repeat: ID, title, artist, price text and the permission label.
     */
    public void downloadedTrack(Track track) {
        try {
            JSONObject downloadObject = new JSONObject();
            downloadObject.put("Track ID", track.getTrackID());
            downloadObject.put("Track Title", track.getTitle());
            downloadObject.put("Track Artist", track.getArtist());
            downloadObject.put("Track Price", track.getPriceText());
            downloadObject.put("Track Permission", permissionLabels[track.getStatus().getValue()]);
            mixpanel.track("Downloaded Track", downloadObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.downloadedTrack");
        }
    }

    // Clicked on Home Page Blog Post
    public void clickedOnFeaturedPost(BlogPost blogPost) {
        try {
            JSONObject postObject = new JSONObject();
            postObject.put("Blog Title", blogPost.getTitle());
            postObject.put("Blog URL", blogPost.getUrl());
            mixpanel.track("Featured Blog Post Click", postObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.downloadedTrack");
        }
    }

    /**
     * Same payload as downloadedTrack; only the event name marks which home section was clicked.
     */
    public void clickedOnHomeTrendingTracks(Track track) {
        try {
            JSONObject downloadObject = new JSONObject();
            downloadObject.put("Track ID", track.getTrackID());
            downloadObject.put("Track Title", track.getTitle());
            downloadObject.put("Track Artist", track.getArtist());
            downloadObject.put("Track Price", track.getPriceText());
            downloadObject.put("Track Permission", permissionLabels[track.getStatus().getValue()]);
            mixpanel.track("Home Trending Tracks Click", downloadObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.clickedOnFeaturedTrack");
        }
    }

    public void clickedOnHomeStaffPicksTracks(Track track) {
        try {
            JSONObject downloadObject = new JSONObject();
            downloadObject.put("Track ID", track.getTrackID());
            downloadObject.put("Track Title", track.getTitle());
            downloadObject.put("Track Artist", track.getArtist());
            downloadObject.put("Track Price", track.getPriceText());
            downloadObject.put("Track Permission", permissionLabels[track.getStatus().getValue()]);
            mixpanel.track("Home Staff Picks Tracks Click", downloadObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.clickedOnFeaturedTrack");
        }
    }

    public void clickedOnHomeFreeTracks(Track track) {
        try {
            JSONObject downloadObject = new JSONObject();
            downloadObject.put("Track ID", track.getTrackID());
            downloadObject.put("Track Title", track.getTitle());
            downloadObject.put("Track Artist", track.getArtist());
            downloadObject.put("Track Price", track.getPriceText());
            downloadObject.put("Track Permission", permissionLabels[track.getStatus().getValue()]);
            mixpanel.track("Home Free Tracks Click", downloadObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.clickedOnFeaturedTrack");
        }
    }

    public void clickedOnHomeGenre(String genre) {
        try {
            JSONObject selected = new JSONObject();
            selected.put("Genre", genre);
            mixpanel.track("Home Page Genre Clicked", selected);
        } catch (JSONException e) {
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.vibeSelected");
        }
    }

    /**
     * Same payload as downloadedTrack, under "Featured Track Click".
     */
    public void clickedOnFeaturedTrack(Track track) {
        try {
            JSONObject downloadObject = new JSONObject();
            downloadObject.put("Track ID", track.getTrackID());
            downloadObject.put("Track Title", track.getTitle());
            downloadObject.put("Track Artist", track.getArtist());
            downloadObject.put("Track Price", track.getPriceText());
            downloadObject.put("Track Permission", permissionLabels[track.getStatus().getValue()]);
            mixpanel.track("Featured Track Click", downloadObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.clickedOnFeaturedTrack");
        }
    }

    /**
     * Same payload as downloadedTrack, under "Purchased Track"; the permission lookup can throw
     * for an unexpected status as noted on permissionLabels.
     */
    public void purchasedTrack(Track track) {
        try {
            JSONObject downloadObject = new JSONObject();
            downloadObject.put("Track ID", track.getTrackID());
            downloadObject.put("Track Title", track.getTitle());
            downloadObject.put("Track Artist", track.getArtist());
            downloadObject.put("Track Price", track.getPriceText());
            downloadObject.put("Track Permission", permissionLabels[track.getStatus().getValue()]);
            mixpanel.track("Purchased Track", downloadObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.purchasedTrack");
        }
    }

    /**
     * Dismissed and clicked notifications send identical properties, and only the event name
     * differs.
     */
    public void dismissedNotification(String type, String title, String message) {
        try {
            JSONObject notificationObject = new JSONObject();
            notificationObject.put("Type", type);
            notificationObject.put("Title", title);
            notificationObject.put("Message", message);
            mixpanel.track("Dismissed Notification", notificationObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.dismissedNotification");
        }
    }

    public void clickedNotification(String type, String title, String message) {
        try {
            JSONObject notificationObject = new JSONObject();
            notificationObject.put("Type", type);
            notificationObject.put("Title", title);
            notificationObject.put("Message", message);
            mixpanel.track("Clicked Notification", notificationObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Tunebox - JSONException", "See MixpanelWrapper.dismissedNotification");
        }
    }
}
