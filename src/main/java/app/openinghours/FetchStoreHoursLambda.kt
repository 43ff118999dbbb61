/*
 * Fetches one store's opening hours by suspending until a repository callback resumes the
 * coroutine, then saves the resulting list on the store entity.
 */
package app.openinghours

import com.bratanor.hyperinutils.models.HighlightedStoreEntity
import com.bratanor.hyperinutils.viewmodels.OpeningHoursViewModel
import kotlin.coroutines.suspendCoroutine

class FetchStoreHoursLambda(private val store : HighlightedStoreEntity, private val viewModel : OpeningHoursViewModel) {
    suspend fun invoke() {
        val repo = viewModel.repository
        // The assignment runs only after one of the callbacks resumes the continuation.
        store.storeExceptionalOpeningHourEntities = suspendCoroutine { cont ->
            repo.getStoreOpeningHoursData(store.id, ResumeWithListLambda(cont), EmptyListErrorListener(cont))
        }
    }
}
