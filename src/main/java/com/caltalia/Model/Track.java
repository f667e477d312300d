/*
 * Holds one track's metadata, read from JSON or built through the constructor, and derives display
 * values from the raw fields. Price is stored in hundredths and divided by 100 when read. The
 * added-at epoch milliseconds become a "MMM d<suffix> yyyy" string, which is cached in
 * formattedDate. The int status indexes DownloadStatus, and IDs containing slashes are cut down to
 * their last segment.
 */
package com.caltalia.Model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Track {

    /**
     * Declaration order matters because getStatus picks a constant by position, and that position
     * equals each value here (0 BUY, 1 STREAM, 2 DOWNLOAD); getValue is not used there.
     */
    public enum DownloadStatus {
        BUY(0),
        STREAM(1),
        DOWNLOAD(2);

        private int value;

        DownloadStatus(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    private String src;
    private String title;
    private String artwork;
    private String artist;
    private double rating;
    /**
     * Stored in hundredths: getPrice and getPriceText divide by 100, while setPrice and the
     * constructor take the raw value.
     */
    private double price;
    private double duration;
    private String album;
    private ZPreview preview;
    private String artistID;
    private String id;
    private int likes;
    private int plays;
    private Long added_at;
    /**
     * Cache for getAdded_at; it stays null until the first call made with a non-zero added_at.
     */
    private String formattedDate;
    /**
     * Index into DownloadStatus.values(); only 0 to 2 can be read back through getStatus.
     */
    private int status;
    private ArrayList<String> hashtags;
    private String submittedTimeStamp;
    private String submittedBy;
    private String storagePath;
    /**
     * Filled from the JSON key submitted_by, which is separate from the submittedBy string field.
     */
    @SerializedName("submitted_by")
    private TasteMaker tasteMaker;

    /**
     * Leaves submittedBy, submittedTimeStamp and formattedDate null; the hashtags list is kept as
     * the given reference.
     */
    public Track(String title,
                 String src,
                 double rating,
                 double price,
                 String artwork,
                 String artist,
                 double duration,
                 String album,
                 ZPreview preview,
                 String artistID,
                 String id,
                 int likes,
                 ArrayList<String> hashtags,
                 int plays,
                 Long added_at,
                 int status,
                 String storagePath,
                 TasteMaker taste_maker
    ) {
        super();

        this.title = title;
        this.src = src;
        this.artwork = artwork;
        this.artist = artist;
        this.rating = rating;
        this.price = price;
        this.duration = duration;
        this.album = album;
        this.preview = preview;
        this.artistID = artistID;
        this.id = id;
        this.likes = likes;
        this.hashtags = hashtags;
        this.plays = plays;
        this.added_at = added_at;
        this.status = status;
        this.storagePath = storagePath;
        this.tasteMaker = taste_maker;
    }

    /**
     * Scans from the end for the last '/' and returns what follows it: "x/y/42" gives "42", "x/"
     * gives "", and a string with no slash gives null. A null argument throws
     * NullPointerException.
     */
    public static String convertToRealTrack(String trackStr) {
        String rTrack = null;
        for(int i = trackStr.length(); i > 0; --i) {
            if(trackStr.substring(i - 1, i).equals("/")) {
                rTrack = trackStr.substring(i, trackStr.length());
                break;
            }
        }
        return rTrack;
    }

    public String getTitle() { return title; }

    public void setTitle(String t) { this.title = t; }

    public String getSrc() { return src; }

    public void setSrc(String src) { this.src = src; }

    // the formatted date is built lazily on first access and cached
    public String getAdded_at() {
        String date = "No Date";
        // Null and 0 both count as unset and yield "No Date".
        if(added_at != null && added_at != 0) {
            if(formattedDate == null) {
                Date dateObj = new Date(added_at);
                // SimpleDateFormat uses the default locale and time zone, so the month name and
                // the day can differ between devices for the same added_at.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM");
                formattedDate = dateFormat.format(dateObj);

                // need to deal with days
                dateFormat = new SimpleDateFormat("d");
                formattedDate += " " + dateFormat.format(dateObj);
                // The day is formatted again and parsed to an int to pick its suffix; for example,
                // day 22 gives "22nd" and day 12 gives "12th".
                formattedDate += getDayOfMonthSuffix(Integer.parseInt(dateFormat.format(dateObj)));

                // need to deal with years
                dateFormat = new SimpleDateFormat("yyyy");
                formattedDate += " " + dateFormat.format(dateObj);
            }
            date = formattedDate;
        }
        return date;
    }

    public void setAdded_at(Long added_at) { this.added_at = added_at; }

    public Long getAdded_at_unformated() { return this.added_at; }

    /**
     * Throws ArrayIndexOutOfBoundsException when status is negative or above 2.
     */
    public DownloadStatus getStatus() { return DownloadStatus.values()[status]; }

    public void setStatus(int status) { this.status = status; }
    
    /**
     * Same last-'/' scan as convertToRealTrack, applied to id; a null id throws.
     */
    public String getRealTrackID() {
        String rTrack = null;
        for(int i = id.length(); i > 0; --i) {
            if(id.substring(i - 1, i).equals("/")) {
                rTrack = id.substring(i, id.length());
                break;
            }
        }
        return rTrack;
    }

    public String getArtwork() { return artwork; }

    public void setArtwork(String artwork) { this.artwork = artwork; }

    public String getArtist() { return artist; }

    public void setArtist(String artist) { this.artist = artist; }

    public double getDuration() { return duration; }

    public void setDuration(double duration) { this.duration = duration; }

    public ZPreview getPreview() { return preview; }

    public void setPreview(ZPreview preview) { this.preview = preview; }

    public double getRating() { return rating; }

    public void setRating(double rating) { this.rating = rating; }

    /**
     * A stored 199 returns 1.99.
     */
    public double getPrice() { return price / 100; }

    public void setPrice(double price) { this.price = price; }

    /**
     * Rounds to two places in the default locale, so 199 gives "1.99" and 5 gives "0.05".
     */
    public String getPriceText() { return String.format("%.2f", price / 100); }

    public String getAlbum() { return album; }

    public void setAlbum(String album) { this.album = album; }

    public String getArtistID() { return artistID; }

    public void setArtistID(String artistID) { this.artistID = artistID; }

    public String getTrackID() { return id; }

    public void setTrackID(String trackID) { this.id = trackID; }

    public int getLikesCount() { return likes; }

    public void setLikesCount(int likesCount) { this.likes = likesCount; }

    public int getPlaysCount() { return plays; }

    public void setPlaysCount(int playsCount) { this.plays = playsCount; }

    public ArrayList<String> getHashtags() { return hashtags; }

    public void setHashtags(ArrayList<String> hashtags) { this.hashtags = hashtags; }

    public String getSubmittedBy() { return submittedBy; }

    public void setSubmittedBy(String submittedBy) { this.submittedBy = submittedBy; }

    public String getSubmittedTimeStamp() { return submittedTimeStamp; }

    public void setSubmittedTimeStamp(String submittedTimeStamp) { this.submittedTimeStamp = submittedTimeStamp; }

    public String getStoragePath() { return storagePath; }

    public void setStoragePath(String path) { this.storagePath = path; }

    public TasteMaker getTasteMaker() { return this.tasteMaker; }

    /**
     * Days 11 to 13 are checked first because their last digit would otherwise give "st", "nd" or
     * "rd".
     */
    String getDayOfMonthSuffix(final int n) {
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:  return "st";
            case 2:  return "nd";
            case 3:  return "rd";
            default: return "th";
        }
    }

}
