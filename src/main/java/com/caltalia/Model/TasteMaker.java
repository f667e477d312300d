/*
 * Holder for a tastemaker's name, permalink, ID, picture, title and quote, set once in the
 * constructor and read through getters only.
 */
package com.caltalia.Model;

public class TasteMaker {
    String name;
    String permalink;
    String id;
    String profilePic;
    String title;
    String quote;

    /**
     * The description argument is stored as quote and comes before title in the parameter list, so
     * callers must pass them in that order.
     */
    public TasteMaker(String name, String permalink, String id, String profile_pic, String description, String title) {
        this.name = name;
        this.permalink = permalink;
        this.id = id;
        this.profilePic = profile_pic;
        this.title = title;
        this.quote = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPermalink() {
        return permalink;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getTitle() {
        return title;
    }

    public String getQuote() {
        return quote;
    }
}
