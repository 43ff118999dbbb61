package com.bratanor.intranet.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.bratanor.intranet.R

class IntranetThankyouActivity : BratanorActivity() {
    override fun initSetContentView() {
        setContentView(R.layout.intranet_thankyou_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows the thank-you screen for 3000 ms, then replaces it with the user profile.
        Handler().postDelayed({
            startActivity(Intent(this, IntranetUserProfile::class.java))
            finish()
        }, 3000)
    }

    // We avoid the user to exit the activity
    override fun onBackPressed() {}

    override fun showLifts(): Boolean = false

}
