package unnamed

import android.view.View
import com.bratanor.intranet.activity.IntranetUserProfile

/**
 * Opens the pager page of the clicked segment; kind 0 is benefits (page 1), 1 is profile (page 0)
 * and 2 is news (page 2). The highlight follows through the pager's page change listener.
 */
class SegmentClickListener(private val kind: Int, private val activity: IntranetUserProfile) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.mViewPager.currentItem = when (kind) {
            0 -> 1
            1 -> 0
            else -> kind
        }
    }
}
