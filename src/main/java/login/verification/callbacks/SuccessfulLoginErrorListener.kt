/*
 * Handles a failed login update: marks the user logged out, stores that, then hands the error to
 * the fragment along with a retry action built from this listener.
 */
package login.verification.callbacks

import android.app.Activity
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.login.LoginVerificationFragment
import com.bratanor.user.model.User

class SuccessfulLoginErrorListener(val fragment: LoginVerificationFragment, val user: User,
                        val transition: Int, val activity: Activity)
    : (ApiErrorEntity) -> Unit {
    override fun invoke(entity: ApiErrorEntity) {
        user.loggedIn = false
        fragment.userRepository.save(user)
        // This listener's public fields keep the user, transition and activity for the retry
        // action.
        fragment.handleApiErrorEntity(entity, RetryLoginAction(this))
    }
}
