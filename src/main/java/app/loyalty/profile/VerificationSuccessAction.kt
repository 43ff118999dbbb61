/*
 * Re-enables the continue button and hides the progress bar, then starts LoyaltyProfileActivity
 * and finishes the phone verification activity.
 */
package app.loyalty.profile

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.LoyaltyProfileActivity
import com.bratanor.loyalty.activity.PhoneVerificationActivity

class VerificationSuccessAction(val activity: PhoneVerificationActivity): () -> Unit {
    override fun invoke() {
        activity.findViewById<ImageButton>(R.id.continue_btn).isEnabled = true
        activity.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE

        val intent = Intent(activity, LoyaltyProfileActivity::class.java)
        activity.startActivity(intent)

        // Because the screen finishes after starting the next one, it is dropped from the back
        // stack, so Back does not return to it.
        activity.finish()
    }
}
