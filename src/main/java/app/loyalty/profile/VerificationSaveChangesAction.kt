/*
 * Calls saveChanges on the activity of the owning VerificationErrorHandler.
 */
package app.loyalty.profile

class VerificationSaveChangesAction(val owner: VerificationErrorHandler): ()->Unit {
    override fun invoke() {
        owner.activity.saveChanges()
    }
}
