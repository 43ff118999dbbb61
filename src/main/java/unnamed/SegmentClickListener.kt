package unnamed

import android.view.View
import com.bratanor.intranet.activity.IntranetUserProfile

/**
 * Opens the pager page of the clicked segment: 0 is profile, 1 benefits and 2 news. The highlight
 * follows through the pager's page change listener.
 */
class SegmentClickListener(private val page: Int, private val activity: IntranetUserProfile) : View.OnClickListener {
    override fun onClick(view: View) {
        // The page is fixed at construction, so each segment needs its own listener.
        activity.mViewPager.currentItem = page
    }
}
