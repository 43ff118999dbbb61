/*
 * Handles a received VerificationDto by clearing the fragment's in-progress flag and then passing
 * the DTO to onVerificationSuccess.
 */
package login.verification.callbacks

import com.bratanor.login.LoginVerificationFragment
import com.bratanor.user.model.VerificationDto

class VerificationDtoCallback(private val fragment: LoginVerificationFragment) : (VerificationDto) -> Unit {
    override fun invoke(dto: VerificationDto) {
        fragment.verificationInProgress = false
        // This throws if the fragment has no activity.
        fragment.onVerificationSuccess(dto, fragment.activity!!)
    }
}
