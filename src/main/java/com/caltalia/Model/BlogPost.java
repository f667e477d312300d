package com.caltalia.Model;

/**
 * A featured blog post: its title, text, image and the address the post page opens.
 */
public class BlogPost {
    private String title;
    private String text;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
