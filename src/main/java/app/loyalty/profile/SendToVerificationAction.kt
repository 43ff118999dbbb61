/*
 * Calls sendToVerificationView on the activity of the given EditProfileOwner.
 */
package app.loyalty.profile

class SendToVerificationAction(val owner: EditProfileOwner): ()->Unit {
    override fun invoke() {
        owner.activity.sendToVerificationView()
    }
}
