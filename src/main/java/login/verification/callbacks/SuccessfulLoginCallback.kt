/*
 * Finishes a login the server accepted: marks the user logged in, stores it through the fragment's
 * repository, calls registerToken for the activity and moves on with the given transition code.
 */
package login.verification.callbacks

import android.app.Activity
import com.bratanor.login.LoginVerificationFragment
import com.bratanor.user.model.User

class SuccessfulLoginCallback(private val fragment: LoginVerificationFragment, private val user: User,
                          private val activity: Activity, private val transition: Int)
    : () -> Unit {
    override fun invoke() {
        // The flag is set before save, so the stored copy already counts as logged in.
        user.loggedIn = true
        fragment.userRepository.save(user)
        fragment.mCommonUserProxy.registerToken(activity)
        fragment.mCommonUserProxy.activityTransition(activity, transition, null)
    }
}
