/*
 * Converts a Volley failure into a user API error and reports it to the owner's onError.
 */
package user.documents

import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.hyperinutils.helpers.ErrorHandler

class UserErrorListener(private val owner: UserSaveContext): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        val errorEntity = ErrorHandler.toUserApiError(error, true)
        // When shouldNotify is false, the converted error is dropped without being reported.
        if (owner.shouldNotify) {
            owner.onError(errorEntity)
        }
    }
}
