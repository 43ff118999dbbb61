/*
 * Acts as the reverse gate of the loyalty feature wrapper: it supplies intranet menu builders only
 * for shopping centers with community features disabled. As a result, a center shows either
 * loyalty entries or intranet entries, not both.
 */
package com.bratanor.loyalty.menu

import android.app.Activity
import android.content.Context
import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.menu.DefaultMenuItemCreator
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.intranet.menu.IntranetMenuItemCreator

class LoyaltyIntranetOnlyMenuItemCreator (
    private val isLoggedIn: () -> Boolean,
    private val loginActivity: () -> Class<out Activity>
    ): DefaultMenuItemCreator {
    override fun createItemsBuilders(
        applicationContext: Context,
        shoppingCenter: ShoppingCenter,
        bold: Boolean,
        hiddenIcon: Boolean
    ): List<DrawerListItem.Builder> {
        // show the intranet items only when the community features are disabled
        if (!shoppingCenter.isCommunityFeaturesEnabled) {
            // A new IntranetMenuItemCreator is built on each call with the login check and the
            // login activity supplier, and it receives the styling flags unchanged.
            return IntranetMenuItemCreator(isLoggedIn, loginActivity).createItemsBuilders(
                applicationContext,
                shoppingCenter,
                bold,
                hiddenIcon
            )
        }

        return emptyList()
    }
}
