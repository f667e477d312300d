/*
 * Loads its state once from /caltalia-seed.json on the class path (throwing if the resource is
 * absent), turning each seeded track into an "uploaded" feed event and placing campaign dates a
 * given number of days after start-up. Look-ups accept either bare keys or prefixed ids such as
 * "track/abc", because they keep only the part after the last '/'. Changes such as liking,
 * following, buying and downloading take effect only the first time: they stamp the item into a
 * per-user map, add a feed event, and notify the artist unless the artist is the acting user.
 * Undoing a like or follow deletes the matching event. Notes and events draw their ids from one
 * shared counter, and their times come from a clock that never repeats a value. The JSON builders
 * work out like and follower counts by scanning every user on each call instead of storing them.
 */
package com.caltalia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * In-memory state of the replacement Caltalia server (stubs/server; not the real backend): users
 * (every user is also an artist), tracks, playlists, campaigns, notifications and feed events,
 * seeded from /caltalia-seed.json, with the operations the routes call and the JSON shapes the
 * app reads. Callers hold the store's lock.
 */
final class CaltaliaStore {
    static final long DAY = 86_400_000L;
    static final int PREVIEW_SECONDS = 10;
    static final String LIKED = "liked", PLAYED = "recently played", PURCHASED = "purchased", DOWNLOADED = "downloaded";
    static final String[] LIBRARY = {"Liked", "Recently Played", "Purchased", "Downloaded"};

    static final class User {
        String id, email, password, name, accountType, city, country, bio, occupation, quote, regId, socialKey;
        final Set<String> following = new LinkedHashSet<>(), subscribed = new LinkedHashSet<>();
        /** Collection name (LIKED, PLAYED, ...) or "playlists" -> id -> time added, oldest first. */
        final Map<String, LinkedHashMap<String, Long>> lists = new HashMap<>();
        JsonObject notifications;

        LinkedHashMap<String, Long> list(String name) {
            return lists.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }
    }

    static final class Track {
        String key, title, artistID, album, genre, description, submittedBy;
        int price, plays;
        double duration, rating;
        long addedAt;
        boolean featured, staffPick, streamOnly;
        List<String> hashtags;

        String id() {
            return "track/" + key;
        }
    }

    static final class Playlist {
        String id, title, desc, createdBy;
        boolean isPublic, sfw, featured, tastemaker;
        long createdAt;
        List<String> trackIds;
    }

    static final class Campaign {
        String id, creator, title, description;
        long deadline, playlistDate;
        boolean published;
        JsonObject promotion;
    }

    static final class Note {
        String id, to, type, from, track;
        long timestamp;
        /** read: opened from the list (per item); seen: counted as shown once the list was opened. */
        boolean read, seen;
    }

    static final class Event {
        String id, type, user, track, playlist, otherUser;
        long timestamp;
    }

    final List<String> genres = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Track> tracks = new LinkedHashMap<>();
    final Map<String, Playlist> playlists = new LinkedHashMap<>();
    final List<Campaign> campaigns = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final long started = System.currentTimeMillis();
    private int nextId = 100;

