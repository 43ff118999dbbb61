/*
 * Observes the profile user and takes one of three paths. A null user hides the progress bar and
 * reports a deleted user. A personnel user gets its fragments built into a swipe pager. Any other
 * user is reported as not personnel.
 */
package app.intranet.userprofile

import android.view.View
import androidx.lifecycle.Observer
import com.bratanor.hyperinutils.adapter.SwipeAdapter
import com.bratanor.intranet.R
import com.bratanor.intranet.activity.IntranetUserProfile
import com.bratanor.user.model.User
import com.percolate.caffeine.ViewUtils

class UserDataObserver(val activity : IntranetUserProfile) : Observer<User> {
    override fun onChanged(user: User?) {
        if (user == null) {
            val progressBar = ViewUtils.findViewById<View>(activity, R.id.progressBar)
            progressBar.visibility = View.GONE
            activity.mCommonUserProxyInterface.handleDeletedUserFailure(activity)
        } else if (user.personnelUser == true) {
            activity.setupFragment()
            activity.mViewPager.adapter = SwipeAdapter(activity.mFragmentManager, activity.fragments)
            activity.mViewPager.offscreenPageLimit = activity.fragments.size
            activity.mViewPager.addOnPageChangeListener(ViewPagerPageChangeListener(this))
        } else {
            activity.viewModel.removeSource(activity)
            activity.mCommonUserProxyInterface.handleNotAPersonnelUserFailure(activity)
        }
    }
}
