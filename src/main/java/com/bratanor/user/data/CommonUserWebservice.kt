package com.bratanor.user.data

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.bratanor.bratanor_network.api.BratanorDataLoader
import com.bratanor.user.model.User
import com.bratanor.user.model.VerificationDto
import com.google.gson.JsonObject
import user.profile.edit.DateOfBirthRef
import user.profile.edit.FirstNameRef
import user.profile.edit.GenderRef
import user.profile.edit.LastNameRef
import user.profile.edit.NewEmailAddressRef
import user.profile.edit.PhoneNumberRef
import user.profile.edit.PostalCodeRef

/**
 * The server's user calls: login and registration PINs, the user itself, its update and the
 * login report. Errors reach the given listener as Volley errors.
 */
class CommonUserWebservice(context: Context) {
    private val url = CommonUserBratanorURL(context)
    private val dataLoader = BratanorDataLoader.getInstance(context)

    /**
     * Asks the server to send a login PIN to the phone number.
     */
    fun loginRequestPin(phoneNumber: String, listener: (String) -> Unit, errorListener: Response.ErrorListener) {
        // The listener gets the answer's raw text.
        post(url.loginRequestPin(), mapOf("phoneNumber" to phoneNumber), { it }, listener, errorListener)
    }

    /**
     * Checks the login PIN; the answer carries the user with communityId and userToken.
     */
    fun loginValidate(
        phoneNumber: String, code: String,
        listener: (VerificationDto) -> Unit, errorListener: Response.ErrorListener
    ) {
        // A malformed answer reaches errorListener as a Volley ParseError.
        post(url.loginValidate(), mapOf("phoneNumber" to phoneNumber, "code" to code),
            { GsonRequest.gson.fromJson(it, VerificationDto::class.java) }, listener, errorListener)
    }

    /**
     * Asks the server to send a registration PIN for the user with this email address.
     */
    fun registrationRequestPin(emailAddress: String, listener: (String) -> Unit, errorListener: Response.ErrorListener) {
        post(url.registrationRequestPin(), mapOf("emailAddress" to emailAddress), { it }, listener, errorListener)
    }

    /**
     * Checks the registration PIN; the answer is the user with communityId and userToken.
     */
    fun registrationValidate(
        emailAddress: String, phoneNumber: String, pin: String,
        listener: (User) -> Unit, errorListener: Response.ErrorListener
    ) {
        post(url.registrationValidate(),
            mapOf("emailAddress" to emailAddress, "phoneNumber" to phoneNumber, "pin" to pin),
            ::parseUser, listener, errorListener)
    }

    fun getUser(communityId: String, userToken: String, listener: (User) -> Unit, errorListener: Response.ErrorListener) {
        // GET with no body; the identity travels in the URL.
        dataLoader.post(GsonRequest(Request.Method.GET, url.user(communityId, userToken), null, ::parseUser, listener, errorListener))
    }

    /**
     * Sends the profile fields set on changes (the others are left as they are on the server)
     * with the identity of the user; the answer is the whole updated user.
     */
    fun updateUser(changes: User, listener: (User) -> Unit, errorListener: Response.ErrorListener) {
        val body = JsonObject()
        // Each Ref's value must be a String or null; the cast throws for anything else.
        val fields = listOf(
            FirstNameRef(changes), LastNameRef(changes), DateOfBirthRef(changes), PostalCodeRef(changes),
            GenderRef(changes), PhoneNumberRef(changes), NewEmailAddressRef(changes)
        ).map { it.name to it.get() as String? } + listOf(
            "communityId" to changes.communityId, "userToken" to changes.userToken, "emailAddress" to changes.emailAddress
        )
        // Null values are left out, so the server keeps those fields. The identity fields follow
        // the same rule.
        fields.forEach { (name, value) -> value?.let { body.addProperty(name, it) } }
        post(url.userUpdate(), body, ::parseUser, listener, errorListener)
    }

    /**
     * Tells the server the user has logged in; a 412 means a current document is unapproved.
     */
    fun loginSuccess(communityId: String, userToken: String, listener: (String) -> Unit, errorListener: Response.ErrorListener) {
        post(url.loginSuccess(), mapOf("communityId" to communityId, "userToken" to userToken), { it }, listener, errorListener)
    }

    /**
     * Runs inside the request's parsing, so a JsonParseException becomes a ParseError.
     */
    private fun parseUser(text: String): User = GsonRequest.gson.fromJson(text, User::class.java)

    private fun <T> post(
        address: String, body: Any, parse: (String) -> T,
        listener: (T) -> Unit, errorListener: Response.ErrorListener
    ) {
        // All calls go through the shared loader and are never cached (see GsonRequest).
        dataLoader.post(GsonRequest(Request.Method.POST, address, body, parse, listener, errorListener))
    }
}
