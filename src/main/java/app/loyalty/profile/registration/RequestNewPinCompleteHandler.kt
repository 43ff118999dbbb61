/*
 * Completion callback for a new-PIN request. It ignores the response text and closes the activity
 * with a slide transition.
 */
package app.loyalty.profile.registration

import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.registration.LoyaltyRequestNewPin

class RequestNewPinCompleteHandler(
    private val activity: LoyaltyRequestNewPin
) : (String) -> Unit {

    override fun invoke(response: String) {
        activity.finish()
        activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
    }
}
