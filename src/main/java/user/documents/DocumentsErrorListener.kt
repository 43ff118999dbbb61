/*
 * Volley error listener for the documents fetch that converts the failure into a generic API error
 * and passes it to the owning FetchDocumentsAction's errorCallback.
 */
package user.documents

import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.user.model.User

class DocumentsErrorListener(
    private val owner: FetchDocumentsAction,
    user: User
): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        owner.errorCallback(ErrorHandler.toGenericApiError(error))
    }
}
