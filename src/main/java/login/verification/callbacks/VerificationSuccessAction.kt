/*
 * Callable that passes the listener's stored DTO and activity to the fragment's
 * onVerificationSuccess.
 */
package login.verification.callbacks

class VerificationSuccessAction(private val params: UserFetchErrorListener) : () -> Unit {
    override fun invoke() {
        params.fragment.onVerificationSuccess(params.dto, params.activity)
    }
}
