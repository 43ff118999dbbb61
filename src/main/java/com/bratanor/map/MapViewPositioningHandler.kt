package com.bratanor.map

import com.bratanor.map.activity.MapView

/**
 * A MapViewListenerInterface which handles position related actions
 */
class MapViewPositioningHandler(@Suppress("UNUSED_PARAMETER") mapView: MapView) : MapViewListenerInterface {
}
