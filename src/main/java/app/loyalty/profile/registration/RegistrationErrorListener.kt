/*
 * Converts a Volley error to a generic API error and shows either the too-many-requests dialog or
 * the generic error for its message id.
 */
package app.loyalty.profile.registration

import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterEnterPinActivity
import com.percolate.caffeine.DialogUtils
import java.net.HttpURLConnection.HTTP_BAD_REQUEST

internal class RegistrationErrorListener(val activity: LoyaltyRegisterEnterPinActivity): Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        val genericApiError = ErrorHandler.toGenericApiError(volleyError)
        // The match is a substring check against a string resource, so the server text only needs
        // to contain that phrase.
        val responseMessage = genericApiError.responseMessage

        // A 400 carrying the rate-limit message gets its own dialog
        if (genericApiError.statusCode == HTTP_BAD_REQUEST &&
            responseMessage.contains(activity.getString(R.string.too_many_requests_response))) {
            DialogUtils.quickDialog(activity, activity.getString(R.string.common_user_verification_too_many_requests_error))
        } else {
            // Any other status, including a 400 whose message lacks that phrase, falls back to the
            // generic error.
            ErrorHelper.showGenericError(activity, genericApiError.errorMessagesId)
        }
    }
}
