/*
 * Passes an API error to the enter-pin screen's handleApiErrorEntity, together with a
 * VerificationSuccessRunnable built from this listener, which exposes the activity and user to it.
 */
package app.loyalty.profile.registration

import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterEnterPinActivity
import com.bratanor.user.model.User

class FetchUserErrorListener(val activity: LoyaltyRegisterEnterPinActivity, val user: User): (ApiErrorEntity) -> Unit {
    override fun invoke(entity: ApiErrorEntity) {
        activity.handleApiErrorEntity(entity, VerificationSuccessRunnable(this))
    }
}
