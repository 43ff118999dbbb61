/*
 * When invoked, it triggers syncUser on the owner's user repository.
 */
package user.sync

class SyncUserCallback(private val owner: SyncContext): () -> Unit {
    override fun invoke() {
        owner.userRepository.syncUser()
    }
}
