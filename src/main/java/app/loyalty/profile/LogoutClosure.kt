/*
 * Ignores its result, removes the user through the activity's loyalty helper, then goes to the
 * main view.
 */
package app.loyalty.profile

import com.bratanor.hyperinutils.helpers.Closure
import com.bratanor.loyalty.activity.LoyaltyProfileActivity

internal class LogoutClosure(val activity: LoyaltyProfileActivity): Closure<Void> {
    override fun execute(result: Void?) {
        activity.loyaltyHelper.removeUser()
        activity.goToMainView()
    }
}
