package com.bratanor.hyperinutils.models

/**
 * One day on which a store keeps other hours than usual, as the server lists them: the date
 * (yyyy-MM-dd) and the opening and closing times (HH:mm). Read with Gson.
 */
class StoreExceptionalOpeningHourEntity {
    /**
     * Gson fills these by reflection; each stays null when its JSON field is missing.
     */
    var date: String? = null
        private set
    var opens: String? = null
        private set
    var closes: String? = null
        private set
}
