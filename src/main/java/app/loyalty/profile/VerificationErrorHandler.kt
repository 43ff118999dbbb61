/*
 * Handles an API error on the phone verification screen: it re-enables the continue button and
 * hides the progress bar, then gives the error to the activity with a
 * VerificationSaveChangesAction that calls saveChanges again.
 */
package app.loyalty.profile

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.PhoneVerificationActivity

class VerificationErrorHandler(val activity: PhoneVerificationActivity): (ApiErrorEntity) -> Unit {
    override fun invoke(entity: ApiErrorEntity) {
        activity.findViewById<ImageButton>(R.id.continue_btn).isEnabled = true
        activity.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        activity.handleApiErrorEntity(entity, VerificationSaveChangesAction(this))
    }
}
