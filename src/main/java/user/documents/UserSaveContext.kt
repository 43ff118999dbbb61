package user.documents

import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.user.repositories.UserRepository

/**
 * State of one store of a server user over the stored one (a sync or an update). Without an
 * error handler nobody waits for the outcome: then neither onDone nor onError is told.
 */
class UserSaveContext(
    val userRepository: UserRepository,
    val onDone: (() -> Unit)?,
    private val errorHandler: ((ApiErrorEntity) -> Unit)?
) {
    /**
     * Depends only on the error handler, so an onDone set on its own does not make the store
     * notify.
     */
    val shouldNotify: Boolean
        get() = errorHandler != null

    /**
     * Does nothing when there is no error handler.
     */
    fun onError(e: ApiErrorEntity) {
        errorHandler?.invoke(e)
    }
}
