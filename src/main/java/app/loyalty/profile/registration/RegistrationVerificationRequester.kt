/*
 * Function object that, given a user, asks the activity's user repository for a registration
 * verification request on the user's email, passing the callback and error listener through
 * unchanged.
 */
package app.loyalty.profile.registration

import com.android.volley.Response
import com.bratanor.loyalty.activity.registration.LoyaltyRequestNewPin
import com.bratanor.user.model.User

class RegistrationVerificationRequester(
    private val activity: LoyaltyRequestNewPin,
    private val callback: (String) -> Unit,
    private val errorListener: Response.ErrorListener
) : (User) -> Unit {

    override fun invoke(user: User) {
        activity.getUserRepository().registrationVerificationRequest(user.emailAddress ?: "", callback, errorListener)
    }
}
