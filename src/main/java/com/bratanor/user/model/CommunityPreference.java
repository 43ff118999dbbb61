package com.bratanor.user.model;

/**
 * A content preference of the user, known by its key.
 */
public class CommunityPreference {
    /**
     * Null when the JSON omits the key.
     */
    private String key;

    public String getKey() {
        return key;
    }
}
