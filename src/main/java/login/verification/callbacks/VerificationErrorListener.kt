/*
 * Volley error listener for verification that clears the fragment's in-progress flag and
 * re-enables its actions before converting the error to a generic API error. It then shows either
 * a verification-failed dialog or the generic error message for that error.
 */
package login.verification.callbacks

import android.app.AlertDialog
import android.content.DialogInterface
import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.commonlogin.R
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.login.LoginVerificationFragment

class VerificationErrorListener(private val fragment: LoginVerificationFragment) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        fragment.verificationInProgress = false
        fragment.setActionsEnabled(true)
        val apiErrorEntity = ErrorHandler.toGenericApiError(volleyError)
        // This is a substring match, so any response message that contains the fragment's failure
        // marker gets the specific dialog, and every other error goes to ErrorHelper.
        if (apiErrorEntity.responseMessage.contains(fragment.mVerificationFailedResponse)) {
            val dialog = AlertDialog.Builder(fragment.activity, R.style.AlertDialogTheme)
                    .setTitle(fragment.mVerificationFailedTitle)
                    .setMessage(fragment.mVerificationFailedText)
                    .setNeutralButton(fragment.mOk, DismissClickListener)
                    .create()
            dialog.show()
        } else {
            ErrorHelper.showGenericError(fragment.activity!!, apiErrorEntity.errorMessagesId)
        }
    }

    /**
     * A single stateless listener is shared by every dialog, and its neutral OK button only closes
     * the dialog.
     */
    object DismissClickListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            //Dismiss the dialog
            dialog.dismiss()
        }
    }
}
