/*
 * Stores the updated user through the context owner's repository, then signals success to the
 * context.
 */
package user.profile.edit

import com.bratanor.user.model.User

class UpdateUserCallback(
    private val context: UserUpdateContext
): (User) -> Unit {
    override fun invoke(updated: User) {
        context.owner.userRepository.updateUser(updated)
        context.onSuccess()
    }
}
