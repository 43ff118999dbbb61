package com.bratanor.user.model;

import android.content.Context;

import androidx.annotation.StringRes;

import com.bratanor.commonuser.R;

/**
 * The genders the forms offer, in picker order. Each has the value stored on the user and the
 * label shown to the user.
 */
public enum Gender {
    /**
     * Declaration order is the picker order, and both lookups below scan values() in this order.
     */
    FEMALE("female", R.string.common_user_gender_female),
    MALE("male", R.string.common_user_gender_male),
    NONE("none", R.string.common_user_gender_none);

    private final String stored;
    @StringRes
    private final int front;

    Gender(String stored, @StringRes int front) {
        this.stored = stored;
        this.front = front;
    }

    /**
     * The label shown for this gender.
     */
    @StringRes
    public int getGenderFront() {
        return front;
    }

    /**
     * The stored value of the gender whose label is display; null when no label matches.
     */
    public static String getGenderBack(String display, Context context) {
        for (Gender gender : values()) {
            // The label is matched in the current locale with case ignored. A label from another
            // locale, or a null display, matches nothing and gives null.
            if (context.getString(gender.front).equalsIgnoreCase(display)) {
                return gender.stored;
            }
        }
        return null;
    }

    /**
     * The label of the gender stored as stored; null when the value is unknown or null.
     */
    public static String getGenderDisplay(String stored, Context context) {
        for (Gender gender : values()) {
            // Case is ignored, so "Female" finds FEMALE just as "female" does.
            if (gender.stored.equalsIgnoreCase(stored)) {
                return context.getString(gender.front);
            }
        }
        return null;
    }
}
