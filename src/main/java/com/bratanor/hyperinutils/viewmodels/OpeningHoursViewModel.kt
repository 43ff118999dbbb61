package com.bratanor.hyperinutils.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.bratanor.hyperinutils.models.HighlightedStoreEntity
import com.bratanor.hyperinutils.repositories.OpeningHoursRepository

/**
 * Holds the highlighted stores of the opening hours view and the repository their exceptional
 * opening hours are loaded through; isDataLoaded becomes true once every store's hours are in.
 */
class OpeningHoursViewModel(application: Application) : AndroidViewModel(application) {

    var highlightedStores: List<HighlightedStoreEntity> = emptyList()

    val repository = OpeningHoursRepository(application)

    val isDataLoaded = MutableLiveData<Boolean>(false)
}
