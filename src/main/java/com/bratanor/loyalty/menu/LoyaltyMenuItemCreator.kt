/*
 * Builds the loyalty section of the navigation drawer as one flat list of item builders. The list
 * holds a benefits separator passed through LoyaltyFeatureWrapperMenuItemCreator, then a single
 * profile or register entry, then the items from IntranetNoLoginMenuItemCreator. The last two
 * parts appear only when the shopping center has community features enabled. The login and
 * personnel checks are lambdas, so they are read each time the items are built, not fixed at
 * construction.
 */
package com.bratanor.loyalty.menu

import android.content.Context
import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.menu.SeparatorMenuItemCreator
import com.bratanor.hyperinutils.menu.StyledMenuItemCreator
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.intranet.menu.IntranetNoLoginMenuItemCreator
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.LoyaltyIntroActivity
import com.bratanor.loyalty.activity.LoyaltyProfileActivity

/**
 * userIsPersonnel defaults to a check that returns false, and it is only forwarded to
 * IntranetNoLoginMenuItemCreator.
 */
class LoyaltyMenuItemCreator(
    private val isLoggedIn: () -> Boolean,
    private val userIsPersonnel: () -> Boolean = { false }
) : StyledMenuItemCreator {
    // Three lists are built in order and then flattened, so an empty list simply drops its part.
    // For example, with community features on and isLoggedIn() true, the result is the separator
    // items, one item opening LoyaltyProfileActivity, then the intranet items; with community
    // features off, only the separator part remains.
    override fun createItemsBuilders(
        applicationContext: Context,
        shoppingCenter: ShoppingCenter
    ) = listOf(
        LoyaltyFeatureWrapperMenuItemCreator(
            SeparatorMenuItemCreator(R.string.menu_loyalty_benefits)
        ).createItemsBuilders(applicationContext, shoppingCenter),
        if (shoppingCenter.isCommunityFeaturesEnabled)
            if (isLoggedIn())
                listOf(
                    DrawerListItem.Builder.create(0)
                        .layout(R.layout.navigation_menu_item_tinted)
                        .icon(R.drawable.loyalty_my_profile_drawer_item_icon)
                        .tintedIconColor(R.color.tinted_menu_item_color)
                        .text(applicationContext.getString(R.string.loyalty_drawer_profile))
                        .textColor(applicationContext.getColor(R.color.tinted_menu_item_color))
                        .destination(LoyaltyProfileActivity::class.java)
                        .fontRes(R.font.roboto_regular)
                )
            else
                listOf(
                    DrawerListItem.Builder.create(0)
                        .layout(R.layout.navigation_menu_item_tinted)
                        .icon(R.drawable.loyalty_register_drawer_item_icon)
                        .tintedIconColor(R.color.tinted_menu_item_color)
                        .text(applicationContext.getString(R.string.loyalty_drawer_register))
                        .textColor(applicationContext.getColor(R.color.tinted_menu_item_color))
                        .destination(LoyaltyIntroActivity::class.java)
                        .fontRes(R.font.roboto_regular)
                )
        else
            listOf(),

        if (shoppingCenter.isCommunityFeaturesEnabled)
            IntranetNoLoginMenuItemCreator(userIsPersonnel).createItemsBuilders(
                applicationContext, shoppingCenter
            )
        else
            listOf()
    ).flatten()

}
