package com.bratanor.hyperinutils.data

import android.content.Context
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity
import java.net.URLEncoder
import java.util.Locale

/**
 * Builds the web service addresses: the server's base address (from the shopping centre's
 * settings), a path and a query string. Modules subclass it with their own paths.
 */
open class DefaultBratanorURL(context: Context) {

    /**
     * The format the server is asked to answer in; NONE adds no format parameter.
     */
    enum class Format(val parameter: String?) {
        NONE(null),
        JSON("json")
    }

    /**
     * The application context, for subclasses.
     */
    protected val context: Context = context.applicationContext ?: context

    /**
     * The server's base address, ending with "/".
     */
    open fun baseUrl(): String {
        // Throws rather than building a relative address when called before the shopping centre is
        // loaded.
        val shoppingCenter = DefaultBratanorActivity.mShoppingCenter
            ?: throw IllegalStateException("The shopping centre's settings are not loaded")
        return shoppingCenter.serverUrl
            ?: throw IllegalStateException("The shopping centre's settings have no serverUrl")
    }

    /**
     * The base address of the older XML services.
     */
    fun legacyBaseURL(): String = baseUrl() + "legacy/"

    /**
     * The query string "?k=v&k2=v2" of the parameters (URL-encoded, in their order), then
     * lang=<the shopping centre's language> when withLanguage, then format=<format>; "" when there
     * is nothing to add.
     */
    fun queryParams(
        withLanguage: Boolean = false,
        parameters: List<Pair<String, String>> = emptyList(),
        format: Format = Format.NONE
    ): String {
        // Copied, so the caller's list is not changed by the additions below.
        val all = parameters.toMutableList()
        if (withLanguage) {
            val locale = DefaultBratanorActivity.mShoppingCenter?.locale ?: Locale.getDefault()
            // Language code only, for example "en" from en_US; the device's locale when no
            // shopping centre is loaded.
            all.add("lang" to locale.language)
        }
        format.parameter?.let { all.add("format" to it) }
        if (all.isEmpty()) {
            return ""
        }
        // Example: parameters [("q", "a b")], withLanguage with an English locale and JSON give
        // "?q=a+b&lang=en&format=json".
        return all.joinToString("&", prefix = "?") { (key, value) ->
            encode(key) + "=" + encode(value)
        }
    }

    /**
     * Form encoding: a space becomes "+", not "%20"; keys are encoded too.
     */
    private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
