/*
 * On success, saves the user as logged in, then starts the loyalty registration service and the
 * screen transition from the enter-pin activity.
 */
package app.loyalty.profile.registration

import com.bratanor.loyalty.activity.registration.LoyaltyRegisterEnterPinActivity
import com.bratanor.user.model.User

class LoginUpdateSuccessListener(val activity: LoyaltyRegisterEnterPinActivity, val user: User): ()->Unit {
    override fun invoke() {
        user.setLoggedIn(true)
        activity.userRepository.save(user)

        activity.loyaltyProxy.startRegistrationService(activity)
        activity.loyaltyProxy.activityTransition(activity, null, null)
    }
}
