/*
 * When fetching the user after verification fails, hands the error to the fragment's
 * handleApiErrorEntity with a VerificationSuccessAction built from this listener, whose public
 * fields keep the dto and activity.
 */
package login.verification.callbacks

import android.app.Activity
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.login.LoginVerificationFragment
import com.bratanor.user.model.VerificationDto

class UserFetchErrorListener(val fragment: LoginVerificationFragment, val dto: VerificationDto,
                               val activity: Activity) : (ApiErrorEntity) -> Unit {
    override fun invoke(entity: ApiErrorEntity) {
        fragment.handleApiErrorEntity(entity, VerificationSuccessAction(this))
    }
}
