/*
 * Supplies the UserDao from the UserDatabase obtained with the user repository's application
 * context, looked up on each invocation.
 */
package user.documents

import com.bratanor.user.db.UserDao
import com.bratanor.user.db.UserDatabase
import com.bratanor.user.repositories.UserRepository

class UserDaoProvider(private val repository: UserRepository): () -> UserDao {
    override fun invoke() = UserDatabase.getInstance(repository.applicationContext).userDao()
}
