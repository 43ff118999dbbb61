package com.bratanor.hyperinutils.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints drawables.
 */
public final class TintHelper {

    private TintHelper() {
    }

    /**
     * A new copy of the drawable resource tinted with the colour; other users of the resource keep
     * their own colour.
     */
    public static Drawable tintDrawable(Context context, @DrawableRes int res, @ColorInt int color) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable == null) {
            return null;
        }
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}
