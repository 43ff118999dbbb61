/*
 * Calls saveChanges on the activity held by the owning error handler.
 */
package app.loyalty.profile

class SaveChangesAction(val owner: EditProfileErrorHandler): ()->Unit {
    override fun invoke() {
        owner.activity.saveChanges()
    }
}
