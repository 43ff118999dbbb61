/*
 * Stores each observed value in the activity's mUser; the value is cast to User, so a null or
 * non-User value throws.
 */
package app.loyalty.profile

import androidx.lifecycle.Observer
import com.bratanor.loyalty.activity.PhoneVerificationActivity
import com.bratanor.user.model.User

internal class UserObserver<Any>(val activity: PhoneVerificationActivity): Observer<Any> {
    override fun onChanged(value: Any?) {
        activity.mUser = value as User
    }
}
