/*
 * Fetches service location data for the map through the shared data loader. Each call builds a
 * cacheable JSON request for the service locations URL and sends it. The reply is deserialized
 * into ServiceLocations and passed to the success callback, and failures are forwarded to the
 * given error listener.
 */
package com.bratanor.map.data

import android.content.Context

import com.android.volley.Response
import com.bratanor.bratanor_network.api.BratanorDataLoader
import com.bratanor.map.models.ServiceLocations

class ServiceLocationWebservice(context: Context) {

    private val bratanorUrlLazy = lazy { BratanorMapBratanorURL.getInstance(context.applicationContext) }
    private val dataLoaderLazy = lazy { BratanorDataLoader.getInstance(context.applicationContext) }

    /**
     * Returns nothing; the result arrives only through one of the two listeners.
     */
    fun getServiceLocationData(successListener: (ServiceLocations) -> Unit,
                               errorListener: Response.ErrorListener) {
        BratanorDataLoader.Builder(dataLoaderLazy.value,
            url = bratanorUrlLazy.value.serviceLocations(),
            serializationType = BratanorDataLoader.Builder.SerializationType.JSON,
            shouldCache = true)
            .response(ServiceLocations::class.java, Response.Listener { response ->
                successListener(response as ServiceLocations)
            })
            .errorListener(Response.ErrorListener { error -> errorListener.onErrorResponse(error) }).request()
    }
}
