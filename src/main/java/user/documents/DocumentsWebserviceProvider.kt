/*
 * Constructs a new UserDocumentsWebservice from the documents repository's application context on
 * each invocation.
 */
package user.documents

import com.bratanor.user.data.UserDocumentsWebservice
import com.bratanor.user.repositories.UserDocumentsRepository

class DocumentsWebserviceProvider(private val repository: UserDocumentsRepository): () -> UserDocumentsWebservice {
    override fun invoke() = UserDocumentsWebservice(repository.applicationContext)
}
