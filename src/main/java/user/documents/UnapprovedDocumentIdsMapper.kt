/*
 * Reduces a documents response to the IDs of the items whose approved field is null or empty,
 * keeping response order, and hands them to the owning action's successCallback.
 */
package user.documents

import com.bratanor.user.model.User
import com.bratanor.user.model.UserDocumentsDto

class UnapprovedDocumentIdsMapper(
    private val owner: FetchDocumentsAction,
    user: User
): (UserDocumentsDto) -> Unit {
    override fun invoke(response: UserDocumentsDto) =
        owner.successCallback(
            response.items
                .filter { it.approved.isNullOrEmpty() }
                .map { it.id }
        )
}
