package com.bratanor.hyperinutils.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * One place of a store on a floor map: the floor, the point in map coordinates, whether the pin is
 * shown and the map visibility setting (1-4 put the store on the map: 1 also shows its title, 3
 * ignores clicks on the pin; other values keep it off the map).
 * Read with Gson from JSON and with Simple XML from the element storeLocation.
 */
@Root(name = "storeLocation", strict = false)
public class StoreLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive fields: a missing element leaves the Java default, so floor 0, setting 0 (off the
     * map), not visible and point 0,0.
     */
    @Element(required = false)
    private int floorIndex;

    /**
     * Spelled as the XML element and JSON field it is read from; renaming it breaks the mapping.
     */
    @Element(required = false)
    private int mapVisiblity;

    @Element(required = false)
    private boolean visible;

    @Element(required = false)
    private float x;

    @Element(required = false)
    private float y;

    public int getFloorIndex() {
        return floorIndex;
    }

    public int getMapVisiblity() {
        return mapVisiblity;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
