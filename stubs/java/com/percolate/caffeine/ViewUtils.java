// Stand-in for com.percolate.caffeine (ViewUtils), which no registry serves. Own code, written from this app's callers.
package com.percolate.caffeine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/** Cast-free view lookup and text reading. */
public class ViewUtils {
    private ViewUtils() {
    }

    /** The view with this id inside parent, typed as the caller expects; null when parent is null or has no such view. */
    public static <T extends View> T findViewById(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }

    /** The view with this id in the activity's window, typed as the caller expects. */
    public static <T extends View> T findViewById(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The text the view shows, as a String ("" for none). */
    public static String getText(TextView textView) {
        CharSequence text = textView.getText();
        return text == null ? "" : text.toString();
    }
}
