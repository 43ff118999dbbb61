package app.intranet.userprofile

import android.view.View
import androidx.lifecycle.Observer
import com.bratanor.hyperinutils.adapter.SwipeAdapter
import com.bratanor.intranet.R
import com.bratanor.intranet.activity.IntranetUserProfile
import com.bratanor.user.model.User
import com.percolate.caffeine.ViewUtils

class UserDataObserver(val the : IntranetUserProfile) : Observer<User> {
    override fun onChanged(p1: User?) {
        // A null user ends loading and is handled as a deleted user.
        if (p1 == null) {
            val progressBar = ViewUtils.findViewById<View>(the, R.id.progressBar)
            progressBar.visibility = View.GONE
            the.mCommonUserProxyInterface.handleDeletedUserFailure(the)
        } else if (p1.personnelUser == true) {
            the.setupFragment()
            the.mViewPager.adapter = SwipeAdapter(the.mFragmentManager, the.fragments)
            // Keeping every fragment's page offscreen stops the pager from destroying any of them.
            the.mViewPager.offscreenPageLimit = the.fragments.size
            the.mViewPager.addOnPageChangeListener(ViewPagerPageChangeListener(this))
        } else {
            // Detaches the source before reporting the non-personnel failure.
            the.viewModel.removeSource(the)
            the.mCommonUserProxyInterface.handleNotAPersonnelUserFailure(the)
        }
    }
}
