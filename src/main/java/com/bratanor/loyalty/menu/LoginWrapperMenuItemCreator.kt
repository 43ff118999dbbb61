package com.bratanor.loyalty.menu

import android.content.Context
import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.menu.DefaultMenuItemCreator
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.LoginWrapperActivity

/**
 * Decorates another creator so that each of its items opens LoginWrapperActivity instead of its
 * own destination.
 */
class LoginWrapperMenuItemCreator(
    private val creator: DefaultMenuItemCreator
) : DefaultMenuItemCreator {
    override fun createItemsBuilders(
        applicationContext: Context,
        shoppingCenter: ShoppingCenter,
        bold: Boolean,
        hiddenIcon: Boolean
    ): MutableList<DrawerListItem.Builder> {
        val items =
            creator
                .createItemsBuilders(
                    applicationContext,
                    shoppingCenter,
                    bold,
                    hiddenIcon
                )

        val tempItems = mutableListOf<DrawerListItem.Builder>()

        items.forEach {
            // replace the actual menu destination and store the current one in the extras so that the wrapping activity knows which activity to start if the user has already logged in
            val builder = it.textColor(applicationContext.getColor(R.color.login_warpper_menu_item_text_color))
            val item = it.build()
            // The original destination is stored under "class" before it is overwritten, so
            // LoginWrapperActivity can start it once the user is logged in.
            item.extras.putSerializable("class", it.destination)

            tempItems.add(
                builder.extras(item.extras)
                    .destination(LoginWrapperActivity::class.java)
            )
        }

        return tempItems
    }
}
