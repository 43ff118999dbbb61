/*
 * Hides the progress bar, then passes the API error to the activity along with a SaveChangesAction
 * that wraps this handler and later calls saveChanges on the same activity.
 */
package app.loyalty.profile

import android.view.View
import android.widget.ProgressBar
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.LoyaltyEditProfileActivity

class EditProfileErrorHandler(val activity: LoyaltyEditProfileActivity): (ApiErrorEntity) -> Unit {
    override fun invoke(entity: ApiErrorEntity) {
        activity.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        // Retrying the save is offered as the follow-up action
        activity.handleApiErrorEntity(entity, SaveChangesAction(this))
    }
}
