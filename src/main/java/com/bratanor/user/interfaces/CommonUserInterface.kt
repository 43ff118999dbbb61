package com.bratanor.user.interfaces

import android.app.Activity
import android.content.Context
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity
import com.bratanor.hyperinutils.models.ShoppingCenter

/**
 * What the app asks of a user module (loyalty or intranet): its features, its login state, and
 * how it reacts to a login and to the user errors of the server.
 */
interface CommonUserInterface {
    /** The kinds of user a login can produce. */
    enum class UserType { COMMUNITY, PERSONNEL }

    /** The screen a logged-out user starts from. */
    val loginIntroActivity: Class<out DefaultBratanorActivity>

    /**
     * Both feature checks take a nullable shopping centre, so an implementation has to answer for
     * null as well.
     */
    fun isCommunityFeatureEnabled(shoppingCenter: ShoppingCenter?): Boolean

    fun isIntranetFeatureEnabled(shoppingCenter: ShoppingCenter?): Boolean

    fun isLoggedIn(): Boolean

    /** Registers the device for the logged-in user. */
    fun registerToken(context: Context)

    /** Leaves the login screens once the user is logged in. */
    fun activityTransition(activity: Activity, statusCode: Int?, userType: UserType?)

    /** The server no longer knows the user (404). */
    fun handleDeletedUserFailure(activity: Activity)

    /** The user's session has expired (401). */
    fun handleExpiredUserFailure(activity: Activity)

    /** The user is not personnel (403). */
    fun handleNotAPersonnelUserFailure(activity: Activity)
}
