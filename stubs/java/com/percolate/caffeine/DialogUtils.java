// Stand-in for com.percolate.caffeine (DialogUtils), which no registry serves. Own code, written from this app's callers.
package com.percolate.caffeine;

import android.app.AlertDialog;
import android.content.Context;

/** One-call message dialogs. */
public class DialogUtils {
    private DialogUtils() {
    }

    /** Shows the message in a dialog with an OK button that closes it. */
    public static void quickDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
