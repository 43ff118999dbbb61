/*
 * Holds one service's id, type, floor identifier and x/y map coordinates.
 */
package com.bratanor.map.models

import androidx.annotation.Keep

@Keep
data class ServiceLocation(
    val id: String,
    var serviceType: Int,
    var floorIndex: String,
    var x: Float,
    var y: Float
)
