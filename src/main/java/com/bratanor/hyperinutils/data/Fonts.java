package com.bratanor.hyperinutils.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.bratanor.hyperinutils.R;

/**
 * The app's typefaces: regular (res/font/roboto_regular), light (the asset named by the string
 * light_font) and bold (regular in bold). They are loaded once; a font that cannot be loaded is
 * replaced by the system's.
 */
public class Fonts {

    /**
     * Set only by a call with a context; read and written under the class lock of fonts().
     */
    private static Fonts instance;

    private final Typeface regular;
    private final Typeface light;
    private final Typeface bold;

    private Fonts(Typeface regular, Typeface light) {
        this.regular = regular;
        this.light = light;
        // Derived from regular, so it follows the system fallback too when regular could not be
        // loaded.
        this.bold = Typeface.create(regular, Typeface.BOLD);
    }

    /**
     * The app's fonts; without a context (before they were loaded once) the system's fonts.
     */
    public static synchronized Fonts fonts(Context context) {
        if (instance != null) {
            return instance;
        }
        if (context == null) {
            // Not stored, so a later call with a context still loads the app's fonts.
            return new Fonts(Typeface.DEFAULT, systemLight());
        }
        // The instance lives as long as the process, so it keeps no reference to an activity.
        Context appContext = context.getApplicationContext();
        instance = new Fonts(loadRegular(appContext), loadLight(appContext));
        return instance;
    }

    public Typeface getRegular() {
        return regular;
    }

    public Typeface getLight() {
        return light;
    }

    public Typeface getBold() {
        return bold;
    }

    private static Typeface loadRegular(Context context) {
        try {
            Typeface regular = ResourcesCompat.getFont(context, R.font.roboto_regular);
            // A null result and a missing resource both fall back to the system font.
            return regular != null ? regular : Typeface.DEFAULT;
        } catch (Resources.NotFoundException e) {
            return Typeface.DEFAULT;
        }
    }

    private static Typeface loadLight(Context context) {
        try {
            // The string resource holds the asset path of the light font.
            return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.light_font));
        } catch (RuntimeException e) {
            // A missing asset is reported as a RuntimeException ("Font asset not found").
            return systemLight();
        }
    }

    private static Typeface systemLight() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }
}
