package com.bratanor.user.data

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.nio.charset.Charset

/**
 * A request with an optional JSON body whose answer, read as text, is turned into T by parse
 * (a parse failure is delivered as a ParseError). Answers are never cached: they belong to one
 * user at one moment.
 */
internal class GsonRequest<T>(
    method: Int,
    url: String,
    body: Any?,
    private val parse: (String) -> T,
    listener: (T) -> Unit,
    errorListener: Response.ErrorListener
) : JsonRequest<T>(method, url, body?.let { gson.toJson(it) }, Response.Listener { listener(it) }, errorListener) {

    companion object {
        /**
         * One Gson for every request; a Gson instance can be shared between threads.
         */
        val gson = Gson()
    }

    init {
        setShouldCache(false)
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        // The charset comes from the Content-Type header, or UTF-8 when the header names none.
        val text = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")))
        // Runs on Volley's network thread. Only a JsonParseException becomes a ParseError.
        return try {
            Response.success(parse(text), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: JsonParseException) {
            Response.error(ParseError(e))
        }
    }
}
