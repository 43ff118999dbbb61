/*
 * Replaces the stored documents with the given list: first deletes rows whose id is not in it,
 * then saves every entry.
 */
package user.documents

import com.bratanor.user.model.UserDocumentEntity
import com.bratanor.user.repositories.UserDocumentsRepository

suspend fun saveDocuments(repository: UserDocumentsRepository, documents: List<UserDocumentEntity>) {
    with(repository.dao) {
        deleteAllExcept(documents.map { it.id })
        saveAll(documents)
    }
}
