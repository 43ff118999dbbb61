package com.bratanor.hyperinutils.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.bratanor.hyperinutils.old.polites.MyRelLayout;

/**
 * A marker on a floor map. Its point is in the map image's coordinates; the MyRelLayout it is in
 * places it there as the image is moved and zoomed.
 */
public class PinView extends LinearLayout {

    /**
     * In map image coordinates; MyRelLayout scales them to view pixels when it places the pin.
     */
    private float serverX;
    private float serverY;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the marker's point in map image coordinates.
     */
    public void setPoint(float x, float y) {
        serverX = x;
        serverY = y;
        // Outside a MyRelLayout the point is only stored, and is used when such a layout next
        // places its pins.
        ViewParent parent = getParent();
        if (parent instanceof MyRelLayout) {
            ((MyRelLayout) parent).applyLayout();
        }
    }

    public float getServerX() {
        return serverX;
    }

    public float getServerY() {
        return serverY;
    }
}
