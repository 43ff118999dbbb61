package com.bratanor.hyperinutils.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.openinghours.LoadOpeningHoursLambda
import app.openinghours.ViewModelOwner
import com.bratanor.hyperinutils.models.HighlightedStoreEntity
import com.bratanor.hyperinutils.repositories.OpeningHoursRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the highlighted stores of the opening hours view and the repository their exceptional
 * opening hours are loaded through; isDataLoaded becomes true once every store's hours are in.
 */
class OpeningHoursViewModel(application: Application) : AndroidViewModel(application), ViewModelOwner {

    /**
     * Set before the launch, so the list is in place when loading runs.
     */
    var highlightedStores: List<HighlightedStoreEntity> = emptyList()

    val repository = OpeningHoursRepository(application)

    val isDataLoaded = MutableLiveData<Boolean>(false)

    /**
     * The view model is its own owner for LoadOpeningHoursLambda.
     */
    override val viewModel get() = this

    fun loadOpeningHours(stores: List<HighlightedStoreEntity>) {
        highlightedStores = stores
        // Runs on the main thread in a scope of its own; each call starts another load.
        CoroutineScope(Dispatchers.Main).launch { LoadOpeningHoursLambda(this@OpeningHoursViewModel).invoke() }
    }
}
