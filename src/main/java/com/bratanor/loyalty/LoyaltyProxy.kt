/*
 * Holds the loyalty user's state in one process-wide proxy and answers login, feature and
 * navigation questions for the community base class. The factories create the instance once and
 * attach a shopping center proxy. They then build the intranet proxy from it, so the shopping
 * center proxy must be set first. Construction loads preferences, a helper bound to this proxy and
 * the user repository, then starts a coroutine observer on this proxy. Failure callbacks route
 * through the helper with an HTTP status. Navigation picks the intro or main screen from a stored
 * flag.
 */
package com.bratanor.loyalty

import android.annotation.SuppressLint
import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.common.base.Strings
import com.bratanor.commonCommunity.CommonCommunityProxy
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity
import com.bratanor.hyperinutils.interfaces.CommunicatorInterface
import com.bratanor.hyperinutils.interfaces.ShoppingCenterProxyInterface
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.hyperinutils.old.utilities.AppPreferences
import com.bratanor.intranet.IntranetProxy
import com.bratanor.loyalty.activity.LoginWrapperActivity
import com.bratanor.loyalty.activity.LoyaltyIntroActivity
import com.bratanor.loyalty.activity.LoyaltyThankYouActivity
import com.bratanor.loyalty.helper.LoyaltyHelper
import com.bratanor.user.interfaces.CommonUserInterface
import com.bratanor.user.interfaces.LoyaltyUserI
import com.bratanor.user.model.User
import com.bratanor.user.repositories.UserRepository
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import loyalty.user.observer.UserObserverCoroutine

class LoyaltyProxy private constructor(val context: Context) : CommonCommunityProxy<LoyaltyUserI>() {
    companion object {
        /**
         * Preference key read by getClassAfterSplash; a missing entry counts as false.
         */
        const val LOYALTY_JOIN_VIEW_SHOWN = "LOYALTY_JOIN_VIEW_SHOWN"

        @SuppressLint("StaticFieldLeak")
        private var instance: LoyaltyProxy? = null

        /**
         * Each dependency is filled only while missing. The intranet proxy is built once, from
         * whichever shopping center proxy is present at that moment. The application object must
         * implement CommunicatorInterface.
         */
        fun getInstance(context: Context): LoyaltyProxy {
            if (instance == null) {
                instance = LoyaltyProxy(context)
            }
            if (instance!!.shoppingCenterProxy == null) {
                instance!!.shoppingCenterProxy = (context.applicationContext as CommunicatorInterface).getShoppingCenterProxy()
            }
            if (!instance!!::intranetProxy.isInitialized) {
                instance!!.intranetProxy = IntranetProxy.getInstancefromShoppingCenterProxy(context.applicationContext, instance!!.shoppingCenterProxy!!)
            }
            return instance!!
        }

        /**
         * The shopping center proxy is replaced on every call, but an intranet proxy built earlier
         * is kept. If the first call passed proxy A and a later one passes B, intranetProxy still
         * comes from A.
         */
        fun getInstancefromShoppingCenterProxy(context: Context, shoppingCenterProxy: ShoppingCenterProxyInterface): LoyaltyProxy {
            if (instance == null) {
                instance = LoyaltyProxy(context)
            }
            instance!!.shoppingCenterProxy = shoppingCenterProxy
            if (!instance!!::intranetProxy.isInitialized) {
                instance!!.intranetProxy = IntranetProxy.getInstancefromShoppingCenterProxy(context.applicationContext, instance!!.shoppingCenterProxy!!)
            }
            return instance!!
        }
    }

    /**
     * Only the two factories assign this, so reading it on an instance no factory has finished
     * setting up throws UninitializedPropertyAccessException.
     */
    private lateinit var intranetProxy: IntranetProxy
    internal var loyaltyUser: User? = null

    @JvmField
    val appPreferences: AppPreferences
    private val helper: LoyaltyHelper
    internal val userRepository: UserRepository

    override val loginIntroActivity: Class<out DefaultBratanorActivity>
        get() = LoyaltyIntroActivity::class.java

