package com.bratanor.commonCommunity.repositories

import android.annotation.SuppressLint
import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.bratanor.bratanor_network.api.BratanorDataLoader
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.hyperinutils.old.utilities.AppPreferences
import com.bratanor.user.data.CommonUserBratanorURL
import com.bratanor.user.data.GsonRequest
import com.bratanor.user.model.User
import com.bratanor.user.repositories.UserRepository

/**
 * Community server calls of sign-up and phone number change. Holds only the application context.
 */
@SuppressLint("StaticFieldLeak")
class CommonCommunityUserRepository private constructor(private val applicationContext: Context) {

    /**
     * Double-checked locking: the volatile field lets a second thread see a fully built instance.
     * Only the application context is kept, so an Activity passed in is not held.
     */
    companion object {
        @Volatile
        private var instance: CommonCommunityUserRepository? = null

        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: CommonCommunityUserRepository(context.applicationContext).also { instance = it }
        }
    }

    /**
     * Built on first use, so creating the repository does not set up the network layer.
     */
    private val url by lazy { CommonUserBratanorURL(applicationContext) }
    private val dataLoader by lazy { BratanorDataLoader.getInstance(applicationContext) }
    private val userRepository by lazy { UserRepository.getInstance(applicationContext) }

    /**
     * Succeeds when neither the email address nor the phone number is taken or invalid.
     */
    fun checkEmailAndPhoneNumber(
        email: String, phone: String,
        listener: Response.Listener<String>, errorListener: Response.ErrorListener
    ) {
        post("community/check", mapOf("emailAddress" to email, "phoneNumber" to phone), { it }, listener::onResponse, errorListener)
    }

    /**
     * Creates the community user from the mapper's parameters; the server sends the registration
     * PIN and answers with the new user.
     */
    fun signUp(
        params: Map<String, List<String>?>,
        listener: Response.Listener<User>, errorListener: Response.ErrorListener
    ) {
        post("community/signup", params, { GsonRequest.gson.fromJson(it, User::class.java) }, listener::onResponse, errorListener)
    }

    /**
     * Asks the server to send a code to the new number; on success that number is remembered for
     * the verification screen.
     */
    fun sendPhoneVerificationCodeRequest(
        currentPhone: String, newPhone: String,
        onSuccess: () -> Unit, onError: (ApiErrorEntity) -> Unit
    ) {
        // The request goes out only once the stored user reaches this callback.
        userRepository.getUser { user ->
            post("community/phone/request-code", mapOf(
                "communityId" to user.communityId, "userToken" to user.userToken,
                "currentPhone" to currentPhone, "newPhone" to newPhone
            ), { it }, {
                // Saved before onSuccess, so the next screen can read the number when it opens.
                AppPreferences.getInstance(applicationContext)
                    .putString(AppPreferences.Keys.LAST_NUMBER_TO_RECEIVE_PHONE_CHANGE_CODE, newPhone)
                onSuccess()
            }, Response.ErrorListener { onError(ErrorHandler.toUserApiError(it, true)) })
        }
    }

    /**
     * Checks the code sent to the new number of the phone number change; phone is the user's
     * current number.
     */
    fun sendPhoneVerificationRequest(
        code: String, phone: String,
        onSuccess: (String) -> Unit, onError: (ApiErrorEntity) -> Unit
    ) {
        // Sends the current number; the new one was given when the code was requested.
        userRepository.getUser { user ->
            post("community/phone/verify", mapOf(
                "communityId" to user.communityId, "userToken" to user.userToken,
                "code" to code, "currentPhone" to phone
            ), { it }, onSuccess, Response.ErrorListener { onError(ErrorHandler.toUserApiError(it, true)) })
        }
    }

    // POSTs the body as JSON; parse turns the answer's text into the listener's value.
    private fun <T> post(
        path: String, body: Any, parse: (String) -> T,
        listener: (T) -> Unit, errorListener: Response.ErrorListener
    ) {
        // The address is the base URL plus the path, for example the base URL followed by
        // "community/check".
        dataLoader.post(GsonRequest(Request.Method.POST, url.baseUrl() + path, body, parse, listener, errorListener))
    }
}
