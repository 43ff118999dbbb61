/*
 * Forwards the position of each page the pager settles on to the observer's activity, which
 * selects the segment at that position.
 */
package app.intranet.userprofile

import com.bratanor.hyperinutils.view.OnPageChangeListenerAdapter

class ViewPagerPageChangeListener(private val observer: UserDataObserver) : OnPageChangeListenerAdapter() {

    override fun onPageSelected(position: Int) {
        observer.activity.selectSegment(position)
        observer.activity.selectSegment(position)
    }
}
