/*
 * Supplies the UserDocumentsRepository obtained through getInstance with the user repository's
 * application context, looked up on every invocation.
 */
package user.documents

import com.bratanor.user.repositories.UserDocumentsRepository
import com.bratanor.user.repositories.UserRepository

class DocumentsRepositoryProvider(private val repository: UserRepository): () -> UserDocumentsRepository {
    override fun invoke() = UserDocumentsRepository.getInstance(repository.applicationContext)
}
