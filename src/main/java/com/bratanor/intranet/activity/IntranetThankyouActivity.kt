package com.bratanor.intranet.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.bratanor.intranet.R

class IntranetThankyouActivity : BratanorActivity() {
    private val handler = Handler()

    override fun initSetContentView() {
        setContentView(R.layout.intranet_thankyou_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows the thank-you screen for 3000 ms, then replaces it with the user profile, unless
        // the screen was destroyed first.
        handler.postDelayed({
            startActivity(Intent(this, IntranetUserProfile::class.java))
            finish()
        }, 3000)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // We avoid the user to exit the activity
    override fun onBackPressed() {}

    override fun showLifts(): Boolean = false

}
