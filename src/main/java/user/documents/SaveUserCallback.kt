/*
 * When the loaded user is non-null, updates the held user from it and saves that user; in either
 * case, onDone runs if the owner asks for notification.
 */
package user.documents

import com.bratanor.user.model.User

class SaveUserCallback(
    private val owner: UserSaveContext,
    private val user: User
): (User?) -> Unit {
    override fun invoke(current: User?) {
        current?.let {
            user.update(it)
            owner.userRepository.save(user)
        }
        if (owner.shouldNotify) {
            owner.onDone?.invoke()
        }
    }
}
