/*
 * Handles a failed sign-up call on the PIN request screen. It hides the progress bar, re-enables
 * the continue button and shows a generic API error for the Volley error, with the sign-up error
 * string as its message resource. It never inspects the status code.
 */
package app.loyalty.profile.registration

import android.widget.ImageButton
import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterRequestPinActivity

class SignUpErrorListener(
    private val activity: LoyaltyRegisterRequestPinActivity
) : Response.ErrorListener {

    override fun onErrorResponse(volleyError: VolleyError) {
        activity.hideProgressBar()
        val button = activity.findViewById<ImageButton>(R.id.continue_btn)
        button.isEnabled = true
        ErrorHelper.showGenericApiError(volleyError, activity, R.string.common_community_error_sign_up)
    }
}
