package com.bratanor.hyperinutils.architecture

import androidx.lifecycle.Observer

/**
 * Calls onEvent with the content of each event not handled yet; a repeated delivery of the same
 * event (for example after a configuration change) is ignored.
 */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<ArchitectureEvent<T>> {
    override fun onChanged(event: ArchitectureEvent<T>?) {
        // A null value held by the LiveData is skipped.
        if (event != null && event.markHandled()) {
            onEvent(event.content)
        }
    }
}
