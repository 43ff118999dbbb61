package com.bratanor.hyperinutils.old.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The app's persistent key-value settings (one SharedPreferences file). Dates are kept as
 * milliseconds since the epoch.
 */
public class AppPreferences {

    /**
     * Keys of values that several screens share.
     */
    public static final class Keys {
        /**
         * When the last sign-up verification PIN was sent (a date).
         */
        public static final String VERIFICATION_SENT_DATE = "VERIFICATION_SENT_DATE";
        /**
         * The phone number the last phone change code was sent to.
         */
        public static final String LAST_NUMBER_TO_RECEIVE_PHONE_CHANGE_CODE = "LAST_NUMBER_TO_RECEIVE_PHONE_CHANGE_CODE";

        private Keys() {
        }
    }

    private static final String FILE_NAME = "app_preferences";

    /**
     * One per process; it holds only preferences opened from the application context, not an
     * activity.
     */
    private static AppPreferences instance;

    private final SharedPreferences preferences;

    private AppPreferences(Context applicationContext) {
        // MODE_PRIVATE: only this app can read the file.
        preferences = applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The preferences of the application (the context's application context is kept).
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            instance = new AppPreferences(applicationContext != null ? applicationContext : context);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background; this instance returns the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The stored text, or "" when there is none.
     */
    public String getString(String key) {
        String value = preferences.getString(key, null);
        return value != null ? value : "";
    }

    public void putDate(String key, Date value) {
        // value must not be null; kept as milliseconds, so getDate returns an equal Date.
        preferences.edit().putLong(key, value.getTime()).apply();
    }

    /**
     * The stored date, or defaultValue when there is none.
     */
    public Date getDate(String key, Date defaultValue) {
        // Checked first so a missing key returns defaultValue itself, not a new Date built from
        // it.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return new Date(preferences.getLong(key, defaultValue.getTime()));
    }
}
