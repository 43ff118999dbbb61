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

    /**
     * Refills the service names for the context's current locale; types without a name of their
     * own are left out.
     */
    public static void rePopulateLocalizedServiceLocation(Context context) {
        localizedServiceLocationStrings.clear();
        localizedServiceLocationStrings.put("5", context.getString(R.string.map_service_parking));
        localizedServiceLocationStrings.put("23", context.getString(R.string.map_service_bottle_recycling));
        localizedServiceLocationStrings.put("24", context.getString(R.string.map_service_playground));
    }
}
