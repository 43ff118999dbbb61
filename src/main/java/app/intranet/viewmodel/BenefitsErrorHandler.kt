/*
 * Sends a benefits API error to the view model's shared error handling, together with a retry
 * action that requests the benefits again.
 */
package app.intranet.viewmodel

import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel

class BenefitsErrorHandler(val viewModel: IntranetUserProfileViewModel)
    : (ApiErrorEntity) -> Unit {

    override fun invoke(apiErrorEntity: ApiErrorEntity) {
        // A fresh retry action is built for each error and holds this handler to reach the view
        // model.
        viewModel.handleApiErrorEntity(apiErrorEntity, BenefitsRetryAction(this))
    }
}
