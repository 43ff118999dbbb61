package com.bratanor.hyperinutils.helpers;

import android.app.Activity;
import android.content.Intent;

/**
 * Goes to the app's main screen.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * Starts mainClass as the only screen of the task, so back does not return to the screens
     * left behind, and closes the given screen.
     */
    public static void navigateToHome(Activity activity, Class<?> mainClass) {
        Intent intent = new Intent(activity, mainClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
