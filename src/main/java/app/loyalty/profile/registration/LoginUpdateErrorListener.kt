/*
 * On an API error, stores the user as logged out first, then lets the enter-pin screen handle the
 * error with a LoginSuccessAction built from this listener.
 */
package app.loyalty.profile.registration

import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterEnterPinActivity
import com.bratanor.user.model.User

class LoginUpdateErrorListener(val activity: LoyaltyRegisterEnterPinActivity, val user: User): (ApiErrorEntity) -> Unit {
    override fun invoke(entity: ApiErrorEntity) {
        user.setLoggedIn(false)
        activity.userRepository.save(user)
        activity.handleApiErrorEntity(entity, LoginSuccessAction(this))
    }
}
