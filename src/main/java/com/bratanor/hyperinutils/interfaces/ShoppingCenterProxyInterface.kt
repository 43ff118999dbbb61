package com.bratanor.hyperinutils.interfaces

import android.content.Context
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity
import com.bratanor.hyperinutils.models.ShoppingCenter

/**
 * What the modules ask of the app itself.
 */
interface ShoppingCenterProxyInterface {

    /**
     * The screen where the user logs in.
     */
    val loginActivity: Class<out DefaultBratanorActivity>

    /**
     * The app's main screen.
     */
    val mainClass: Class<*>

    /**
     * Whether the intranet is on for the shopping centre (false without one).
     */
    fun isIntranetFeatureEnabled(shoppingCenter: ShoppingCenter?): Boolean

    /**
     * Registers the device with the app's push service; the callback runs when that is done.
     */
    fun startRegistrationService(context: Context, callback: () -> Unit)
}
