/*
 * Publishes fetched news to the view model. A non-null result then starts the benefits request, so
 * the two loads run in sequence. A null result raises the notAPersonnelUserError event instead.
 */
package app.intranet.viewmodel

import com.bratanor.hyperinutils.architecture.ArchitectureEvent
import com.bratanor.intranet.model.IntranetNewsList
import com.bratanor.intranet.viewmodels.IntranetUserProfileViewModel

class NewsListHandler(private val viewModel: IntranetUserProfileViewModel)
    : (IntranetNewsList?) -> Unit {

    override fun invoke(newsList: IntranetNewsList?) {
        viewModel.intranetNewsList.value = newsList?.intranetNews
        if (newsList == null) {
            viewModel.notAPersonnelUserError.value = ArchitectureEvent(true)
        } else {
            // Benefits are requested only from this branch, after news has arrived.
            viewModel.getPersonnelBenefits()
        }
    }
}
