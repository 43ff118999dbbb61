/*
 * Displays a thank-you screen that ignores the back button and can hide its content through a
 * boolean resource. After a delay it starts the back stack that loyaltyProxy builds for after the
 * welcome step. The delayed launch lives on handler, which onDestroy clears.
 */
package com.bratanor.loyalty.activity

import android.app.TaskStackBuilder
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.bratanor.loyalty.R

import kotlinx.android.synthetic.main.loyalty_thankyou_view.*

class LoyaltyThankYouActivity : BratanorActivity() {
    // Created with no Looper argument during construction, so callbacks run on the thread that
    // builds the activity.
    private val handler = Handler()

    // Empty body swallows back presses, so this screen can only be left through the delayed
    // redirect.
    override fun onBackPressed() {
    }

    public override fun showLifts() = false

    override fun initSetContentView() {
        setContentView(R.layout.loyalty_thankyou_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (resources.getBoolean(R.bool.loyalty_thank_you_content_hidden)) {
            content.visibility = View.GONE
        }
        // After 3000 ms this replaces the screen with the post-welcome back stack, unless the
        // screen was destroyed first.
        handler.postDelayed({
            val taskStackBuilder = TaskStackBuilder.create(this)
            loyaltyProxy.addStackAfterWelcomeToCommunity(
                taskStackBuilder, this
            )
            taskStackBuilder.startActivities()
        }, 3000)
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message, cancelling the delayed launch.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
