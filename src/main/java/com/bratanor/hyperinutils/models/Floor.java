package com.bratanor.hyperinutils.models;

/**
 * One floor of the shopping centre's map: its name and the address of its map image. Its place
 * among the floors is its index in the floor list.
 */
public class Floor {

    private String description;
    private String floorMapURL;

    public String getDescription() {
        return description;
    }

    public String getFloorMapURL() {
        return floorMapURL;
    }

    /**
     * Makes a map address that is relative ("maps/floor0.png") absolute against the server's base
     * address; an address starting with "http" is kept.
     */
    void resolveFloorMapURL(String baseUrl) {
        if (floorMapURL == null || baseUrl == null || floorMapURL.startsWith("http")) {
            return;
        }
        floorMapURL = baseUrl + (floorMapURL.startsWith("/") ? floorMapURL.substring(1) : floorMapURL);
    }
}
