/*
 * Supplies the documents DAO by getting the UserDocumentsDatabase for the documents repository's
 * application context and asking it for userDocumentsDao on each call.
 */
package user.documents

import com.bratanor.user.db.UserDocumentsDao
import com.bratanor.user.db.UserDocumentsDatabase
import com.bratanor.user.repositories.UserDocumentsRepository

class DocumentsDaoProvider(private val repository: UserDocumentsRepository): () -> UserDocumentsDao {
    override fun invoke() = UserDocumentsDatabase.getInstance(repository.applicationContext).userDocumentsDao()
}
