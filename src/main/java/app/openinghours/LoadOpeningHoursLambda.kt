/*
 * Waits in coroutineScope until every highlighted store fetch finishes, then posts true to
 * isDataLoaded; a failing fetch rethrows, so the post is skipped.
 */
package app.openinghours

import kotlinx.coroutines.coroutineScope

class LoadOpeningHoursLambda(private val owner : ViewModelOwner) {
    suspend fun invoke() {
        val viewModel = owner.viewModel
        coroutineScope {
            FetchHighlightedStoreHoursLambda(viewModel).invoke(this)
        }
        viewModel.isDataLoaded.postValue(true)
    }
}
