package com.bratanor.hyperinutils.menu

import android.content.Context
import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.models.ShoppingCenter

/**
 * Makes a group of navigation drawer entries for a shopping centre.
 */
interface DefaultMenuItemCreator {

    /**
     * The entries' builders in the menu's style: bold text and/or no icons.
     */
    fun createItemsBuilders(
        applicationContext: Context,
        shoppingCenter: ShoppingCenter,
        bold: Boolean,
        hiddenIcon: Boolean
    ): List<DrawerListItem.Builder>

    /**
     * The entries' builders in the plain style (not bold, icons shown).
     */
    fun createItemsBuilders(
        applicationContext: Context,
        shoppingCenter: ShoppingCenter
    ): List<DrawerListItem.Builder> = createItemsBuilders(applicationContext, shoppingCenter, false, false)

    /**
     * The entries in the plain style.
     */
    fun createItems(applicationContext: Context, shoppingCenter: ShoppingCenter): List<DrawerListItem> =
        createItems(applicationContext, shoppingCenter, false, false)

    /**
     * The entries in the menu's style. Note the order: icons hidden first, bold second (the
     * reverse of createItemsBuilders).
     */
    fun createItems(
        applicationContext: Context,
        shoppingCenter: ShoppingCenter,
        menuIconsHidden: Boolean,
        boldMenu: Boolean
    ): List<DrawerListItem> =
        createItemsBuilders(applicationContext, shoppingCenter, boldMenu, menuIconsHidden).map { it.build() }
}
