package com.bratanor.hyperinutils.communicator

import android.app.Activity
import com.bratanor.hyperinutils.models.Store

/**
 * What the app asks of the map module.
 */
interface MapProxyInterface {

    /**
     * The map's menu title and its activity; null when there is no map.
     */
    val mapInfo: Pair<String, Class<out Activity>>?

    /**
     * Whether the store can be shown on the map.
     */
    fun storeHasLocationInMap(store: Store): Boolean
}
