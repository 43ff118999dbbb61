/*
 * Builds every endpoint by appending a fixed path to baseUrl() from DefaultBratanorURL. Only the
 * two GET lookups add a query string, which carries communityId and userToken.
 */
package com.bratanor.user.data

import android.content.Context
import com.bratanor.hyperinutils.data.DefaultBratanorURL

/**
 * URLs of the server's user and document calls.
 */
open class CommonUserBratanorURL(context: Context) : DefaultBratanorURL(context) {

    /**
     * The paths have no leading slash, so baseUrl() must end with one.
     */
    fun loginRequestPin(): String = baseUrl() + "user/login/request-pin"

    fun loginValidate(): String = baseUrl() + "user/login/validate"

    fun registrationRequestPin(): String = baseUrl() + "user/registration/request-pin"

    fun registrationValidate(): String = baseUrl() + "user/registration/validate"

    /**
     * Both identity URLs share identity(), so user and user/documents send the same parameter
     * names.
     */
    fun user(communityId: String, userToken: String): String =
        baseUrl() + "user" + queryParams(false, identity(communityId, userToken))

    fun userUpdate(): String = baseUrl() + "user/update"

    fun loginSuccess(): String = baseUrl() + "user/login-success"

    fun documents(): String = baseUrl() + "documents"

    fun userDocuments(communityId: String, userToken: String): String =
        baseUrl() + "user/documents" + queryParams(false, identity(communityId, userToken))

    fun approveDocuments(): String = baseUrl() + "user/documents/approve"

    /**
     * The pairs are passed in the order communityId, then userToken.
     */
    private fun identity(communityId: String, userToken: String) =
        listOf("communityId" to communityId, "userToken" to userToken)
}
