/*
 * Dismisses the clicked dialog whichever button was pressed; a null dialog throws.
 */
package app.loyalty.profile.registration

import android.content.DialogInterface

internal object DismissDialogListener :DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
