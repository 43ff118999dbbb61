package com.bratanor.hyperinutils.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Set on a field's label: a click on the label moves the focus to the field and opens the
 * keyboard. The field is the view the label names with android:labelFor, or else the next view
 * below the label that can take focus.
 */
public class FocusOnLabelClickListener implements View.OnClickListener {

    private final Activity activity;

    public FocusOnLabelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View label) {
        if (activity == null) {
            return;
        }
        View field = null;
        if (label.getLabelFor() != View.NO_ID) {
            field = activity.findViewById(label.getLabelFor());
        }
        if (field == null) {
            field = label.focusSearch(View.FOCUS_DOWN);
        }
        if (field != null && field.requestFocus()) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
