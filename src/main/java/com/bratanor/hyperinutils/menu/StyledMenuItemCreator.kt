package com.bratanor.hyperinutils.menu

import android.content.Context
import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.models.ShoppingCenter

/**
 * A creator that only lists its entries; the menu's style (bold text, hidden icons) is applied to
 * them here.
 */
interface StyledMenuItemCreator : DefaultMenuItemCreator {

    override fun createItemsBuilders(
        applicationContext: Context,
        shoppingCenter: ShoppingCenter
    ): List<DrawerListItem.Builder>

    override fun createItemsBuilders(
        applicationContext: Context,
        shoppingCenter: ShoppingCenter,
        bold: Boolean,
        hiddenIcon: Boolean
    ): List<DrawerListItem.Builder> =
        createItemsBuilders(applicationContext, shoppingCenter).map { it.bold(bold).iconHidden(hiddenIcon) }
}
