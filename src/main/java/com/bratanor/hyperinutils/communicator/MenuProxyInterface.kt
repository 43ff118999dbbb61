package com.bratanor.hyperinutils.communicator

import com.bratanor.hyperinutils.DrawerListItem
import com.bratanor.hyperinutils.models.ShoppingCenter

/**
 * A source of navigation drawer items. Components wrap another MenuProxyInterface and add their
 * own items around its list.
 */
interface MenuProxyInterface {
    /**
     * Returns the whole list, the wrapped proxy's items included, not only the items this one
     * adds.
     */
    fun getMenuItems(shoppingCenter: ShoppingCenter): List<DrawerListItem>
}
