package com.bratanor.hyperinutils.architecture

/**
 * A LiveData value that is to be acted on once, such as an error to show: EventObserver hands the
 * content on only the first time it sees the event.
 */
class ArchitectureEvent<T>(val content: T) {
    private var handled = false

    /**
     * True the first time, false afterwards.
     */
    internal fun markHandled(): Boolean {
        if (handled) {
            return false
        }
        // Once set it stays set, so with two observers on one LiveData only the first one gets the
        // content.
        handled = true
        return true
    }
}
