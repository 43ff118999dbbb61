package com.bratanor.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity
import com.bratanor.loyalty.LoyaltyProxy

/**
 * Entry point: opens the loyalty intro on the first run when community features are on, else the
 * home screen (LoyaltyProxy decides; with community features off it answers the proxy's mainClass).
 */
class LauncherActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Application.onCreate has already run, so mShoppingCenter has been read by the time this
        // executes.
        val next = LoyaltyProxy.getInstance(applicationContext)
            .getClassAfterSplash(DefaultBratanorActivity.mShoppingCenter)
        startActivity(Intent(this, next))
        // Finished at once, so Back from the next screen leaves the app.
        finish()
    }
}
