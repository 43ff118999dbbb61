package com.bratanor.hyperinutils.models

/**
 * A store picked out for the opening hours view; its exceptional opening hours are loaded per store
 * and kept here (empty until loaded).
 */
class HighlightedStoreEntity(val id: Long) {
    var storeExceptionalOpeningHourEntities: List<StoreExceptionalOpeningHourEntity> = emptyList()
}
