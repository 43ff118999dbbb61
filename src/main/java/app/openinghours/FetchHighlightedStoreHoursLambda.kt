package app.openinghours

import com.bratanor.hyperinutils.viewmodels.OpeningHoursViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class FetchHighlightedStoreHoursLambda(private val viewModel : OpeningHoursViewModel) {
    // Runs in the caller's scope: one IO job per highlighted store, then waits for all of them
    suspend fun invoke(scope : CoroutineScope): List<Unit> {
        // An empty store list starts no jobs and returns at once.
        return viewModel.highlightedStores.map {
            // async in the caller's scope means one failing fetch cancels its siblings and the
            // enclosing scope.
            scope.async(Dispatchers.IO) {
                FetchStoreHoursLambda(it, viewModel).invoke()
            }
        }.awaitAll()
    }
}
