/*
 * Volley error listener that converts a request failure into a generic API error and reports it
 * through the DocumentsFetchContext's onError.
 */
package user.documents

import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.user.model.User

class DocumentsFailureCallback(
    private val owner: DocumentsFetchContext,
    user: User
): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) = owner.onError(ErrorHandler.toGenericApiError(error))
}
