/*
 * Sends a news API error to the view model's shared error handling, together with a retry action
 * that requests the news again.
 */
package app.intranet.viewmodel

import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel

class NewsErrorHandler(val viewModel: IntranetUserProfileViewModel)
    : (ApiErrorEntity) -> Unit  {

    override fun invoke(apiErrorEntity: ApiErrorEntity) {
        viewModel.handleApiErrorEntity(apiErrorEntity, NewsRetryAction(this))
    }
}
