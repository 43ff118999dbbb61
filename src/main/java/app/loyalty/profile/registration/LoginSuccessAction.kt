/*
 * Passes the owning listener's user to the activity's updateAPIOfSuccessfulLogin.
 */
package app.loyalty.profile.registration

class LoginSuccessAction(val owner: LoginUpdateErrorListener): ()->Unit {
    override fun invoke() {
        owner.activity.updateAPIOfSuccessfulLogin(owner.user)
    }
}
