package com.bratanor.map

import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.bratanor.hyperinutils.interfaces.ShoppingCenterProxyInterface

/**
 * An interface that makes it possible to separate the listening of MapView actions into different listeners.
 */
interface MapViewListenerInterface {

    /**
     * Initialize resources used by this listener
     */
    fun initResources() {}

    /**
     * Called when the map activity is stopped
     */
    fun onStop() {}

    /**
     * Called when the map activity is paused
     */
    fun onPause() {}

    /**
     * Runs after the user selects a floor
     *
     * @param index The index of the floor which was selected.
     */
    fun onFloorSelected(@Suppress("UNUSED_PARAMETER") index: Int) {}

    /**
     * Runs when the displayed floor should change.
     *
     * @param floor The floor that should now be displayed on the map
     */
    fun changeFloor(@Suppress("UNUSED_PARAMETER") floor: Int) {}

    /**
     * Add menu and action bar items to this activity
     */
    fun onCreateOptionsMenu(@Suppress("UNUSED_PARAMETER") menu: Menu): Boolean {
        // Returning false means this listener added no menu items.
        return false
    }

    /**
     * Prepare the menu items shown in this activity
     */
    fun onPrepareOptionsMenu(@Suppress("UNUSED_PARAMETER") menu: Menu, @Suppress("UNUSED_PARAMETER") shoppingCenterProxy: ShoppingCenterProxyInterface): Boolean {
        // Returning false means this listener changed nothing in the menu, whatever the shopping
        // center data holds.
        return false
    }

    /**
     * Returning false means the item was not handled here, so the selection is left for other
     * listeners or the activity to handle.
     */
    fun onOptionsItemSelected(@Suppress("UNUSED_PARAMETER") item: MenuItem, @Suppress("UNUSED_PARAMETER") v: View): Boolean {
        return false
    }

}
