/*
 * Wraps a Kotlin lambda as a Volley listener, passing each successful response straight to it.
 */
package app.intranet.callback

import com.android.volley.Response

class ResponseCallback<T>(private val callback: (T) -> Unit) : Response.Listener<T> {

    override fun onResponse(response: T) {
        callback(response)
    }
}
