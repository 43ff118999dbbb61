/*
 * Each invocation returns UserRepository.getInstance, called with the repository's application
 * context.
 */
package app.intranet.repository

import com.bratanor.intranet.repositories.IntranetRepository
import com.bratanor.user.repositories.UserRepository

class UserRepositoryFactory(private val repository: IntranetRepository)
    : () -> UserRepository {

    override fun invoke(): UserRepository{
        return UserRepository.getInstance(repository.applicationContext)
    }
}
