package user.documents

import com.bratanor.user.repositories.UserDocumentsRepository

/**
 * Owner of the documents that must follow a login.
 */
interface DocumentsLoginContext {
    /**
     * Implementers supply the repository for the documents handled after login.
     */
    val documentsRepository: UserDocumentsRepository
}
