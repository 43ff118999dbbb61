/*
 * Supplies the AppPreferences obtained through getInstance with the user repository's application
 * context, looked up again on each call.
 */
package user.documents

import com.bratanor.hyperinutils.old.utilities.AppPreferences
import com.bratanor.user.repositories.UserRepository

class AppPreferencesProvider(private val repository: UserRepository): () -> AppPreferences {
    override fun invoke() = AppPreferences.getInstance(repository.applicationContext)
}
