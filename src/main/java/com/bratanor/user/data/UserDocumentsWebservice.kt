package com.bratanor.user.data

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.bratanor.bratanor_network.api.BratanorDataLoader
import com.bratanor.user.model.UserDocumentEntity
import com.bratanor.user.model.UserDocumentsDto

/**
 * The server's document calls: the current loyalty documents, the user's approvals of them, and
 * approving them.
 */
class UserDocumentsWebservice(context: Context) {
    private val url = CommonUserBratanorURL(context)
    private val dataLoader = BratanorDataLoader.getInstance(context)

    /**
     * The loyalty documents currently in force, in the server's order.
     */
    fun getLoyaltyDocuments(listener: (List<UserDocumentEntity>) -> Unit, errorListener: Response.ErrorListener) {
        // The answer is a JSON array; an empty array gives an empty list.
        dataLoader.post(GsonRequest(Request.Method.GET, url.documents(), null, { text ->
            GsonRequest.gson.fromJson(text, Array<UserDocumentEntity>::class.java).toList()
        }, listener, errorListener))
    }

    /**
     * The current documents with the date the user approved each (null when not approved).
     */
    fun getUserDocumentsData(
        communityId: String, userToken: String,
        listener: (UserDocumentsDto) -> Unit, errorListener: Response.ErrorListener
    ) {
        // The identity is in the query string, as for every GET here.
        dataLoader.post(GsonRequest(Request.Method.GET, url.userDocuments(communityId, userToken), null, { text ->
            GsonRequest.gson.fromJson(text, UserDocumentsDto::class.java)
        }, listener, errorListener))
    }

    /**
     * Records that the user approved the documents with these ids.
     */
    fun approveDocuments(
        communityId: String, userToken: String, ids: List<Long>,
        listener: (String) -> Unit, errorListener: Response.ErrorListener
    ) {
        // Gson writes ids as a JSON array of numbers, e.g. [3, 7].
        val body = mapOf("communityId" to communityId, "userToken" to userToken, "ids" to ids)
        dataLoader.post(GsonRequest(Request.Method.POST, url.approveDocuments(), body, { it }, listener, errorListener))
    }
}
