package com.bratanor.hyperinutils.helpers;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.android.volley.VolleyError;
import com.bratanor.hyperinutils.R;

/**
 * Shows the standard error dialog.
 */
public final class ErrorHelper {

    private ErrorHelper() {
    }

    /**
     * Shows the message in an error dialog with an OK button; 0 shows the generic error message.
     * Nothing is shown for a screen that is closing.
     */
    public static void showGenericError(Activity activity, @StringRes int messageId) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        DialogBuilder.with(activity)
                .title(activity.getString(R.string.hyperinutils_error_title))
                .text(activity.getString(messageId != 0 ? messageId : R.string.generic_error))
                .positiveButton(activity.getString(android.R.string.ok))
                .build();
    }

    public static void showGenericApiError(VolleyError error, Activity activity) {
        showGenericError(activity, ErrorHandler.toGenericApiError(error).getErrorMessagesId());
    }

    public static void showGenericApiError(VolleyError error, Activity activity, @StringRes int defaultMessage) {
        showGenericError(activity, ErrorHandler.toGenericApiError(error, defaultMessage).getErrorMessagesId());
    }
}
