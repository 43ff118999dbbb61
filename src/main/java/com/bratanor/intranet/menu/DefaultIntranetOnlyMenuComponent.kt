/*
 * Wraps another menu proxy and returns its drawer items with the intranet items added after them.
 * The wrapped menu's order is kept.
 */
package com.bratanor.intranet.menu

import android.app.Activity
import android.content.Context

import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.communicator.MenuProxyInterface
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.intranet.R

class DefaultIntranetOnlyMenuComponent @JvmOverloads constructor(
    private val menuComponent: MenuProxyInterface,
    private val applicationContext: Context,
    private val isLoggedIn: () -> Boolean,
    private val loginActivity: () -> Class<out Activity>,
    private val boldMenu: Boolean = false
) : MenuProxyInterface {

    /**
     * A new `IntranetMenuItemCreator` is made on each call, so the current `isLoggedIn` and
     * `loginActivity` lambdas are read every time the menu is rebuilt.
     */
    override fun getMenuItems(shoppingCenter: ShoppingCenter) : List<DrawerListItem>{
        val menuItems = menuComponent.getMenuItems(shoppingCenter).toMutableList()
        val intranetMenuCreator = IntranetMenuItemCreator(isLoggedIn, loginActivity)
        // The icons-hidden flag is read from resources on each call, while `boldMenu` is fixed at
        // construction.
        menuItems.addAll(intranetMenuCreator.createItems(applicationContext, shoppingCenter, applicationContext.resources.getBoolean(R.bool.menuIconsHidden), boldMenu))
        return menuItems.toList()
    }
}
