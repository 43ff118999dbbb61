/*
 * Abstract base activity that gives subclasses the shopping center proxy held by the application
 * object.
 */
package com.bratanor.map.activity

import com.bratanor.hyperinutils.activity.DefaultBratanorActivity
import com.bratanor.hyperinutils.interfaces.CommunicatorInterface
import com.bratanor.hyperinutils.interfaces.ShoppingCenterProxyInterface

abstract class BratanorActivity : DefaultBratanorActivity() {
    /**
     * Resolved once, on first access; the cast throws if the application does not implement
     * CommunicatorInterface.
     */
    private val shoppingCenterProxyLazy = lazy {
        (applicationContext as CommunicatorInterface).shoppingCenterProxy
    }

    val shoppingCenterProxy: ShoppingCenterProxyInterface
        get() = shoppingCenterProxyLazy.value
}
