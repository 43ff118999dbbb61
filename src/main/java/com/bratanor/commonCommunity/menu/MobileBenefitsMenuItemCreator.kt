package com.bratanor.commonCommunity.menu

import android.content.Context
import android.os.Bundle
import com.bratanor.commonuser.R
import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.activity.GenericWebViewActivity
import com.bratanor.hyperinutils.menu.StyledMenuItemCreator
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.user.data.CommonUserBratanorURL

/**
 * One item that opens the shopping centre's mobile benefits page in the generic web view.
 */
object MobileBenefitsMenuItemCreator : StyledMenuItemCreator {
    override fun createItemsBuilders(
        applicationContext: Context,
        shoppingCenter: ShoppingCenter
    ): MutableList<DrawerListItem.Builder> {
        val title = applicationContext.getString(R.string.common_community_mobile_benefits)
        // GenericWebViewActivity reads the page and its title under "url" and "title".
        val extras = Bundle()
        // The path is appended with no separator, so baseUrl() must end in a slash to form the
        // page address.
        extras.putString("url", CommonUserBratanorURL(applicationContext).baseUrl() + "mobile-benefits")
        extras.putString("title", title)
        // The builder is returned unbuilt, so the caller can still add styling before build().
        return mutableListOf(
            DrawerListItem.Builder.create(0)
                .text(title)
                .destination(GenericWebViewActivity::class.java)
                .extras(extras)
        )
    }
}
