/*
 * Keeps one shared login proxy per process and hands out the activity class used for login. Both
 * factories create the instance on first use and afterwards reuse it; the context given at that
 * first call is the one kept. Its shopping center proxy is set either from the application object
 * or from the caller, depending on which factory runs.
 */
package com.bratanor.login

import android.content.Context
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity
import com.bratanor.hyperinutils.interfaces.CommunicatorInterface
import com.bratanor.hyperinutils.interfaces.ShoppingCenterProxyInterface
import com.bratanor.login.activity.LoginActivity

class CommonLoginProxy(val context: Context) {
    companion object {
        private var instance: CommonLoginProxy? = null

        /**
         * Fills the shopping center proxy only while it is still null. This requires the
         * application object to implement CommunicatorInterface, or the cast throws.
         */
        fun getInstance(context: Context): CommonLoginProxy {
            if (instance == null) {
                instance = CommonLoginProxy(context)
            }
            if (instance!!.shoppingCenterProxy == null) {
                instance!!.shoppingCenterProxy = (context.applicationContext as CommunicatorInterface).getShoppingCenterProxy()
            }
            return instance!!
        }

        /**
         * Unlike getInstance, this overwrites the shopping center proxy on every call, so the last
         * caller's proxy wins.
         */
        fun getInstancefromShoppingCenterProxy(context: Context, shoppingCenterProxy: ShoppingCenterProxyInterface): CommonLoginProxy {
            if (instance == null) {
                instance = CommonLoginProxy(context)
            }
            instance!!.shoppingCenterProxy = shoppingCenterProxy
            return instance!!
        }
    }

    private var shoppingCenterProxy: ShoppingCenterProxyInterface? = null

    /**
     * A fresh class reference is returned on each read, always LoginActivity.
     */
    val loginActivity: Class<out DefaultBratanorActivity>
        get() {
            return LoginActivity::class.java
        }
}
