package user.profile.edit

import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import user.sync.SyncContext

/**
 * State of one profile update: where the updated user is stored, and who hears the outcome.
 */
class UserUpdateContext(
    val owner: SyncContext,
    private val success: () -> Unit,
    private val failure: (ApiErrorEntity) -> Unit
) {
    /**
     * Each call runs the handler again; owner only tells where the user is stored.
     */
    fun onSuccess() = success()

    fun onError(e: ApiErrorEntity) = failure(e)
}
