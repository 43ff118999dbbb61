/*
 * Once the user is fetched after verification, passes it to the fragment's
 * updateAPIOfSuccessfulLogin along with the verification's status code and the activity.
 */
package login.verification.callbacks

import android.app.Activity
import com.bratanor.login.LoginVerificationFragment
import com.bratanor.user.model.User
import com.bratanor.user.model.VerificationDto

class UserFetchCallback(private val fragment: LoginVerificationFragment, private val dto: VerificationDto,
                                private val activity: Activity)
    : (User) -> Unit {
    override fun invoke(user: User) {
        fragment.updateAPIOfSuccessfulLogin(user, dto.statusCode, activity)
    }
}
