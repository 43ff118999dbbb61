/*
 * Builds the navigation drawer list for a shopping center by joining item groups from several
 * creators with the list of the wrapped menuComponent. Most loyalty groups pass through
 * LoyaltyFeatureWrapperMenuItemCreator, so they appear only when community features are enabled.
 * The intranet group appears only when those features are disabled, so the two never show
 * together. Mobile benefits and loyalty links are also wrapped by LoginWrapperMenuItemCreator,
 * which points each item at LoginWrapperActivity.
 */
package com.bratanor.loyalty.menu

import android.app.Activity
import android.content.Context
import com.bratanor.commonCommunity.menu.MobileBenefitsMenuItemCreator
import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.communicator.MenuProxyInterface
import com.bratanor.hyperinutils.menu.SeparatorMenuItemCreator
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.loyalty.R

class DefaultLoyaltyMenuComponent @JvmOverloads constructor(
    private val menuComponent: MenuProxyInterface,
    private val applicationContext: Context,
    private val isLoggedIn: () -> Boolean,
    private val userIsPersonnel: () -> Boolean,
    private val intranetLoginActivity: () -> Class<out Activity>
) : MenuProxyInterface {
    /**
     * The order of the addAll calls is the drawer order: loyalty items, mobile benefits, loyalty
     * links, the discover separator, base items, then intranet items. The first group is added
     * without the community-features check.
     */
    override fun getMenuItems(shoppingCenter: ShoppingCenter): MutableList<DrawerListItem> {
        val items = mutableListOf<DrawerListItem>()

        // add loyalty specific items
        items.addAll(
            LoyaltyMenuItemCreator(isLoggedIn, userIsPersonnel)
                .createItems(applicationContext, shoppingCenter)
        )

        // add mobile benefits items
        items.addAll(
            LoyaltyFeatureWrapperMenuItemCreator(
                LoginWrapperMenuItemCreator(MobileBenefitsMenuItemCreator)
            )
                .createItems(applicationContext, shoppingCenter))

        // add Loyalty links items
        items.addAll(
            LoyaltyFeatureWrapperMenuItemCreator(
                LoginWrapperMenuItemCreator(LoyaltyLinksMenuItemCreator)
            )
                .createItems(applicationContext, shoppingCenter))

        // add the discover separator
        items.addAll(
            LoyaltyFeatureWrapperMenuItemCreator(
                SeparatorMenuItemCreator(R.string.menu_discover)
            ).createItems(applicationContext, shoppingCenter)
        )

        // add base items
        items.addAll(menuComponent.getMenuItems(shoppingCenter))


        // add the intranet items
        items.addAll(
            LoyaltyIntranetOnlyMenuItemCreator(isLoggedIn, intranetLoginActivity).createItems(
                applicationContext,
                shoppingCenter
            )
        )

        return items
    }
}
