package com.bratanor.bratanor_network.api

import android.annotation.SuppressLint
import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.nio.charset.Charset

/**
 * The app's one Volley request queue. Requests are posted to it directly or built with Builder.
 */
class BratanorDataLoader private constructor(context: Context) {

    /**
     * The queue is built on the application context so it does not hold on to any screen.
     */
    internal val requestQueue: RequestQueue = Volley.newRequestQueue(context.applicationContext)

    /**
     * Sends the request.
     */
    fun post(request: Request<*>) {
        // With Volley's default delivery, listeners are called on the main thread.
        requestQueue.add(request)
    }

    /**
     * Makes a GET request of the url whose answer is parsed into the class given to response (with
     * Gson for JSON), and sends it with request(). With shouldCache a cached answer may be
     * delivered.
     */
    class Builder(
        private val loader: BratanorDataLoader,
        private val url: String,
        private val serializationType: SerializationType,
        private val shouldCache: Boolean
    ) {
        enum class SerializationType {
            JSON
        }

        private var responseClass: Class<*>? = null
        private var listener: Response.Listener<Any>? = null
        private var errorListener: Response.ErrorListener? = null

        /**
         * The class the answer is parsed into and the listener that gets the parsed answer.
         */
        fun response(cls: Class<*>, listener: Response.Listener<Any>): Builder = apply {
            this.responseClass = cls
            this.listener = listener
        }

        fun errorListener(errorListener: Response.ErrorListener): Builder = apply {
            this.errorListener = errorListener
        }

        /**
         * Sends the request.
         */
        fun request() {
            // Without response() there is no class to parse into, so this throws before anything
            // is sent.
            val cls = responseClass ?: throw IllegalStateException("response(…) was not given")
            val request = ParsedRequest(url, cls, serializationType, listener, errorListener)
            // Only caching can be configured here. The method is always GET.
            request.setShouldCache(shouldCache)
            loader.post(request)
        }
    }

    private class ParsedRequest(
        url: String,
        private val cls: Class<*>,
        private val serializationType: Builder.SerializationType,
        private val listener: Response.Listener<Any>?,
        errorListener: Response.ErrorListener?
    ) : Request<Any>(Request.Method.GET, url, errorListener) {

        override fun parseNetworkResponse(response: NetworkResponse): Response<Any> {
            return try {
                // With no Content-Type charset this is UTF-8. An unknown charset name throws
                // IllegalArgumentException, which is caught below.
                val charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"))
                // A missing body becomes empty text, and Gson then yields null, which is delivered
                // as a success.
                val text = String(response.data ?: ByteArray(0), charset)
                val parsed: Any? = when (serializationType) {
                    Builder.SerializationType.JSON -> gson.fromJson(text, cls)
                }
                Response.success<Any>(parsed, HttpHeaderParser.parseCacheHeaders(response))
            } catch (e: JsonParseException) {
                // Malformed JSON becomes a ParseError and reaches the error listener, not the
                // listener.
                Response.error(ParseError(e))
            } catch (e: IllegalArgumentException) {
                Response.error(ParseError(e))
            }
        }

        override fun deliverResponse(response: Any?) {
            // Without a listener, the parsed answer is dropped.
            listener?.onResponse(response)
        }
    }

    companion object {
        private val gson = Gson()

        /**
         * Only the application context is held, and it lives as long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: BratanorDataLoader? = null

        /**
         * The loader of the application (the context's application context is kept).
         */
        @JvmStatic
        fun getInstance(context: Context): BratanorDataLoader =
            instance ?: synchronized(this) {
                // The check is repeated under the lock so two first callers cannot create two
                // queues.
                instance ?: BratanorDataLoader(context).also { instance = it }
            }
    }
}
