package com.bratanor.hyperinutils.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A store of the shopping centre with its logo, field of business and places on the floor maps.
 * Read with Gson from JSON and with Simple XML from the element store, whose locations are listed
 * as storeLocation elements inside storeLocations.
 */
@Root(name = "store", strict = false)
public class Store implements Serializable {

    /**
     * Version of the serialized form; a field change that breaks the stored form needs a new
     * value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The map visibility settings that put a location on the map.
     */
    private static final int FIRST_VISIBLE_SETTING = 1;
    private static final int LAST_VISIBLE_SETTING = 4;

    @Element(required = false)
    private Long id;

    @Element(required = false)
    private String name;

    @Element(required = false)
    private String logoURL;

    @Element(required = false)
    private Long fieldOfBusinessId;

    @ElementList(name = "storeLocations", entry = "storeLocation", required = false)
    private List<StoreLocation> storeLocations;

    public Long getId() {
        return id;
    }

    public String getName() {
        // Never null: a missing name reads as empty text, so callers need no null check.
        return name != null ? name : "";
    }

    public String getLogoURL() {
        return logoURL;
    }

    public Long getFieldOfBusinessId() {
        return fieldOfBusinessId;
    }

    /**
     * Null when the data has no locations; this is the stored list itself, not a copy.
     */
    public List<StoreLocation> getStoreLocations() {
        return storeLocations;
    }

    public void setStoreLocations(List<StoreLocation> storeLocations) {
        this.storeLocations = storeLocations;
    }

    /**
     * The locations whose map visibility setting puts them on the map; empty without locations.
     */
    public Collection<StoreLocation> getVisibleLocations() {
        // A new list on every call, so a caller may change it without touching storeLocations.
        List<StoreLocation> visibleLocations = new ArrayList<>();
        if (storeLocations != null) {
            for (StoreLocation location : storeLocations) {
                int setting = location.getMapVisiblity();
                // Both bounds inclusive: settings 1, 2, 3 and 4 pass; 0, 5 or a negative setting
                // leaves the location out.
                if (setting >= FIRST_VISIBLE_SETTING && setting <= LAST_VISIBLE_SETTING) {
                    visibleLocations.add(location);
                }
            }
        }
        return visibleLocations;
    }
}
