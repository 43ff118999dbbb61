/*
 * Hands the user delivered on success to the enter-pin screen's updateAPIOfSuccessfulLogin, which
 * carries the login on.
 */
package app.loyalty.profile.registration

import com.bratanor.loyalty.activity.registration.LoyaltyRegisterEnterPinActivity
import com.bratanor.user.model.User

class FetchUserSuccessListener(val activity: LoyaltyRegisterEnterPinActivity): (User) -> Unit {
    override fun invoke(loggedInUser: User) {
        activity.updateAPIOfSuccessfulLogin(loggedInUser)
    }
}
