package com.bratanor.hyperinutils.old;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The marker of the user's own position on a floor map.
 */
public class PositioningPinView extends PinView {

    /**
     * Placed like any PinView; only its type tells the marker apart.
     */
    public PositioningPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
