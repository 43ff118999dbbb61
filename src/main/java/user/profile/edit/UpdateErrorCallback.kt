/*
 * Passes an API error from a user update straight to the UserUpdateContext's onError.
 */
package user.profile.edit

import com.bratanor.hyperinutils.data.response.ApiErrorEntity

class UpdateErrorCallback(
    private val context: UserUpdateContext
): (ApiErrorEntity) -> Unit {
    override fun invoke(error: ApiErrorEntity) {
        context.onError(error)
    }
}
