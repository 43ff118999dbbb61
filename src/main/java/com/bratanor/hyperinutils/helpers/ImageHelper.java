package com.bratanor.hyperinutils.helpers;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.Picasso;

/**
 * Loads images into views.
 */
public final class ImageHelper {

    private ImageHelper() {
    }

    /**
     * Loads a large background image resource scaled down to the view's size (cropped to fill it),
     * off the main thread.
     */
    public static void loadHeroImage(Context context, @DrawableRes int res, ImageView target) {
        Picasso.with(context).load(res).fit().centerCrop().into(target);
    }
}
