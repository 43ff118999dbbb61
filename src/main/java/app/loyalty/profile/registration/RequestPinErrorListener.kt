/*
 * Reports a failed PIN request on the phone registration screen. It converts the error, hides the
 * progress bar and re-enables the continue button. It then marks the phone field for a 400 or 409
 * whose message names the phone. Unlike the form listener, it checks only the phone and falls back
 * to the generic error in every other case, so no failure goes without visible feedback.
 */
package app.loyalty.profile.registration

import android.widget.ImageButton
import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.hyperinutils.helpers.BratanorFieldType
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterRequestPinActivity
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_CONFLICT

class RequestPinErrorListener(private val activity: LoyaltyRegisterRequestPinActivity) : Response.ErrorListener {

    override fun onErrorResponse(volleyError: VolleyError) {
        val error = ErrorHandler.toGenericApiError(volleyError, R.string.common_community_error_sign_up)
        val message = error.responseMessage
        activity.hideProgressBar()
        val button = activity.findViewById<ImageButton>(R.id.continue_btn)
        button.isEnabled = true
        // A 400 or 409 whose message lacks the case-sensitive "Phone" gets the generic error.
        when (error.statusCode) {
            // A bad request is shown on the phone field with the short-number message.
            HTTP_BAD_REQUEST -> {
                if (message.contains("Phone")) {
                    activity.onFieldError(BratanorFieldType.PHONE_NUMBER, activity.getString(R.string.phone_number_short))
                } else ErrorHelper.showGenericError(activity, error.errorMessagesId)
            }
            HTTP_CONFLICT -> {
                if (message.contains("Phone")) {
                    // A conflict shows the already-used message on the field and also triggers the
                    // activity's phone number error display.
                    activity.onFieldError(BratanorFieldType.PHONE_NUMBER, activity.getString(R.string.common_community_phone_number_used_error))
                    activity.showPhoneNumberError()
                } else ErrorHelper.showGenericError(activity, error.errorMessagesId)
            }
            else -> ErrorHelper.showGenericError(activity, error.errorMessagesId)
        }
    }
}
