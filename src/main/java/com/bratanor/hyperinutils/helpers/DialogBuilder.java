package com.bratanor.hyperinutils.helpers;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds and shows an alert dialog with a title, a text and up to two buttons, each running its
 * action when pressed.
 */
public class DialogBuilder {

    private final Activity activity;
    private String title;
    private String text;
    private String positiveButton;
    private String negativeText;
    private Closure<? super Void> positiveAction;
    private Closure<? super Void> negativeAction;
    private boolean cancelable = true;

    private DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static DialogBuilder with(Activity activity) {
        return new DialogBuilder(activity);
    }

    public DialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder text(String text) {
        this.text = text;
        return this;
    }

    /**
     * The label of the positive button; without one the button says OK.
     */
    public DialogBuilder positiveButton(String label) {
        this.positiveButton = label;
        return this;
    }

    /**
     * The label of the negative button; the dialog has a negative button only when this is set.
     */
    public DialogBuilder negativeText(String label) {
        this.negativeText = label;
        return this;
    }

    public DialogBuilder positiveAction(Closure<? super Void> action) {
        this.positiveAction = action;
        return this;
    }

    public DialogBuilder negativeAction(Closure<? super Void> action) {
        this.negativeAction = action;
        return this;
    }

    public DialogBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Shows the dialog and returns it.
     */
    public AlertDialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(cancelable)
                .setPositiveButton(positiveButton != null ? positiveButton : activity.getString(android.R.string.ok),
                        (dialog, which) -> {
                            if (positiveAction != null) {
                                positiveAction.execute(null);
                            }
                        });
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (negativeAction != null) {
                    negativeAction.execute(null);
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
