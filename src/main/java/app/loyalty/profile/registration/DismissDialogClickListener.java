/*
 * A stateless dialog button listener that only dismisses the dialog it was clicked in, whichever
 * button was pressed.
 */
package app.loyalty.profile.registration;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Without state, this one shared instance can serve any number of dialogs.
     */
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    public DismissDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
