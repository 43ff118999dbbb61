/*
 * Hosts MissingInfoFragment in content_frame and keeps the same fragment instance across
 * recreation by writing it into the saved instance state. Navigating back discards the stored user
 * and sends the app to the home screen.
 */
package com.bratanor.intranet.activity

import android.os.Bundle
import com.bratanor.hyperinutils.helpers.NavigationHelper
import com.bratanor.intranet.R
import com.bratanor.intranet.fragment.MissingInfoFragment
import com.bratanor.user.activity.CommonUserBrataNorActivity
import com.bratanor.user.repositories.UserRepository

/**
 * Present a view requesting additional information.
 */
class MissingInfoActivity : CommonUserBrataNorActivity() {

    private val userRepository: UserRepository by lazy {
        UserRepository.getInstance(applicationContext)
    }
    /**
     * Assigned in onCreate; reading it before then throws.
     */
    lateinit var missingInfoFragment: MissingInfoFragment

    /**
     * Removing the user first means backing out of this screen leaves no stored user behind before
     * the home screen opens; the base class runs last.
     */
    override fun beforeNavigateBack() {
        userRepository.removeUser()
        NavigationHelper.navigateToHome(this, commonUserProxy.mainClass)
        super.beforeNavigateBack()
    }

    override fun initSetContentView() {
        setContentView(R.layout.missing_info_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar(null, true)

        // After recreation the fragment is read back from the saved state under
        // "missing_info_fragment", where onSaveInstanceState stored it; the fragment manager has
        // already put it back in content_frame.
        missingInfoFragment = if (savedInstanceState == null) {
            MissingInfoFragment.newInstance()
        } else {
            supportFragmentManager.getFragment(
                savedInstanceState,
                "missing_info_fragment"
            ) as MissingInfoFragment
        }
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
            R.id.content_frame,
            missingInfoFragment
        ).commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // putFragment needs missingInfoFragment to be attached to this fragment manager; the key
        // must match the one onCreate reads.
        supportFragmentManager.putFragment(outState, "missing_info_fragment", missingInfoFragment)
    }

    companion object
}
