/*
 * Requests a new registration verification for the user's email, which is empty if null; on
 * success VerificationSentDateCallback records the time, and errors go to the given listener.
 */
package app.loyalty.profile.registration

import com.android.volley.Response
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterEnterPinActivity
import com.bratanor.user.model.User

class ResendVerificationCallback(val activity: LoyaltyRegisterEnterPinActivity, val listener: Response.ErrorListener): (User) -> Unit {
    override fun invoke(user: User) {
        activity.userRepository.registrationVerificationRequest(user.emailAddress ?: "",
            VerificationSentDateCallback(this), listener)
    }
}
