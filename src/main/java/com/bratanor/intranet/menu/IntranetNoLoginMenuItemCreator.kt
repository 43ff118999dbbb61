/*
 * Gives a single profile menu entry, with no login step, to users that `userIsPersonnel` reports
 * as personnel. It only appears when the center's intranet feature is on. Otherwise, no entry is
 * returned.
 */
package com.bratanor.intranet.menu

import android.content.Context

import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.menu.StyledMenuItemCreator
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.intranet.R
import com.bratanor.intranet.activity.IntranetUserProfile

class IntranetNoLoginMenuItemCreator(
    private val userIsPersonnel: () -> Boolean
) : StyledMenuItemCreator {

    override fun createItemsBuilders(applicationContext: Context, shoppingCenter: ShoppingCenter
    ) : List<DrawerListItem.Builder> {

        // `listOfNotNull` turns the `null` branch into an empty list, so callers get either zero
        // or one builder.
        return listOfNotNull(
            if(shoppingCenter.isIntranetFeatureEnabled() && userIsPersonnel()) {
                DrawerListItem.Builder.create(0)
                    .layout(R.layout.navigation_menu_item_tinted)
                    .icon(R.drawable.ic_personnel)
                    .tintedIconColor(R.color.tinted_menu_item_color)
                    .text(applicationContext.getString(R.string.intranet_personnel_logged_in_menu_text))
                    .textColor(applicationContext.getColor(R.color.tinted_menu_item_color))
                    .destination(IntranetUserProfile::class.java)
                    .fontRes(R.font.roboto_regular)
            } else null
        )
    }
}
