/*
 * Hides the edit-profile progress bar, then finishes the activity, which closes the screen.
 */
package app.loyalty.profile

import android.view.View
import android.widget.ProgressBar
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.LoyaltyEditProfileActivity

class HideProgressAndFinishAction(val activity: LoyaltyEditProfileActivity): () -> Unit {
    override fun invoke() {
        activity.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        activity.finish()
    }
}
