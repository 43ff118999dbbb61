package user.documents

import com.bratanor.user.repositories.UserDocumentsRepository
import com.bratanor.user.repositories.UserRepository

class UserRepositoryProvider(private val repository: UserDocumentsRepository): () -> UserRepository {
    /**
     * Each call returns the UserRepository singleton for the application context.
     */
    override fun invoke() = UserRepository.getInstance(repository.applicationContext)
}
