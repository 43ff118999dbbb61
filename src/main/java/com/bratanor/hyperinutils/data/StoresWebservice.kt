/*
 * Builds the address base URL + "stores?format=json" and sends one cached JSON request through the
 * shared loader. The parsed StoresResponse goes to the Kotlin callback, and a failure goes to the
 * Volley error listener.
 */
package com.bratanor.hyperinutils.data

import android.content.Context
import com.android.volley.Response
import com.bratanor.bratanor_network.api.BratanorDataLoader
import com.bratanor.hyperinutils.data.response.StoresResponse

/**
 * Loads the shopping centre's stores (GET stores?format=json).
 */
class StoresWebservice(context: Context) {

    /**
     * The application context is kept, as the loader singleton outlives the caller.
     */
    private val urlLazy = lazy { DefaultBratanorURL(context.applicationContext) }
    private val dataLoaderLazy = lazy { BratanorDataLoader.getInstance(context.applicationContext) }

    fun getStoresData(successListener: (StoresResponse) -> Unit, errorListener: Response.ErrorListener) {
        val url = urlLazy.value
        // baseUrl throws IllegalStateException when the shopping centre's settings or its
        // serverUrl are not loaded, before any request is built.
        BratanorDataLoader.Builder(dataLoaderLazy.value,
            url = url.baseUrl() + "stores" + url.queryParams(format = DefaultBratanorURL.Format.JSON),
            serializationType = BratanorDataLoader.Builder.SerializationType.JSON,
            shouldCache = true)
            .response(StoresResponse::class.java, Response.Listener { response ->
                successListener(response as StoresResponse)
            })
            .errorListener(errorListener)
            .request()
    }
}
