/*
 * Turns a message id callback into a generic error shown on the user profile activity.
 */
package app.intranet.userprofile

import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.intranet.activity.IntranetUserProfile

class ProfileErrorLambda(private val activity : IntranetUserProfile) : (Int) -> Unit {
    override fun invoke(messageId: Int) {
      ErrorHelper.showGenericError(activity,messageId)
    }
}
