/*
 * Forwards the user returned by PIN validation to the activity's onVerificationSuccess.
 */
package app.loyalty.profile.registration

import com.bratanor.user.model.User

class VerificationUserCallback(val owner: PinValidationAction): (User) -> Unit {
    override fun invoke(value: User) {
        owner.activity.onVerificationSuccess(value)
    }
}
