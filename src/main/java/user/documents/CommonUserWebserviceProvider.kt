/*
 * Builds a new CommonUserWebservice from the user repository's application context every time it
 * is invoked.
 */
package user.documents

import com.bratanor.user.data.CommonUserWebservice
import com.bratanor.user.repositories.UserRepository

class CommonUserWebserviceProvider(private val repository: UserRepository): () -> CommonUserWebservice {
    override fun invoke() = CommonUserWebservice(repository.applicationContext)
}
