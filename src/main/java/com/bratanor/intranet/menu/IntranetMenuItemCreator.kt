/*
 * Chooses the intranet drawer entries for a shopping center from two conditions: whether the
 * intranet feature is enabled, and whether the user is logged in. It returns unbuilt
 * `DrawerListItem.Builder`s, and the shared `StyledMenuItemCreator` side finishes them. With the
 * feature off, it adds nothing. When logged in, there is one tinted profile entry that opens
 * `IntranetUserProfile`. When logged out, there is a header entry and an underlined login entry,
 * and both open the activity given by `loginActivity`. Both lambdas are called during this method,
 * so their answers reflect the state at menu-build time.
 */
package com.bratanor.intranet.menu

import android.app.Activity
import android.content.Context

import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.menu.StyledMenuItemCreator
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.intranet.R
import com.bratanor.intranet.activity.IntranetUserProfile

class IntranetMenuItemCreator(
    private val isLoggedIn: () -> Boolean,
    private val loginActivity: () -> Class<out Activity>
) : StyledMenuItemCreator {

    override fun createItemsBuilders(applicationContext: Context, shoppingCenter: ShoppingCenter
    ) : List<DrawerListItem.Builder> {

        // The feature check comes first, so `isLoggedIn` is never called for a center without the
        // intranet feature.
        return if(shoppingCenter.isIntranetFeatureEnabled()) {
            if (isLoggedIn()) {
                listOf(
                    DrawerListItem.Builder.create(0)
                        .layout(R.layout.navigation_menu_logged_in)
                        .icon(R.drawable.ic_personnel)
                        .tintedIconColor(R.color.drawer_menu_Logged_in_text_color)
                        .text(applicationContext.getString(R.string.intranet_personnel_logged_in_menu_text))
                        .destination(IntranetUserProfile::class.java)
                        .backgroundColor(applicationContext.getColor(R.color.drawer_menu_Logged_in_color))
                        .textColor(applicationContext.getColor(R.color.drawer_menu_Logged_in_text_color))
                        .fontRes(R.font.roboto_regular)
                )
            } else {
                // The list order matters: the `_top` layout entry comes first and the `_bottom`
                // entry second. `loginActivity()` is called once for each entry.
                listOf(
                    DrawerListItem.Builder.create(0)
                        .layout(R.layout.navigation_menu_logged_out_top)
                        .text(
                            applicationContext.getString(R.string.intranet_personnel_logged_out_menu_header_text)
                        )
                        .destination(loginActivity())
                        .backgroundColor(applicationContext.getColor(R.color.drawer_menu_login_color))
                        .textColor(applicationContext.getColor(R.color.drawer_menu_login_text_color)),
                    DrawerListItem.Builder.create(0)
                        .layout(R.layout.navigation_menu_logged_out_bottom)
                        .text(
                            applicationContext.getString(R.string.intranet_personnel_login_item_text)
                        )
                        .underline(true)
                        .destination(loginActivity())
                        .backgroundColor(applicationContext.getColor(R.color.drawer_menu_login_color))
                        .textColor(applicationContext.getColor(R.color.drawer_menu_login_text_color))
                )
            }
        } else {
            // An empty list means the surrounding menu shows no intranet entry at all.
            emptyList()
        }
    }
}
