package unnamed

import android.content.Intent
import com.bratanor.intranet.activity.IntranetUserProfile
import com.bratanor.intranet.activity.MissingInfoActivity
import com.bratanor.user.helper.LoyaltyErrorHandler

/**
 * Reacts to one of the profile's error events; kind 0 is unapproved terms, 1 a user who is not
 * personnel, 2 an expired session and 3 a deleted user. A false event does nothing. Unapproved
 * terms open the intranet's approval screen under 3001, the code the stored retry waits for.
 */
class ProfileEventCallback(private val kind: Int, private val activity: IntranetUserProfile) : (Boolean) -> Unit {
    override fun invoke(happened: Boolean) {
        if (!happened) return
        val proxy = activity.mCommonUserProxyInterface
        when (kind) {
            // Started for a result, so the profile gets REQUEST_CODE_RE_APPROVAL back when the
            // approval screen closes.
            0 -> activity.startActivityForResult(Intent(activity, MissingInfoActivity::class.java), LoyaltyErrorHandler.REQUEST_CODE_RE_APPROVAL)
            1 -> proxy.handleNotAPersonnelUserFailure(activity)
            2 -> proxy.handleExpiredUserFailure(activity)
            else -> proxy.handleDeletedUserFailure(activity)
        }
    }
}
