package user.sync

import com.bratanor.user.repositories.UserRepository

/**
 * Owner of a user repository, whose stored user it can sync with the server.
 */
interface SyncContext {
    /**
     * The repository holding the stored user that a sync works on.
     */
    val userRepository: UserRepository
}
