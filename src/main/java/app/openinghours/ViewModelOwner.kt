package app.openinghours

import com.bratanor.hyperinutils.viewmodels.OpeningHoursViewModel

/**
 * Whatever holds the opening hours view model that LoadOpeningHoursLambda fills.
 */
interface ViewModelOwner {
    /**
     * Implementers return the model to fill. As a val, callers cannot replace it.
     */
    val viewModel: OpeningHoursViewModel
}
