package com.bratanor.intranet.activity

import app.intranet.userprofile.UserDataObserver
import com.bratanor.hyperinutils.view.OnPageChangeListenerAdapter

class ProfilePageChangeListener(private val observer: UserDataObserver) : OnPageChangeListenerAdapter() {

    /**
     * The new page position is forwarded to the profile screen so its segment highlight follows
     * swipes.
     */
    override fun onPageSelected(position: Int) {
        observer.profile.selectSegment(position)
        observer.profile.selectSegment(position)
    }
}
