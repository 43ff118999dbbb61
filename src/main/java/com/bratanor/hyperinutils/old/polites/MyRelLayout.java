package com.bratanor.hyperinutils.old.polites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratanor.hyperinutils.old.PinView;

/**
 * One floor of the map: a GestureImageView (child 0) with PinViews above it. Each pin is placed at
 * its point of the image, following the image's scale and position. Points are in the image
 * coordinates set with setImageWidth/setImageHeight (the image's own size when not set); the pin
 * is centred on its point, using the pin size set with setPinWidth/setPinHeight (in dp) when given.
 */
public class MyRelLayout extends RelativeLayout {

    private float pinWidth;
    private float pinHeight;
    /**
     * Size of the space pin points are given in; 0 falls back to the drawable's own size.
     */
    private int imageWidth;
    private int imageHeight;

    public MyRelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinWidth(float pinWidth) {
        this.pinWidth = pinWidth;
    }

    public void setPinHeight(float pinHeight) {
        this.pinHeight = pinHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * Places the pins again for the image's current scale and position.
     */
    public void applyLayout() {
        placePins();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after RelativeLayout has placed the children, so its placement of the pins is
        // overwritten.
        placePins();
    }

    private void placePins() {
        GestureImageView image = findImage();
        if (image == null) {
            return;
        }
        float drawnWidth = image.getImageWidth() * image.getScale();
        float drawnHeight = image.getImageHeight() * image.getScale();
        // Example: points given for a map 500 wide and a 2000 px image drawn at scale 0.5 (1000
        // px) give factorX 2, so x 100 lands 200 px right of the image's left edge.
        float coordinateWidth = imageWidth > 0 ? imageWidth : image.getImageWidth();
        float coordinateHeight = imageHeight > 0 ? imageHeight : image.getImageHeight();
        // View pixels per image coordinate unit.
        float factorX = coordinateWidth > 0 ? drawnWidth / coordinateWidth : 0f;
        float factorY = coordinateHeight > 0 ? drawnHeight / coordinateHeight : 0f;
        // Where the image's top left corner is drawn.
        float originX = image.getLeft() + image.getPositionX() - drawnWidth / 2f;
        float originY = image.getTop() + image.getPositionY() - drawnHeight / 2f;
        float density = getResources().getDisplayMetrics().density;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof PinView)) {
                continue;
            }
            PinView pin = (PinView) child;
            int width = pin.getMeasuredWidth();
            int height = pin.getMeasuredHeight();
            float halfWidth = width > 0 ? width / 2f : pinWidth * density / 2f;
            float halfHeight = pinHeight > 0 ? pinHeight * density / 2f : height / 2f;
            // Subtracting the half size centres the pin on its point instead of putting its top
            // left corner there.
            int pinLeft = Math.round(originX + pin.getServerX() * factorX - halfWidth);
            int pinTop = Math.round(originY + pin.getServerY() * factorY - halfHeight);
            // Keeps the measured size, so a pin not yet measured gets no area.
            pin.layout(pinLeft, pinTop, pinLeft + width, pinTop + height);
        }
    }

    /**
     * The first GestureImageView child, wherever it is; without one the pins keep RelativeLayout's
     * placement.
     */
    private GestureImageView findImage() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GestureImageView) {
                return (GestureImageView) child;
            }
        }
        return null;
    }
}
