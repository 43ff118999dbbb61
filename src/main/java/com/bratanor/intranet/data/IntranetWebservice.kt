/*
 * Builds GET requests for intranet news and personnel benefits and hands them to a shared data
 * loader, with each response parsed into its model class. Both methods follow the same path. The
 * URL helper forms the endpoint from the community id and user token. The request builder gets the
 * model class, the method, the success lambda wrapped in ResponseCallback and the caller's error
 * listener, and the finished request is posted. The URL helper and loader are looked up from the
 * application context on first use.
 */
package com.bratanor.intranet.data

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.bratanor.bratanor_network.api.BratanorDataLoader
import com.bratanor.bratanor_network.api.request.ModelParserRequest
import com.bratanor.intranet.helper.IntranetBratanorURL
import com.bratanor.intranet.model.IntranetNewsList
import com.bratanor.intranet.model.PersonnelBenefits
import app.intranet.callback.ResponseCallback

class IntranetWebservice constructor(context: Context) {

    /**
     * Both singletons are resolved on the first call to either method, not when the webservice is
     * constructed.
     */
    private val intranetUrl = lazy { IntranetBratanorURL.getInstance(context.applicationContext) }
    private val dataLoader = lazy { BratanorDataLoader.getInstance(context.applicationContext) }

    fun getIntranetNewsData(
        communityId: String,
        userToken: String,
        successListener: (IntranetNewsList) -> Unit,
        errorListener: Response.ErrorListener
    ) {
        // The community id and token go only to the URL helper; no headers or body are set on this
        // request.
        val intranetNewsRequest =
            ModelParserRequest.Builder(IntranetNewsList::class.java).url(
                intranetUrl.value.intranetNews(
                    communityId, userToken
                )
            )
                .method(Request.Method.GET)
                .listener(ResponseCallback(successListener))
                .errorListener(errorListener).build()

        // The method returns nothing, so the parsed IntranetNewsList or the error reaches the
        // caller only through the two listeners.
        dataLoader.value.post(intranetNewsRequest)
    }

    /**
     * This is the same request shape as getIntranetNewsData, with only the model class and URL
     * helper method changed.
     */
    fun getPersonnelBenefitsData(
        communityId: String,
        userToken: String,
        successListener: (PersonnelBenefits) -> Unit,
        errorListener: Response.ErrorListener
    ) {
        val personnelBenefitsRequest =
            ModelParserRequest.Builder(PersonnelBenefits::class.java).url(
                intranetUrl.value.personnelBenefitListing(
                    communityId,
                    userToken
                )
            )
                .method(Request.Method.GET)
                .listener(ResponseCallback(successListener))
                .errorListener(errorListener).build()

        dataLoader.value.post(personnelBenefitsRequest)
    }
}
