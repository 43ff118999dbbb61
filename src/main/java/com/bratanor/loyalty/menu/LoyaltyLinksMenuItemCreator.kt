/*
 * Turns the shopping center's ordered loyalty links into drawer items that open
 * GenericWebViewActivity, with one builder per link in list order.
 */
package com.bratanor.loyalty.menu

import android.content.Context
import android.os.Bundle
import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.activity.GenericWebViewActivity
import com.bratanor.hyperinutils.menu.StyledMenuItemCreator
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.loyalty.R

object LoyaltyLinksMenuItemCreator : StyledMenuItemCreator {
    override fun createItemsBuilders(
        applicationContext: Context,
        shoppingCenter: ShoppingCenter
    ): MutableList<DrawerListItem.Builder> {
        val links = shoppingCenter.orderedLoyaltyLinks

        val items = mutableListOf<DrawerListItem.Builder>()

        links.forEach {
            val item =
                DrawerListItem
                    .Builder
                    .create(1)
            // The id and remote icon are set only when imageURL is non-null and non-empty; both
            // checks are needed because an empty string passes the null test.
            if (it.imageURL!= null && it.imageURL?.length!! > 0 ) {
                item.id(it.id)
                item.icon(it.imageURL)
            }

            val builder = item.icon(R.drawable.ic_external_content)
                .text(it.title)
                .destination(GenericWebViewActivity::class.java)
            // A fresh Bundle for each link carries the link URL and title under the keys url and
            // title.
            val extras = Bundle()
            extras.putString("url", it.linkURL)
            extras.putString("title", it.title)

            items.add(builder.extras(extras))
        }

        return items
    }
}
