/*
 * Maps a Volley failure from the benefits request to an API error entity, then hands it to the
 * profile callbacks' error handler.
 */
package app.intranet.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.user.model.User

class BenefitsErrorListener(private val callbacks: ProfileCallbacks, user: User)
    : Response.ErrorListener {

    /**
     * Same mapping as NewsErrorListener; the user argument goes unused.
     */
    override fun onErrorResponse(volleyError: VolleyError) {
        // true is passed as the second argument here, as in the news listener.
        callbacks.errorHandler(ErrorHandler.toUserApiError(volleyError,
            true))
    }
}
