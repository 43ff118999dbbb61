package com.bratanor.hyperinutils.models;

/**
 * A web page shown in the loyalty menu: its title, address, optional icon address and its place
 * among the links.
 */
public class LoyaltyLink {

    private long id;
    private String title;
    private String linkURL;
    private String imageURL;
    private int order;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public String getLinkURL() {
        return linkURL != null ? linkURL : "";
    }

    public String getImageURL() {
        return imageURL;
    }

    int getOrder() {
        return order;
    }
}
