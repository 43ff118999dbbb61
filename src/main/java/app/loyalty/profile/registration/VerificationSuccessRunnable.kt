/*
 * Passes the owning listener's user to the activity's onVerificationSuccess.
 */
package app.loyalty.profile.registration

class VerificationSuccessRunnable(val owner: FetchUserErrorListener): ()->Unit {
    override fun invoke() {
        owner.activity.onVerificationSuccess(owner.user)
    }
}
