/*
 * Reacts to a user update by marking documents as fetched after login on the owner's documents
 * repository, but only for a logged-in user.
 */
package user.documents

import com.bratanor.user.model.User

class DocumentsLoginRefresher(private val owner: DocumentsLoginContext): (User) -> Unit {
    override fun invoke(user: User) {
        if (user.loggedIn) {
            owner.documentsRepository.updateDocumentsFetchedAfterLogin(true)
        }
    }
}
