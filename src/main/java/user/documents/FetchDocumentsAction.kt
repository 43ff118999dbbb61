/*
 * Requests a user's documents and routes the outcome: mapped IDs go to successCallback and
 * converted errors go to errorCallback.
 */
package user.documents

import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.user.model.User
import com.bratanor.user.repositories.UserDocumentsRepository

class FetchDocumentsAction(
    private val repository: UserDocumentsRepository,
    val successCallback: (List<Long>) -> Unit,
    val errorCallback: (ApiErrorEntity) -> Unit
): (User) -> Unit {
    /**
     * A null token skips the request, and neither callback fires; with a token, a null communityId
     * throws here before anything is sent.
     */
    override fun invoke(user: User) =
        user.userToken?.let { token ->
            repository.userDocumentsWebservice.getUserDocumentsData(
                user.communityId!!,
                token,
                UnapprovedDocumentIdsMapper(this, user),
                DocumentsErrorListener(this, user)
            )
        } ?: Unit
}
