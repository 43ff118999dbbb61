/*
 * Shows the shared login screen with this app's toolbar icon, a slide-from-left back animation,
 * and toolbar setup that ignores titles.
 */
package com.bratanor.loyalty.activity.login

import com.bratanor.login.activity.LoginActivity
import com.bratanor.loyalty.R

class LoyaltyLoginActivity : LoginActivity() {
    override fun initResources() {
        super.initResources()
        setToolbarIcon(getDrawable(R.drawable.bic))
    }

    public override fun initToolbar() {
        initToolbar(null, true, true)
    }

    override fun initialize() {
        super.initialize()
        setAnimBackTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right)
    }


    /**
     * Empty, so any title passed to this overload is dropped.
     */
    public override fun initToolbar(title: String?) {}


}