    CaltaliaStore() {
        InputStream in = CaltaliaStore.class.getResourceAsStream("/caltalia-seed.json");
        if (in == null) {
            throw new IllegalStateException("caltalia-seed.json is not on the class path");
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        genres.addAll(strings(seed, "genres"));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "id");
            u.email = str(o, "email");
            u.password = str(o, "password");
            u.name = str(o, "name");
            u.accountType = str(o, "accountType");
            u.city = str(o, "city");
            u.country = str(o, "country");
            u.bio = str(o, "bio");
            u.occupation = str(o, "occupation");
            u.quote = str(o, "quote");
            u.following.addAll(strings(o, "following"));
            u.subscribed.addAll(strings(o, "subscribed"));
            long t = started - 30 * DAY;
            for (String[] pair : new String[][]{{"likes", LIKED}, {"played", PLAYED}, {"purchased", PURCHASED},
                    {"downloaded", DOWNLOADED}, {"liked_playlists", "playlists"}}) {
                for (String id : strings(o, pair[0])) {
                    u.list(pair[1]).put(id, t += DAY / 24);
                }
            }
            u.notifications = defaultNotifications();
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("tracks")) {
            JsonObject o = e.getAsJsonObject();
            Track t = new Track();
            t.key = str(o, "key");
            t.title = str(o, "title");
            t.artistID = str(o, "artistID");
            t.album = str(o, "album");
            t.genre = str(o, "genre");
            t.description = str(o, "description");
            t.submittedBy = str(o, "submittedBy");
            t.price = o.get("price").getAsInt();
            t.plays = o.get("plays").getAsInt();
            t.duration = o.get("duration").getAsDouble();
            t.rating = o.get("rating").getAsDouble();
            t.addedAt = o.get("added_at").getAsLong();
            t.featured = flag(o, "featured");
            t.staffPick = flag(o, "staffPick");
            t.streamOnly = flag(o, "streamOnly");
            t.hashtags = strings(o, "hashtags");
            tracks.put(t.key, t);
            event("uploaded", t.artistID, t.id(), null, null, t.addedAt);
        }
        for (JsonElement e : seed.getAsJsonArray("playlists")) {
            JsonObject o = e.getAsJsonObject();
            Playlist p = new Playlist();
            p.id = str(o, "id");
            p.title = str(o, "title");
            p.desc = str(o, "desc");
            p.createdBy = str(o, "createdBy");
            p.isPublic = flag(o, "public");
            p.sfw = flag(o, "sfw");
            p.featured = flag(o, "featured");
            p.tastemaker = flag(o, "tastemaker");
            p.createdAt = o.get("created_at").getAsLong();
            p.trackIds = strings(o, "track_ids");
            playlists.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("campaigns")) {
            JsonObject o = e.getAsJsonObject();
            Campaign c = new Campaign();
            c.id = str(o, "id");
            c.creator = str(o, "creator");
            c.title = str(o, "title");
            c.description = str(o, "description");
            c.deadline = started + o.get("deadlineInDays").getAsLong() * DAY;
            c.playlistDate = started + o.get("playlistInDays").getAsLong() * DAY;
            c.published = flag(o, "published");
            c.promotion = o.getAsJsonObject("promotion");
            campaigns.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject o = e.getAsJsonObject();
            Note n = new Note();
            n.id = str(o, "id");
            n.to = str(o, "to");
            n.type = str(o, "type");
            n.from = str(o, "from");
            n.track = str(o, "track");
            n.timestamp = o.get("timestamp").getAsLong();
            n.read = flag(o, "read");
            notes.add(n);
        }
        for (JsonElement e : seed.getAsJsonArray("feed")) {
            JsonObject o = e.getAsJsonObject();
            event(str(o, "type"), str(o, "user"), str(o, "track"), str(o, "playlist"), str(o, "otherUser"),
                    o.get("timestamp").getAsLong());
        }
    }

    // ---------------------------------------------------------------- look-ups

    /** The part after the last '/', so "track/abc", "user/abc" and "abc" all give "abc". */
    static String key(String id) {
        return id == null ? null : id.substring(id.lastIndexOf('/') + 1);
    }

    Track track(String id) {
        return id == null ? null : tracks.get(key(id));
    }

    User user(String id) {
        return id == null ? null : users.get(key(id));
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return u;
            }
        }
        return null;
    }

    /** The signed-in user an Authorization value names ("Bearer <token>" or the bare token); else null. */
    User session(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        return user(sessions.get(token));
    }

    String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    User createUser(String email, String password, String name, String socialKey) {
        User u = new User();
        String base = (name != null && !name.isBlank() ? name : email == null ? "user" : email.replaceAll("@.*", ""))
                .toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "");
        base = base.isEmpty() ? "user" : base;
        u.id = base;
        for (int i = 2; users.containsKey(u.id); i++) {
            u.id = base + i;
        }
        u.email = email;
        u.password = password;
        u.name = name != null && !name.isBlank() ? name.trim() : u.id;
        u.accountType = "listener";
        u.bio = "";
        u.socialKey = socialKey;
        u.notifications = defaultNotifications();
        users.put(u.id, u);
        return u;
    }

    User userBySocialKey(String socialKey) {
        for (User u : users.values()) {
            if (socialKey.equals(u.socialKey)) {
                return u;
            }
        }
        return null;
    }

    List<Track> tracksBy(String artistId) {
        return tracks.values().stream().filter(t -> t.artistID.equals(artistId)).collect(Collectors.toList());
    }

    List<User> followersOf(String userId) {
        return users.values().stream().filter(u -> u.following.contains(userId)).collect(Collectors.toList());
    }

    int likesOf(Track t) {
        return (int) users.values().stream().filter(u -> u.list(LIKED).containsKey(t.id())).count();
    }

    /** 0 buy, 1 stream only, 2 download, for this viewer. */
    int status(Track t, User viewer) {
        if (t.streamOnly) {
            return 1;
        }
        return t.price == 0 || (viewer != null && viewer.list(PURCHASED).containsKey(t.id())) ? 2 : 0;
    }

    /** Tracks sorted by "newest" (added), "popular" (plays) or "trending" (recent likes and plays). */
    List<Track> sorted(List<Track> list, String filter) {
        Comparator<Track> order;
        if ("newest".equals(filter)) {
            order = Comparator.comparingLong((Track t) -> t.addedAt).reversed();
        } else if ("popular".equals(filter)) {
            order = Comparator.comparingInt((Track t) -> t.plays).reversed();
        } else {
            // Plays and likes, halved for every 120 days since the track was added.
            order = Comparator.comparingDouble((Track t) -> -(t.plays + 300.0 * likesOf(t))
                    * Math.pow(0.5, Math.max(0, System.currentTimeMillis() - t.addedAt) / (120.0 * DAY)));
        }
        List<Track> out = new ArrayList<>(list);
        out.sort(order.thenComparing(t -> t.key));
        return out;
    }

    List<Track> inOrder(Map<String, Long> ids, boolean newestFirst) {
        List<Track> out = new ArrayList<>();
        ids.keySet().forEach(id -> {
            Track t = track(id);
            if (t != null) {
                out.add(newestFirst ? 0 : out.size(), t);
            }
        });
        return out;
    }

    boolean visible(Playlist p, User viewer) {
        return p.isPublic || (viewer != null && viewer.id.equals(p.createdBy));
    }

    // ---------------------------------------------------------------- changes

    void like(User u, Track t) {
        if (u.list(LIKED).putIfAbsent(t.id(), now()) == null) {
            event("liked", u.id, t.id(), null, null, now());
            notify(t.artistID, "trackLiked", u, t);
        }
    }

    void unlike(User u, Track t) {
        u.list(LIKED).remove(t.id());
        events.removeIf(e -> "liked".equals(e.type) && u.id.equals(e.user) && t.id().equals(e.track));
    }

    void follow(User u, User artist) {
        if (u.following.add(artist.id)) {
            event("followed", u.id, null, null, artist.id, now());
            notify(artist.id, "userFollowed", u, null);
        }
    }

    void unfollow(User u, User artist) {
        u.following.remove(artist.id);
        events.removeIf(e -> "followed".equals(e.type) && u.id.equals(e.user) && artist.id.equals(e.otherUser));
    }

    boolean togglePlaylistLike(User u, Playlist p) {
        if (u.list("playlists").remove(p.id) != null) {
            events.removeIf(e -> "likedPlaylist".equals(e.type) && u.id.equals(e.user) && p.id.equals(e.playlist));
            return false;
        }
        u.list("playlists").put(p.id, now());
        event("likedPlaylist", u.id, null, p.id, null, now());
        return true;
    }

    /** "played" counts a play; either kind moves the track to the top of the user's recently played. */
    void played(User u, Track t, String type) {
        if (!"listen".equals(type)) {
            t.plays++;
        }
        if (u != null) {
            u.list(PLAYED).remove(t.id());
            u.list(PLAYED).put(t.id(), now());
        }
    }

    void purchase(User u, Track t) {
        if (u.list(PURCHASED).putIfAbsent(t.id(), now()) == null) {
            notify(t.artistID, "trackPurchased", u, t);
        }
    }

    void download(User u, Track t) {
        if (u.list(DOWNLOADED).putIfAbsent(t.id(), now()) == null) {
            event("downloaded", u.id, t.id(), null, null, now());
            notify(t.artistID, "trackDownloaded", u, t);
        }
    }

    /** Merges {"email":{flag:bool},"push":{...}} into the user's notification settings. */
    void saveNotifications(User u, JsonObject settings) {
        for (String channel : new String[]{"email", "push"}) {
            JsonObject given = settings.has(channel) && settings.get(channel).isJsonObject() ? settings.getAsJsonObject(channel) : null;
            if (given != null) {
                JsonObject mine = u.notifications.getAsJsonObject(channel);
                for (String flag : given.keySet()) {
                    if (mine.has(flag) && given.get(flag).isJsonPrimitive()) {
                        JsonElement v = given.get(flag);
                        mine.addProperty(flag, v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : Boolean.parseBoolean(v.getAsString()));
                    }
                }
            }
        }
    }

    private void notify(String to, String type, User from, Track t) {
        if (to.equals(from.id)) {
            return;
        }
        Note n = new Note();
        n.id = "n" + nextId++;
        n.to = to;
        n.type = type;
        n.from = from.id;
        n.track = t == null ? null : t.id();
        n.timestamp = now();
        notes.add(n);
    }

    private void event(String type, String user, String track, String playlist, String otherUser, long time) {
        Event e = new Event();
        e.id = "e" + nextId++;
        e.type = type;
        e.user = user;
        e.track = track;
        e.playlist = playlist;
        e.otherUser = otherUser;
        e.timestamp = time;
        events.add(e);
    }

    private long lastTime;

    private long now() {
        // Strictly increasing, so two changes in one millisecond keep their order.
        long now = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = now;
        return now;
    }

    // ---------------------------------------------------------------- JSON the app reads

    JsonObject trackJson(Track t, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id());
        o.addProperty("title", t.title);
        o.addProperty("artist", user(t.artistID).name);
        o.addProperty("artistID", t.artistID);
        o.addProperty("album", t.album);
        o.addProperty("genre", t.genre);
        o.addProperty("artwork", "/img/artwork/" + t.key + ".png");
        o.addProperty("src", previewPath(t));
        o.addProperty("rating", t.rating);
        o.addProperty("price", t.price);
        o.addProperty("duration", t.duration);
        o.addProperty("likes", likesOf(t));
        o.addProperty("plays", t.plays);
        o.addProperty("added_at", t.addedAt);
        o.addProperty("status", status(t, viewer));
        o.add("hashtags", array(t.hashtags));
        JsonObject preview = new JsonObject();
        preview.addProperty("path", previewPath(t));
        preview.addProperty("duration", PREVIEW_SECONDS);
        o.add("preview", preview);
        User by = user(t.submittedBy);
        if (by != null) {
            JsonObject tm = new JsonObject();
            tm.addProperty("name", by.name);
            tm.addProperty("permalink", by.id);
            tm.addProperty("id", by.id);
            tm.addProperty("profilePic", profilePic(by));
            tm.addProperty("title", by.occupation);
            tm.addProperty("quote", by.quote);
            o.add("submitted_by", tm);
            o.addProperty("submittedBy", by.name);
            o.addProperty("submittedTimeStamp", String.valueOf(t.addedAt));
        }
        return o;
    }

    JsonArray tracksJson(List<Track> list, User viewer) {
        JsonArray a = new JsonArray();
        list.forEach(t -> a.add(trackJson(t, viewer)));
        return a;
    }

    JsonObject infoTrackJson(Track t, User viewer) {
        JsonObject o = trackJson(t, viewer);
        o.addProperty("description", t.description);
        o.add("artistObject", artistJson(user(t.artistID), false, viewer));
        return o;
    }

    static String previewPath(Track t) {
        return "/preview/" + t.key + ".mp3";
    }

    static String profilePic(User u) {
        return "/img/profile/" + u.id + ".png";
    }

    static String coverPic(User u) {
        return "/img/cover/" + u.id + ".png";
    }

    /** Artist: a user seen as an artist; tracks only when asked for. */
    JsonObject artistJson(User u, boolean withTracks, User viewer) {
        JsonObject o = new JsonObject();
        List<Track> own = sorted(tracksBy(u.id), "newest");
        o.addProperty("id", u.id);
        o.addProperty("stageName", u.name);
        o.addProperty("permalink", u.id);
        o.addProperty("profilePic", profilePic(u));
        o.addProperty("coverPic", coverPic(u));
        o.addProperty("city", u.city);
        o.addProperty("country", u.country);
        o.addProperty("bio", u.bio == null ? "" : u.bio);
        o.addProperty("followerCount", followersOf(u.id).size());
        o.addProperty("trackCount", own.size());
        o.add("following", array(u.following));
        if (withTracks) {
            o.add("tracks", tracksJson(own, viewer));
        }
        return o;
    }

    JsonObject followUserJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("permalink", u.id);
        o.addProperty("profilePic", profilePic(u));
        o.addProperty("coverPic", coverPic(u));
        o.addProperty("followers", followersOf(u.id).size());
        o.addProperty("trackCount", tracksBy(u.id).size());
        return o;
    }

    /** CaltaliaUser as the feed shows it (no private lists). */
    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("otherID", u.id);
        o.addProperty("name", u.name);
        o.addProperty("permalink", u.id);
        o.addProperty("profilePic", profilePic(u));
        o.addProperty("coverPic", coverPic(u));
        JsonObject type = new JsonObject();
        type.addProperty("type", u.accountType);
        o.add("accountType", type);
        return o;
    }

    JsonObject userInfoJson(User u) {
        JsonObject o = userJson(u);
        o.addProperty("email", u.email);
        o.add("likes", array(u.list(LIKED).keySet()));
        o.add("following", array(u.following));
        o.add("liked_playlists", array(u.list("playlists").keySet()));
        o.add("notifications", u.notifications.deepCopy());
        return o;
    }

    JsonObject playlistJson(Playlist p, User viewer) {
        JsonObject o = new JsonObject();
        User owner = user(p.createdBy);
        List<Track> list = p.trackIds.stream().map(this::track).filter(t -> t != null).collect(Collectors.toList());
        o.addProperty("id", p.id);
        o.addProperty("title", p.title);
        o.addProperty("desc", p.desc);
        o.addProperty("duration", Math.round(list.stream().mapToDouble(t -> t.duration).sum() / 60) + " min");
        o.addProperty("sfw", p.sfw);
        o.addProperty("public", p.isPublic);
        o.addProperty("cover", "/img/playlist/" + p.id + ".png");
        o.addProperty("count", list.size());
        o.addProperty("likes", users.values().stream().filter(u -> u.list("playlists").containsKey(p.id)).count());
        o.add("track_ids", array(p.trackIds));
        o.add("tracks", tracksJson(list, viewer));
        JsonObject by = new JsonObject();
        by.addProperty("id", owner.id);
        by.addProperty("username", owner.name);
        o.add("created_by", by);
        o.addProperty("username", owner.name);
        return o;
    }

    JsonArray playlistsJson(List<Playlist> list, User viewer) {
        JsonArray a = new JsonArray();
        list.forEach(p -> a.add(playlistJson(p, viewer)));
        return a;
    }

    JsonObject noteJson(Note n) {
        JsonObject o = new JsonObject();
        User from = user(n.from);
        Track t = track(n.track);
        o.addProperty("id", n.id);
        o.addProperty("type", n.type);
        o.addProperty("userID", n.from);
        o.addProperty("trackID", n.track);
        o.addProperty("timestamp", n.timestamp);
        o.addProperty("prefix", from == null ? "Someone" : from.name);
        o.addProperty("postfix", t == null ? null : t.title);
        o.addProperty("userPermalink", n.from);
        o.addProperty("read", n.read);
        return o;
    }

    JsonObject eventJson(Event e, User viewer) {
        JsonObject o = new JsonObject();
        User u = user(e.user);
        o.addProperty("id", e.id);
        o.addProperty("type", e.type);
        o.add("user", userJson(u));
        o.addProperty("userID", u.id);
        o.addProperty("userPermalink", u.id);
        o.addProperty("timestamp", e.timestamp);
        o.addProperty("prefix", u.name);
        o.addProperty("read", false);
        String postfix = null;
        if (track(e.track) != null) {
            o.add("track", trackJson(track(e.track), viewer));
            o.addProperty("trackID", e.track);
            postfix = track(e.track).title;
        }
        if (playlists.get(e.playlist) != null) {
            o.add("playlist", playlistJson(playlists.get(e.playlist), viewer));
            postfix = playlists.get(e.playlist).title;
        }
        if (user(e.otherUser) != null) {
            o.add("otherUser", artistJson(user(e.otherUser), false, viewer));
            o.addProperty("otherUserID", e.otherUser);
            postfix = user(e.otherUser).name;
        }
        o.addProperty("postfix", postfix);
        o.addProperty("description", u.name + " " + e.type + (postfix == null ? "" : " " + postfix));
        return o;
    }

    JsonObject campaignJson(Campaign c, User viewer, String base) {
        JsonObject o = new JsonObject();
        User by = user(c.creator);
        o.addProperty("id", c.id);
        o.addProperty("creatorPermalink", by.id);
        o.addProperty("title", c.title);
        o.addProperty("description", c.description);
        o.addProperty("tastemakerName", by.name);
        o.addProperty("tastemakerOccupation", by.occupation);
        o.addProperty("submissionDeadline", c.deadline);
        o.addProperty("playlistDate", c.playlistDate);
        o.addProperty("published", c.published);
        o.addProperty("picture", base + profilePic(by));
        o.addProperty("background", base + coverPic(by));
        o.addProperty("subscribed", viewer != null && viewer.subscribed.contains(key(c.id)));
        JsonObject promo = new JsonObject();
        String image = base + c.promotion.get("promoImage").getAsString();
        String url = base + c.promotion.get("promoURL").getAsString();
        String text = c.promotion.get("promoDesc").getAsString();
        // CampaignsTask reads picture/promoURL/description, GetCampaignDetails promoImage/promoURL/promoDesc.
        promo.addProperty("promoImage", image);
        promo.addProperty("picture", image);
        promo.addProperty("promoURL", url);
        promo.addProperty("promoDesc", text);
        promo.addProperty("description", text);
        o.add("promotion", promo);
        o.addProperty("promoImage", image);
        o.addProperty("promoURL", url);
        o.addProperty("promoDesc", text);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject defaultNotifications() {
        JsonObject email = new JsonObject(), push = new JsonObject(), all = new JsonObject();
        for (String flag : new String[]{"trackDownloaded", "trackLiked", "playlistsLiked", "trackPurchased", "userFollowed"}) {
            email.addProperty(flag, true);
            if (!flag.equals("playlistsLiked")) {
                push.addProperty(flag, true);
            }
        }
        all.add("email", email);
        all.add("push", push);
        return all;
    }

    static JsonArray array(Iterable<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        if (o.has(name)) {
            o.getAsJsonArray(name).forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }
}
