package com.bratanor.map.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.bratanor.map.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide map cache. Both maps are keyed by the service type as a decimal string.
 */
public final class MapData {
    public static final Map<String, Bitmap> storeBitmaps = new HashMap<>();
    public static final Map<String, String> localizedServiceLocationStrings = new HashMap<>();

    private MapData() {
    }

    /** The first service type with a pin of its own; the names follow the types in order. */
    private static final int FIRST_SERVICE_TYPE = 5;

    /**
     * Refills the service names for the context's current locale; types without a pin of their
     * own have no name.
     */
    public static void rePopulateLocalizedServiceLocation(Context context) {
        // Cleared first, so names from the old locale, or types dropped from the array, do not
        // remain.
        localizedServiceLocationStrings.clear();
        String[] names = context.getResources().getStringArray(R.array.map_service_names);
        for (int i = 0; i < names.length; i++) {
            // With three names the keys are "5", "6" and "7".
            localizedServiceLocationStrings.put(String.valueOf(FIRST_SERVICE_TYPE + i), names[i]);
        }
    }
}
