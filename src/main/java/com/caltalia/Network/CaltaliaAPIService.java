/*
 * Declares the Caltalia backend's REST endpoints as a Retrofit 1 interface. Each method's
 * annotations give the HTTP verb, relative path, headers, path segments, query keys and JSON body,
 * and a RestAdapter built elsewhere turns each call into a request. Every method returns its
 * result directly rather than taking a Callback, so each call blocks its thread until the response
 * is converted, and a network or HTTP failure is thrown as a RetrofitError. Sign-in, sign-up,
 * password reset, the two social callbacks and the anonymous vibe feed send no Authorization
 * header; every other endpoint does.
 */
package com.caltalia.Network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.caltalia.Model.Artist;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.Track;
import com.caltalia.Model.UserFollowers;
import com.caltalia.Model.UserFollowing;
import com.caltalia.Model.UserLikes;

import java.util.ArrayList;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CaltaliaAPIService {

    /**
     * Sign a user in
     *
     * @param body body containing user info, email, password
     */
    @POST("/api/signin")
    Map<String,String> signUserIn(@Body JsonObject body);

    /**
     * Sign up new user
     *
     * @param body body containing new user info
     */
    @PUT("/api/profile")
    JsonObject signUserUp(@Body JsonObject body);

    /**
     * Send to google account callback
     */
    @Headers("User-Agent: CaltaliaNative-v30")
    @GET("/auth/google/callback")
    JsonObject googleCallback(@Query("code") String authToken, @Query("pushRegId") String registrationId);

    /**
     * Send to facebook account callback
     */
    @Headers("User-Agent: CaltaliaNative-v30")
    @GET("/auth/facebook/android")
    JsonObject facebookCallback(@Query("token") String token, @Query("email") String email, @Query("fbID") String fbID, @Query("pushRegId") String registrationId);

    /**
     * Request password reset email
     *
     * @param body body containing the email address
     */
    @POST("/api/forgotpass")
    JsonObject requestPasswordReset(@Body JsonObject body);

    /**
     * Posts the edited profile as a JSON body under the caller's Authorization header, and reads
     * the reply as a flat map of string keys to string values.
     */
    @POST("/api/profile")
    Map<String,String> saveProfile(@Header("Authorization") String authorization, @Body JsonObject body);

    /**
     * Follow and unfollow name their target in a JSON body, whereas like and unlike pass the track
     * id as the trackID query value on a GET.
     */
    @POST("/api/unfollow")
    Map<String,String> unfollow(@Header("Authorization") String authorization, @Body JsonObject body);

    /**
     * A null trackId leaves the query key out of the URL, because Retrofit 1 drops null query
     * values.
     */
    @GET("/api/like")
    Map<String,String> like(@Header("Authorization") String authorization, @Query("trackID") String trackId);

    @GET("/api/unlike")
    Map<String,String> unlike(@Header("Authorization") String authorization, @Query("trackID") String trackId);

    @POST("/api/follow")
    Map<String,String> follow(@Header("Authorization") String authorization, @Body JsonObject body);

    /**
     * Fetch specified user's info
     *
     * @param authorization auth header
     **/
    @GET("/api/userinfo")
    JsonObject getUserInfo(@Header("Authorization") String authorization);


    /**
     * Register GCM Reg ID
     *
     * @param authorization auth header
     * @JsonObject containing the gcm reg id
     **/
    @POST("/api/pushnoti/register")
    JsonObject registerGCMRegId(@Header("Authorization") String authorization,
                                @Body JsonObject deviceRegId);

    /**
     * Fetch specified user's Library info
     *
     * @param authorization auth header
     **/
    @GET("/api/library")
    JsonArray getMyLibrary(@Header("Authorization") String authorization);

    /**
     * Both vibe variants hit the same path. This one authenticates with the Authorization header,
     * while getTracksByVibeAnon appends api_key as a query value instead; the vibe string fills
     * the {vibe} segment URL-encoded.
     */
    @GET("/api/tracks/getTracksByVibe/{vibe}")
    ArrayList<Track> getTracksByVibe(@Path("vibe") String vibe,
                                     @Header("Authorization") String authorization);

    @GET("/api/tracks/getTracksByVibe/{vibe}")
    ArrayList<Track> getTracksByVibeAnon(@Path("vibe") String vibe,
                                         @Query("api_key") String anonymousKey);

    @GET("/api/search")
    JsonObject fullSearch(@Query("searchText") String searchText, @Header("Authorization") String token);

    /**
     * The Java parameters skip and limit become the query keys from and size. For example, skip 20
     * and limit 10 request /api/tracks/trending?from=20&size=10, and a null argument drops its
     * key.
     */
    @GET("/api/tracks/trending")
    JsonObject getTrendingPlaylist(@Header("Authorization") String authorization, @Query("from") Integer skip, @Query("size") Integer limit);

    @GET("/api/tracks/newest")
    JsonObject getNewestPlaylist(@Header("Authorization") String authorization, @Query("from") Integer from, @Query("size") Integer size);

    @GET("/api/tracks/popular")
    JsonObject getPopularPlaylist(@Header("Authorization") String authorization, @Query("from") Integer from, @Query("size") Integer size);

    /**
     * Returns each playlist as a raw JsonObject rather than a model object, so callers read its
     * fields by name.
     */
    @GET("/api/playlists/")
    ArrayList<JsonObject> getPlaylists(@Header("Authorization") String authorization, @Query("from") Integer skip, @Query("size") Integer limit);

    @GET("/api/playlists/tastemakerplaylists/")
    JsonObject getTastemakerPlaylists(@Header("Authorization") String authorization, @Query("from") Integer from, @Query("size") Integer size);

    /**
     * encode = false inserts the id into the path verbatim, so a character such as / is not
     * escaped and adds a path segment. The purchase, subscribe, toggleLike and notification-id
     * endpoints bind their ids the same way.
     */
    @GET("/api/playlists/{id}")
    JsonObject getUserPlaylist(@Path(value = "id", encode = false) String id, @Header("Authorization") String authorization);

    @GET("/api/playlists/featured")
    JsonObject getFeaturedPlaylist(@Header("Authorization") String authorization);

    @POST("/api/played")
    JsonObject savePlayCount(@Header("Authorization") String authorization, @Body JsonObject body);

    /**
     * The artist=true query is fixed in the path template, so every track-info request carries it
     * next to the encoded trackId segment.
     */
    @GET("/api/tracks/{trackId}?artist=true")
    JsonObject getInfoTrack(@Header("Authorization") String authorization, @Path("trackId") String trackId);

    /**
     * Genre and filter fill two path segments, and paging here uses the keys skip and limit rather
     * than from and size.
     */
    @GET("/api/genre/{genre}/{filter}")
    JsonObject getGenre(@Path("genre") String genre, @Path("filter") String filter, @Header("Authorization") String authorization, @Query("skip") Integer skip, @Query("limit") Integer limit);

    /**
     * The three assortment endpoints differ only in their newest, popular or trending path, and
     * each returns a JSON array.
     */
    @GET("/api/genres/newest")
    JsonArray getGenresAssortmentNewest(@Header("Authorization") String authorization);

    @GET("/api/genres/popular")
    JsonArray getGenresAssortmentPopular(@Header("Authorization") String authorization);

    @GET("/api/genres/trending")
    JsonArray getGenresAssortmentTrending(@Header("Authorization") String authorization);

    /**
     * Posts the purchase details as the JSON body to the track's buy path, and reads the reply as
     * a string map.
     */
    @POST("/api/tracks/{trackID}/buy")
    Map<String,String> purchaseTrack(@Path(value = "trackID", encode = false) String trackID, @Header("Authorization") String authorization, @Body JsonObject body);

    @GET("/api/artist/getArtist")
    Artist getArtistProfile(@Query("id") String id, @Header("Authorization") String authorization);

    @GET("/api/userfollowing")
    ArrayList<Artist> getUserFollowing(@Header("Authorization") String authorization, @Query("skip") Integer skip, @Query("limit") Integer limit);

    @GET("/api/home")
    JsonObject getHomePageItems(@Header("Authorization") String authorization);

    /**
     * Combines a collection path segment with paging (skip, limit) and sorting (sortBy, asc); a
     * Boolean asc is sent as true or false.
     */
    @GET("/api/collections/{collectionID}")
    JsonObject getCollection(@Header("Authorization") String authorization, @Path("collectionID") String collectionID, @Query("skip") Integer skip, @Query("limit") Integer limit, @Query("sortBy") String sortBy, @Query("asc") Boolean asc);

    /**
     * The likes, following and followers lookups share the /api/{userID}/... shape with skip and
     * limit paging, and each maps to its own model type.
     */
    @GET("/api/{userID}/likes")
    UserLikes getUserLikes(@Header("Authorization") String authorization, @Path("userID") String userId, @Query("skip") Integer skip, @Query("limit") Integer limit);

    @GET("/api/{userID}/following")
    UserFollowing getUserFollowing(@Header("Authorization") String authorization, @Path("userID") String userId, @Query("skip") Integer skip, @Query("limit") Integer limit);

    @GET("/api/{userID}/followers")
    UserFollowers getUserFollowers(@Header("Authorization") String authorization, @Path("userID") String userId, @Query("skip") Integer skip, @Query("limit") Integer limit);

    /**
     * Both playlist lookups return Playlist arrays; the created-playlists path fixes
     * playlistOnly=false in its template.
     */
    @GET("/api/user/{userID}/playlists/liked")
    Playlist[] getUserLikedPlaylists(@Header("Authorization") String authorization, @Path("userID") String userId);

    @GET("/api/user/{userID}/playlists?playlistOnly=false")
    Playlist[] getUserCreatedPlaylists(@Header("Authorization") String authorization, @Path("userID") String userId);

    @GET("/api/profile/recentActivity")
    JsonObject getUserActivityItems(@Header("Authorization") String authorization, @Query("id") String artistID, @Query("skip") Integer skip, @Query("limit") Integer limit);

    @GET("/api/userFollowingUpdates")
    ArrayList<JsonObject> getUserFollowingUpdates(@Header("Authorization") String authorization, @Query("skip") Integer skip, @Query("limit") Integer limit);

    @GET("/api/tastemakercampaign/future")
    ArrayList<JsonObject> getCampaigns(@Header("Authorization") String authorization);

    @GET("/api/tastemakercampaign/{userid}")
    ArrayList<JsonObject> getCampaignDetails(@Path("userid") String path, @Header("Authorization") String authorization);

    @POST("/api/tastemakercampaign/user/{userid}/subscribe")
    JsonObject subscribeToCampaign(@Path(value = "userid", encode = false) String id, @Header("Authorization") String authorization, @Body JsonObject body);

    @PUT("/api/playlists/{id}/toggleLike")
    JsonObject toggleUserPlaylistLike(@Path(value = "id", encode = false) String id, @Header("Authorization") String authHeader);

    /**
     * These notification calls use PUT: dismiss takes no id, while read targets one notification
     * id that is passed verbatim.
     */
    @PUT("/api/notifications/dismiss")
    JsonObject getNotificationsDismiss(@Header("Authorization") String authorization);

    @PUT("/api/notifications/{notificationID}/read")
    JsonObject getNotificationsRead(@Header("Authorization") String authorization, @Path(value = "notificationID", encode = false) String notificationID);

    @GET("/api/notifications/{notificationID}")
    JsonObject getNotificationsFromId(@Header("Authorization") String authorization, @Path(value = "notificationID", encode = false) String notificationID);

    @GET("/api/notifications/unreadcount")
    JsonObject getNotificationsUnreadCount(@Header("Authorization") String authorization);


    @GET("/api/notifications")
    JsonObject getNotifications(@Header("Authorization") String authorization,
                                @Query("skip") Integer skip, @Query("limit") Integer limit);
    /**
     * Pages the feed with skip and limit; a null value leaves its key out.
     */
    @GET("/api/profile/feed")
    JsonObject getFeedItems(@Header("Authorization") String authorization, @Query("skip") Integer skip,  @Query("limit") Integer limit);

}
