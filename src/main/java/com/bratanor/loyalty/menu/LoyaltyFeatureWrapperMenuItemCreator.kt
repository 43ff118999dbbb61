/*
 * Wraps another creator and passes its item builders through only when the shopping center has
 * community features enabled; otherwise it returns an empty list.
 */
package com.bratanor.loyalty.menu

import android.content.Context
import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.menu.DefaultMenuItemCreator
import com.bratanor.hyperinutils.models.ShoppingCenter

class LoyaltyFeatureWrapperMenuItemCreator(private val menuItemCreator: DefaultMenuItemCreator) :
    DefaultMenuItemCreator {
    override fun createItemsBuilders(
        applicationContext: Context,
        shoppingCenter: ShoppingCenter,
        bold: Boolean,
        hiddenIcon: Boolean
    ): List<DrawerListItem.Builder> {
        // The bold and hiddenIcon flags are forwarded unchanged to the wrapped creator.
        if (shoppingCenter.isCommunityFeaturesEnabled) {
            return menuItemCreator.createItemsBuilders(
                applicationContext,
                shoppingCenter,
                bold,
                hiddenIcon
            )
        }

        return emptyList()
    }
}
