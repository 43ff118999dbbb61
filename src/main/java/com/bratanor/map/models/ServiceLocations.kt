/*
 * Wraps a list of service locations, kept by @Keep during code shrinking.
 */
package com.bratanor.map.models

import androidx.annotation.Keep

@Keep
data class ServiceLocations(
    val serviceLocations: List<ServiceLocation>
)
