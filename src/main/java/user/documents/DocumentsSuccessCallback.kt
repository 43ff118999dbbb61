/*
 * Forwards a successful string result unchanged to the DocumentsFetchContext's onSuccess.
 */
package user.documents

import com.bratanor.user.model.User

class DocumentsSuccessCallback(
    private val owner: DocumentsFetchContext,
    user: User
): (String) -> Unit {
    override fun invoke(result: String) = owner.onSuccess(result)
}
