/*
 * Keeps one process-wide intranet proxy that tracks the signed-in intranet User and decides which
 * screens and buttons the intranet flow shows. The companion builds the instance on first request
 * and attaches a shopping center proxy, which the login screen, feature checks and button
 * visibility read through non-null assertions, so one of the two factory methods must run before
 * those. intranetUser feeds the login and personnel checks, button visibility and registration
 * parameters. Account failures end in IntraHelper.logout with an HTTP status naming the failure.
 */
package com.bratanor.intranet

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.common.base.Strings
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity
import com.bratanor.hyperinutils.interfaces.CommunicatorInterface
import com.bratanor.hyperinutils.interfaces.ShoppingCenterProxyInterface
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.intranet.activity.IntranetThankyouActivity
import com.bratanor.intranet.activity.IntranetUserProfile
import com.bratanor.intranet.helper.IntraHelper
import com.bratanor.user.CommonUserProxy
import com.bratanor.user.interfaces.CommonUserInterface
import com.bratanor.user.interfaces.IntranetUserI
import com.bratanor.user.model.User
import com.bratanor.user.repositories.UserRepository
import intranet.proxy.tasks.IntranetProxyInit
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

class IntranetProxy private constructor(val context: Context) : CommonUserProxy<IntranetUserI>() {
    val intraHelper: IntraHelper
    val userRepository: UserRepository
    /**
     * Null means no intranet user: isLoggedIn and isAPersonnelUser then return false, and no email
     * parameter is added.
     */
    var intranetUser: User? = null

    override fun isCommunityFeatureEnabled(shoppingCenter: ShoppingCenter?): Boolean = false

    /**
     * A null shopping center counts as disabled.
     */
    override fun isIntranetFeatureEnabled(shoppingCenter: ShoppingCenter?): Boolean {
        return if (shoppingCenter != null) {
            shoppingCenter.isIntranetFeatureEnabled
        } else {
            false
        }
    }

    override fun registerToken(context: Context) {

    }

    /**
     * Logged-in users go straight to the profile; others get the shopping center's login screen
     * with the "for personnel" extra set to true. Throws if the singleton or its shopping center
     * proxy is not set.
     */
    fun getPersonnelIntent(activity: Activity?): Intent {
        return if (isLoggedIn()) {
            Intent(activity, IntranetUserProfile::class.java)
        } else {
            Intent(activity, instance!!.shoppingCenterProxy!!.loginActivity).apply {
                putExtra("for personnel", true)
            }
        }
    }

    val intranetProfileView: Class<out DefaultBratanorActivity>
        get() = IntranetThankyouActivity::class.java

    /**
     * Writes into the caller's map and returns that same map; a null address becomes an empty
     * string, and with no intranet user the map is returned unchanged.
     */
    fun addParamsToRegistrationToServer(params: MutableMap<String, String>): MutableMap<String, String> {
        intranetUser?.let {
            params["emailAddress"] = Strings.nullToEmpty(it.emailAddress)
        }
        return params
    }

    /**
     * Visible when the feature is enabled and either nobody is logged in or the logged-in user is
     * personnel; for example, enabled with a logged-in non-personnel user gives false.
     */
    fun intranetButtonIsVisible(shoppingCenter: ShoppingCenter?): Boolean {
        return (instance!!.shoppingCenterProxy!!.isIntranetFeatureEnabled(shoppingCenter) &&
            !isLoggedIn()) || (instance!!.shoppingCenterProxy!!.isIntranetFeatureEnabled(shoppingCenter) && isAPersonnelUser())
    }

    val intranetButtonText: String
        get() = context.getString(R.string.intranet_personnel_profile_title)

    /**
     * A null personnelUser flag counts as false, so only an explicit true passes.
     */
    fun isAPersonnelUser(): Boolean {
        return intranetUser != null && intranetUser!!.loggedIn && intranetUser!!.personnelUser != null &&
            intranetUser!!.personnelUser!!
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: IntranetProxy? = null
        /**
         * An existing instance is reused even if a different context is passed. The shopping
         * center proxy is filled in only while null, from the application object, which must
         * implement CommunicatorInterface or the cast throws.
         */
        fun getInstance(context: Context): IntranetProxy {
            if (instance == null) {
                instance = IntranetProxy(context)
            }
            if (instance!!.shoppingCenterProxy == null) {
                instance!!.shoppingCenterProxy =
                    (context.applicationContext as CommunicatorInterface).shoppingCenterProxy
            }
            return instance!!
        }

        /**
         * Unlike getInstance, replaces any shopping center proxy already attached.
         */
        fun getInstancefromShoppingCenterProxy(
            context: Context,
            shoppingCenterProxy: ShoppingCenterProxyInterface
        ): IntranetProxy {
            if (instance == null) {
                instance = IntranetProxy(context)
            }
            instance!!.shoppingCenterProxy = shoppingCenterProxy
            return instance!!
        }
    }

    init {
        intraHelper = IntraHelper(context, this)
        userRepository = UserRepository.getInstance(context.applicationContext)
        // Posted instead of run inline, so IntranetProxyInit runs later on the main thread rather
        // than inside the constructor.
        Handler(Looper.getMainLooper()).post(IntranetProxyInit(this))
    }

    /**
     * Ignores the status code and user type: every call opens the thank-you screen and finishes
     * the calling activity.
     */
    override fun activityTransition(activity: Activity, statusCode: Int?, userType: CommonUserInterface.UserType?) {
        activity.startActivity(Intent(activity, IntranetThankyouActivity::class.java))
        activity.finish()
    }

    /**
     * Throws if no shopping center proxy has been attached.
     */
    override val loginIntroActivity: Class<out DefaultBratanorActivity>
        get() = shoppingCenterProxy!!.loginActivity

    /**
     * The three failure handlers differ only in the status passed to logout: 404 for a deleted
     * user, 401 for an expired one, 403 for a non-personnel user.
     */
    override fun handleDeletedUserFailure(activity: Activity) {
        intraHelper.logout(HTTP_NOT_FOUND, activity)
    }

    override fun handleExpiredUserFailure(activity: Activity) {
        intraHelper.logout(HTTP_UNAUTHORIZED, activity)
    }

    override fun handleNotAPersonnelUserFailure(activity: Activity) {
        intraHelper.logout(HTTP_FORBIDDEN, activity)
    }

    override fun isLoggedIn(): Boolean {
        return intranetUser != null && intranetUser!!.loggedIn
    }
}
