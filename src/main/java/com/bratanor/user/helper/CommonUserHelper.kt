package com.bratanor.user.helper

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.android.volley.Response
import com.bratanor.commonuser.R
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.hyperinutils.helpers.NavigationHelper
import com.bratanor.user.CommonUserProxy
import com.bratanor.user.DefaultCommonUserProxy
import com.bratanor.user.data.CommonUserWebservice
import com.bratanor.user.model.User
import com.bratanor.user.repositories.UserRepository
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

/**
 * User actions shared by the user modules: telling the server about a login, and leaving the
 * user's screens when the server no longer accepts the user. Without a proxy the configured one
 * (DefaultCommonUserProxy) gives the home screen.
 */
open class CommonUserHelper(context: Context, private val proxy: CommonUserProxy<*>?) {

    constructor(context: Context) : this(context, null)

    /**
     * Only the application context is kept, so a helper that outlives its activity does not hold
     * on to it.
     */
    private val applicationContext: Context = context.applicationContext
    /**
     * These are lazy: the repository and webservice are made on first use, not when the helper is
     * constructed.
     */
    private val userRepository by lazy { UserRepository.getInstance(applicationContext) }
    private val webservice by lazy { CommonUserWebservice(applicationContext) }

    /**
     * Removes the user and goes home, telling why: 401 the session expired, 404 the server no
     * longer knows the user, 403 the user is not personnel.
     */
    fun logout(statusCode: Int, activity: Activity) {
        // The user is removed whatever the status code is.
        removeUser()
        // Any code other than 401, 404 or 403 gives null. Then no toast is shown, but the user is
        // still logged out and sent home.
        when (statusCode) {
            HTTP_UNAUTHORIZED -> R.string.common_user_session_expired
            HTTP_NOT_FOUND -> R.string.common_user_not_found
            HTTP_FORBIDDEN -> R.string.common_user_not_personnel
            else -> null
        }?.let { Toast.makeText(applicationContext, it, Toast.LENGTH_LONG).show() }
        NavigationHelper.navigateToHome(activity, homeClass())
    }

    fun removeUser() {
        userRepository.removeUser()
    }

    /**
     * Tells the server the user has logged in. A LoyaltyTermNotApprovedError reaches onError when
     * a current document still needs the user's approval.
     */
    fun updateAPIOfSuccessfulLogin(user: User, onSuccess: () -> Unit, onError: (ApiErrorEntity) -> Unit) {
        // A missing communityId or userToken is sent as an empty string, and the call is still
        // made. Errors go through toUserApiError before reaching onError.
        webservice.loginSuccess(user.communityId ?: "", user.userToken ?: "", { onSuccess() },
            Response.ErrorListener { onError(ErrorHandler.toUserApiError(it, true)) })
    }

    /**
     * A user who is not personnel tried a personnel screen: the user stays logged in and goes
     * home.
     */
    fun notAPersonnelUserErrorHandle(activity: Activity) {
        // Unlike logout, nothing is removed here.
        Toast.makeText(applicationContext, R.string.common_user_not_personnel, Toast.LENGTH_LONG).show()
        NavigationHelper.navigateToHome(activity, homeClass())
    }

    /**
     * A proxy given to the constructor wins. Otherwise the default proxy is looked up again on
     * each call.
     */
    private fun homeClass(): Class<*> =
        (proxy ?: DefaultCommonUserProxy.getInstance(applicationContext).commonUserProxy).mainClass
}
