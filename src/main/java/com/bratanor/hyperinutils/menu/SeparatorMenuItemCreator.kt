package com.bratanor.hyperinutils.menu

import android.content.Context
import androidx.annotation.StringRes
import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.R
import com.bratanor.hyperinutils.models.ShoppingCenter

/**
 * One section title entry with the given text; it opens nothing.
 */
class SeparatorMenuItemCreator(@StringRes private val title: Int) : DefaultMenuItemCreator {

    override fun createItemsBuilders(
        applicationContext: Context,
        shoppingCenter: ShoppingCenter,
        bold: Boolean,
        hiddenIcon: Boolean
    ): List<DrawerListItem.Builder> = listOf(
        DrawerListItem.Builder.create(0)
            .layout(R.layout.drawer_separator_item)
            .text(applicationContext.getString(title))
            .bold(bold)
    )
}
