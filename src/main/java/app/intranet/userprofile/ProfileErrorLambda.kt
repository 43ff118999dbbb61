package app.intranet.userprofile

import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.intranet.activity.IntranetUserProfile

/**
 * Error callback that passes the received code to the generic error display.
 */
class ProfileErrorLambda(private val the : IntranetUserProfile) : (Int) -> Unit {
    override fun invoke(p1: Int) {
      ErrorHelper.showGenericError(the,p1)
    }
}
