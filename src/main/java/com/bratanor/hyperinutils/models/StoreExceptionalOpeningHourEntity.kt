package com.bratanor.hyperinutils.models

/**
 * One day on which a store keeps other hours than usual, as the server lists them: the date
 * (yyyy-MM-dd), the opening and closing times (HH:mm) and whether the store is closed that day.
 * Read with Gson.
 */
class StoreExceptionalOpeningHourEntity {
    var date: String? = null
        private set
    var opens: String? = null
        private set
    var closes: String? = null
        private set
    var closed: Boolean = false
        private set
}