    /**
     * A null shopping center counts as disabled; otherwise the center's own flag decides.
     */
    public override fun isCommunityFeatureEnabled(shoppingCenter: ShoppingCenter?): Boolean {
        return if (shoppingCenter == null) {
            false
        } else shoppingCenter.isCommunityFeaturesEnabled()
    }

    public override fun isIntranetFeatureEnabled(shoppingCenter: ShoppingCenter?): Boolean {
        return if (shoppingCenter == null) {
            false
        } else shoppingCenter.isIntranetFeatureEnabled()
    }

    /**
     * True only when a user is present and its loggedIn flag is set; a null user counts as logged
     * out.
     */
    public override fun isLoggedIn(): Boolean {
        if (loyaltyUser != null) {
            if (loyaltyUser!!.loggedIn) {
                return true
            }
        }
        return false
    }

    /**
     * Mutates and returns the same map. With no user the map is untouched, and a null email is
     * stored as an empty string.
     */
    fun addParamsToRegistrationToServer(params: MutableMap<String, String>): MutableMap<String, String> {
        if (loyaltyUser != null) {
            params["emailAddress"] = Strings.nullToEmpty(loyaltyUser!!.emailAddress)
        }
        return params
    }

    /**
     * An expired user is logged out with status 401, and a deleted user below with 404.
     */
    public override fun handleExpiredUserFailure(activity: Activity) {
        helper.logout(HTTP_UNAUTHORIZED, activity)
    }

    public override fun handleDeletedUserFailure(activity: Activity) {
        helper.logout(HTTP_NOT_FOUND, activity)
    }

    public override fun handleNotAPersonnelUserFailure(activity: Activity) {
        helper.notAPersonnelUserErrorHandle(activity)
    }

    /**
     * statusCode and userType are not read; every call opens the thank-you screen with a
     * right-to-left slide.
     */
    public override fun activityTransition(activity: Activity, statusCode: Int?, userType: CommonUserInterface.UserType?) {
        activity.startActivity(
            Intent(
                activity, LoyaltyThankYouActivity::class.java
            )
        )
        activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
    }

    public override fun registerToken(context: Context) {
        // The completion callback is empty, so the result of registration is not acted on here.
        shoppingCenterProxy!!.startRegistrationService(context) { }
    }

    /**
     * Places the main screen under whatever the builder launches, so going back lands there.
     */
    fun addStackAfterWelcomeToCommunity(taskStackBuilder: TaskStackBuilder, context: Context) {
        taskStackBuilder.addNextIntent(Intent(context, shoppingCenterProxy!!.mainClass))
    }

    /**
     * With the community feature on and the flag unset, the intro screen is chosen. If the flag is
     * true or the feature is off or the center is null, the main class is chosen.
     */
    fun getClassAfterSplash(shoppingCenter: ShoppingCenter): Class<*> {
        val loyaltyJoinViewHasBeenShown = appPreferences.getBoolean(LOYALTY_JOIN_VIEW_SHOWN, false)
        return if (isCommunityFeatureEnabled(shoppingCenter) && !loyaltyJoinViewHasBeenShown) {
            LoyaltyIntroActivity::class.java
        } else {
            shoppingCenterProxy!!.mainClass
        }
    }

    fun getLoginWrappedIntent(origin: Context, extras: Bundle?): Intent {
        val intent = Intent(origin, LoginWrapperActivity::class.java)
        // Null extras give a plain intent to the wrapper activity.
        if (extras != null) {
            intent.putExtras(extras)
        }
        return intent
    }

    /**
     * The helper receives this proxy before userRepository is assigned in the lines below.
     */
    init {
        appPreferences = AppPreferences.getInstance(context.applicationContext)
        helper = LoyaltyHelper(context, this)
        userRepository = UserRepository.getInstance(context.applicationContext)
        // The observer runs in GlobalScope, so it is not tied to any activity's lifecycle and
        // starts on each construction.
        GlobalScope.launch { UserObserverCoroutine(this@LoyaltyProxy).observeUser() }
    }
}
