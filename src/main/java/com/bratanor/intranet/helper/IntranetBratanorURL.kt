/*
 * Builds intranet request URLs by adding an endpoint path and a query string made from the
 * community id and user token to the legacy base URL from the shared parent class. A single
 * instance is kept for the whole process.
 */
package com.bratanor.intranet.helper

import android.annotation.SuppressLint
import android.content.Context

import com.bratanor.user.data.CommonUserBratanorURL

@SuppressLint("StaticFieldLeak")
class IntranetBratanorURL private constructor(context: Context) : CommonUserBratanorURL(context) {
    companion object {
        private lateinit var instance: IntranetBratanorURL

        /**
         * The first caller's context creates the only instance. Contexts passed in later calls are
         * ignored. Nothing here makes the first creation thread-safe.
         */
        fun getInstance(context: Context): IntranetBratanorURL {
            if (!::instance.isInitialized) {
                instance = IntranetBratanorURL(context)
            }
            return instance
        }
    }

    fun intranetNews(communityId: String, userToken: String) : String {
        val parameters = listOf(
            "communityId" to communityId,
            "userToken" to userToken
        )
        // The result is base + path + query, in that order. The `false` flag and the `parameters`
        // pair order are passed on to `queryParams` unchanged.
        return legacyBaseURL() + "intranet-news" + queryParams(false, parameters)
    }

    fun personnelBenefitListing(communityId: String, userToken: String) : String {
        val parameters = listOf(
            "communityId" to communityId,
            "userToken" to userToken
        )
        return legacyBaseURL() + "personnelbenefits" + queryParams(false, parameters)
    }
}
