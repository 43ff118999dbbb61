package com.bratanor.user.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer listing the current documents with the user's approval of each.
 */
public class UserDocumentsDto {
    private List<UserDocumentEntity> items = new ArrayList<>();

    public List<UserDocumentEntity> getItems() {
        // A JSON null gives a new empty list on each call, and that list is not stored.
        return items == null ? new ArrayList<>() : items;
    }
}
