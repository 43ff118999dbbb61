package com.bratanor.hyperinutils.repositories

import android.content.Context
import com.android.volley.Response
import com.bratanor.bratanor_network.api.BratanorDataLoader
import com.bratanor.hyperinutils.data.DefaultBratanorURL
import com.bratanor.hyperinutils.models.StoreExceptionalOpeningHourEntity

/**
 * Loads stores' exceptional opening hours from the server.
 */
class OpeningHoursRepository(context: Context) {

    /**
     * Application context, so a repository kept by a view model holds no activity.
     */
    private val applicationContext = context.applicationContext
    /**
     * Lazy, so neither is built before the first request.
     */
    private val urlLazy = lazy { DefaultBratanorURL(applicationContext) }
    private val dataLoaderLazy = lazy { BratanorDataLoader.getInstance(applicationContext) }

    /**
     * GET stores/<storeId>/exceptional-opening-hours?format=json, a JSON list. Exactly one of the
     * callbacks is called: onSuccess with the list (empty when the server sends none) or onError.
     */
    fun getStoreOpeningHoursData(
        storeId: Long,
        onSuccess: (List<StoreExceptionalOpeningHourEntity>) -> Unit,
        onError: Response.ErrorListener
    ) {
        // Example: store 42 gives baseUrl() + "stores/42/exceptional-opening-hours" followed by
        // the JSON format query.
        val url = urlLazy.value
        // Not cached, so changed hours show on the next request; a null or non-array response
        // reaches onSuccess as an empty list.
        BratanorDataLoader.Builder(dataLoaderLazy.value,
            url = url.baseUrl() + "stores/" + storeId + "/exceptional-opening-hours" +
                url.queryParams(format = DefaultBratanorURL.Format.JSON),
            serializationType = BratanorDataLoader.Builder.SerializationType.JSON,
            shouldCache = false)
            .response(Array<StoreExceptionalOpeningHourEntity>::class.java, Response.Listener { response ->
                @Suppress("UNCHECKED_CAST")
                onSuccess((response as? Array<StoreExceptionalOpeningHourEntity>)?.toList() ?: emptyList())
            })
            .errorListener(onError)
            .request()
    }
}
