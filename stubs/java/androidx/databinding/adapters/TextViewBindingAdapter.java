// Stand-in for androidx.databinding (adapters.TextViewBindingAdapter), which no registry serves. Own code, written from this app's callers.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/** Binding adapter for a TextView's text. */
public class TextViewBindingAdapter {
    /** Sets the text unless it already shows the same characters (null counts as empty). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        boolean oldEmpty = old == null || old.length() == 0;
        boolean newEmpty = text == null || text.length() == 0;
        // Ignores spans, unlike the library's Spanned check.
        if ((oldEmpty && newEmpty) || TextUtils.equals(old, text)) {
            return;
        }
        view.setText(text);
    }
}
