/*
 * Builder collects the method, url and listeners, and build() passes them to the private
 * constructor. Volley calls parseNetworkResponse off the delivery thread: it decodes the body and
 * returns either the model with cache metadata or a ParseError. deliverResponse then hands the
 * model to the listener.
 */
package com.bratanor.bratanor_network.api.request

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import org.simpleframework.xml.core.Persister
import java.nio.charset.Charset

/**
 * A request whose XML answer is read with Simple XML into the model class (elements the class does
 * not name are skipped). Made with Builder.
 */
class ModelParserRequest<T> private constructor(
    method: Int,
    url: String,
    private val cls: Class<T>,
    private val listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener?
) : Request<T>(method, url, errorListener) {

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        return try {
            // The charset comes from the Content-Type header, with UTF-8 when none is named. An
            // unknown charset name makes forName throw, which ends up as a ParseError.
            val charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"))
            // A null body is read as empty text, which Simple then fails to read, so the result is
            // a ParseError rather than a crash.
            val text = String(response.data ?: ByteArray(0), charset)
            val parsed = Persister().read(cls, text, false)
            Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: T) {
        // Without a listener, the parsed answer is dropped.
        listener?.onResponse(response)
    }

    /**
     * Collects the request's values; GET unless method is given.
     */
    class Builder<T>(private val cls: Class<T>) {
        private var url: String? = null
        private var method: Int = Request.Method.GET
        private var listener: Response.Listener<T>? = null
        private var errorListener: Response.ErrorListener? = null

        fun url(url: String): Builder<T> = apply { this.url = url }

        /**
         * One of com.android.volley.Request.Method.
         */
        fun method(method: Int): Builder<T> = apply { this.method = method }

        fun listener(listener: Response.Listener<T>): Builder<T> = apply { this.listener = listener }

        fun errorListener(errorListener: Response.ErrorListener): Builder<T> = apply { this.errorListener = errorListener }

        /**
         * The url is the only value that must be given; without it build throws. Missing listeners
         * are allowed.
         */
        fun build(): ModelParserRequest<T> = ModelParserRequest(
            method,
            url ?: throw IllegalStateException("url(…) was not given"),
            cls,
            listener,
            errorListener
        )
    }
}
