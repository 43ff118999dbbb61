/*
 * Handles a failed new-PIN request. The continue button is re-enabled first, whatever the error. A
 * 400 whose message contains the activity's too-many-requests text gets a dialog that cannot be
 * cancelled and closes the screen when confirmed. Every other failure shows the generic error.
 */
package app.loyalty.profile.registration

import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.hyperinutils.helpers.Closure
import com.bratanor.hyperinutils.helpers.DialogBuilder
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.registration.LoyaltyRequestNewPin
import java.net.HttpURLConnection.HTTP_BAD_REQUEST

class RequestNewPinErrorListener(
    private val activity: LoyaltyRequestNewPin
) : Response.ErrorListener {

    override fun onErrorResponse(volleyError: VolleyError) {
        activity.enableContinueButton(true)
        val error = ErrorHandler.toGenericApiError(volleyError)
        val message = error.responseMessage
        // The match is a substring check against a string resource, so the server text must
        // contain that resource's exact wording.
        if (error.statusCode == HTTP_BAD_REQUEST && message.contains(activity.getString(R.string.too_many_requests_response))) {
            val requestRetryPinDialog = DialogBuilder.with(activity)
                .text(activity.getString(R.string.common_user_verification_too_many_requests_error))
                .positiveAction(Closure {
                    // Confirming is the only way out of the dialog, and it leaves the screen with
                    // the same slide as a successful request.
                    activity.finish()
                    activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
                })
                .positiveButton(activity.getString(R.string.common_ok))
                .cancelable(false)
                .build()
            requestRetryPinDialog.show()
        } else {
            ErrorHelper.showGenericError(activity, error.errorMessagesId)
        }
    }
}
