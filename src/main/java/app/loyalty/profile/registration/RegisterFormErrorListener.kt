/*
 * Turns a failed registration-form request into feedback on the form. It converts the Volley error
 * to a generic API error, hides the progress bar and re-enables the continue button. It then maps
 * 400 and 409 statuses to per-field messages by searching the response text for "Phone" and
 * "Email". Any other status shows the generic error.
 */
package app.loyalty.profile.registration

import android.widget.ImageButton
import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.hyperinutils.helpers.BratanorFieldType
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterFormActivity
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_CONFLICT

class RegisterFormErrorListener(
    private val activity: LoyaltyRegisterFormActivity
) : Response.ErrorListener {

    override fun onErrorResponse(volleyError: VolleyError) {
        val error = ErrorHandler.toGenericApiError(volleyError, R.string.common_community_error_sign_up)
        activity.hideProgressBar()
        val button = activity.findViewById<ImageButton>(R.id.continue_btn)
        button.isEnabled = true
        val message = error.responseMessage
        // The two field checks are independent, so a message naming both flags both fields. A 400
        // or 409 naming neither shows nothing beyond the restored button, because the generic
        // error is only in the else branch.
        when (error.statusCode) {
            HTTP_BAD_REQUEST -> {
                // The match is case-sensitive, so "phone" in lower case is not caught.
                if (message.contains("Phone")) {
                    activity.onFieldError(BratanorFieldType.PHONE_NUMBER, activity.getString(R.string.phone_number_short))
                }
                if (message.contains("Email")) {
                    activity.onFieldError(BratanorFieldType.EMAIL, activity.getString(R.string.invalid_email))
                }
            }
            // A conflict shows the already-used message on the field and also calls the activity's
            // dedicated phone or email error display.
            HTTP_CONFLICT -> {
                if (message.contains("Phone")) {
                    activity.onFieldError(BratanorFieldType.PHONE_NUMBER, activity.getString(R.string.common_community_phone_number_used_error))
                    activity.showPhoneNumberError()
                }
                if (message.contains("Email")) {
                    activity.onFieldError(BratanorFieldType.EMAIL, activity.getString(R.string.common_community_email_used_error))
                    activity.showEmailError()
                }
            }
            else -> ErrorHelper.showGenericError(activity, error.errorMessagesId)
        }
    }
}
