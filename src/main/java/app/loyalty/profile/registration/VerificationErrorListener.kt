/*
 * Handles a Volley error on the enter-PIN screen: it restores the screen, then shows either a
 * titled verification-error dialog with an OK button or the generic error for the error's message
 * id.
 */
package app.loyalty.profile.registration

import android.app.AlertDialog
import android.view.View
import android.widget.ProgressBar
import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterEnterPinActivity

internal class VerificationErrorListener(val activity: LoyaltyRegisterEnterPinActivity): Response.ErrorListener {

    override fun onErrorResponse(volleyError: VolleyError) {
        val genericApiError = ErrorHandler.toGenericApiError(volleyError)
        val responseMessage = genericApiError.responseMessage

        // The screen is restored before either branch runs, so every error leaves the progress bar
        // hidden and the actions enabled.
        activity.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        activity.setActionsEnabled(true)

        // Chosen by a substring match on a string resource with no status-code check, unlike
        // RegistrationErrorListener, which also requires a 400.
        if (responseMessage.contains(activity.getString(R.string.verification_failed_response))) {
            AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.common_user_verification_error_title))
                    .setMessage(activity.getString(R.string.common_user_verification_error_text))
                    .setNeutralButton(activity.getString(R.string.common_ok), DismissDialogListener)
                    .create()
                    .show()
        } else {
            // Any response without that text shows the generic error.
            ErrorHelper.showGenericError(activity, genericApiError.errorMessagesId)
        }
    }
}
