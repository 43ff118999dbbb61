/*
 * Exposes the map feature through the shared proxy contract: a menu entry that opens the map, and
 * a check for whether a store can be mapped.
 */
package com.bratanor.map

import android.app.Activity
import android.content.Context

import com.bratanor.hyperinutils.communicator.MapProxyInterface
import com.bratanor.hyperinutils.models.Store
import com.bratanor.map.activity.MapView

class BratanorMapComponent(val context: Context) : MapProxyInterface {
    override val mapInfo: Pair<String, Class<out Activity>>?
        get() = Pair(context.getString(R.string.menu_maps), MapView::class.java)

    /**
     * True only when visibleLocations holds at least one entry.
     */
    override fun storeHasLocationInMap(store: Store): Boolean {
        return store.visibleLocations.isNotEmpty()
    }
}
