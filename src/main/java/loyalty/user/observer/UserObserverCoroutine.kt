/*
 * Switches to the main thread to subscribe to the repository's user data, copying each emitted
 * value into the proxy's loyaltyUser.
 */
package loyalty.user.observer

import com.bratanor.loyalty.LoyaltyProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserObserverCoroutine(private val proxy: LoyaltyProxy) {
    suspend fun observeUser() {
        withContext(Dispatchers.Main) {
            // observeForever is tied to no lifecycle, so the observer stays registered after this
            // function returns.
            proxy.userRepository.getUser().observeForever {
                proxy.loyaltyUser = it
            }
        }
    }
}
