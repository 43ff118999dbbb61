package com.bratanor.user.model;

/**
 * One loyalty document (terms, privacy policy, or both in one) as the server lists it: approved
 * holds the user's approval date, or null while the user has not approved it.
 */
public class UserDocumentEntity {
    /**
     * getUnapprovedLoyaltyDocuments selects documents by matching this id.
     */
    private long id;
    /** "MOBILE_LOYALTY_TERMS_AND_PRIVACY", "MOBILE_LOYALTY_TERMS" or "MOBILE_LOYALTY_PRIVACY". */
    private String type;
    private String title;
    private String url;
    /**
     * This is kept as the server's string and is not parsed into a date here.
     */
    private String approved;

    /**
     * This no-arg constructor is for Gson; the app builds documents through the full constructor.
     */
    private UserDocumentEntity() {
    }

    public UserDocumentEntity(long id, String type, String title, String url, String approved) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.url = url;
        this.approved = approved;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getApproved() {
        return approved;
    }
}
