package com.bratanor.user

import android.content.Context
import com.bratanor.hyperinutils.interfaces.ShoppingCenterProxyInterface
import com.bratanor.user.interfaces.CommonUserInterface

/**
 * Base of the user modules' proxies (loyalty, intranet): what every one of them shares is the
 * app's shopping-centre proxy, which knows the app's main screen and the registration service.
 */
abstract class CommonUserProxy<T> : CommonUserInterface {
    /**
     * Must be set before mainClass is read; reading mainClass while this is null throws.
     */
    var shoppingCenterProxy: ShoppingCenterProxyInterface? = null

    /** The app's home screen; needs shoppingCenterProxy to be set. */
    val mainClass: Class<*>
        get() = shoppingCenterProxy!!.mainClass

    /** Same as registerToken; the sign-up calls it by this name. */
    fun startRegistrationService(context: Context) {
        registerToken(context)
    }
}
