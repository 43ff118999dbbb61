/*
 * Callable that reruns updateAPIOfSuccessfulLogin on the listener's fragment with the user,
 * transition and activity it holds.
 */
package login.verification.callbacks

class RetryLoginAction(private val retryParams: SuccessfulLoginErrorListener) : () -> Unit {
    override fun invoke() {
        retryParams.fragment.updateAPIOfSuccessfulLogin(retryParams.user,
                retryParams.transition, retryParams.activity)
    }
}
