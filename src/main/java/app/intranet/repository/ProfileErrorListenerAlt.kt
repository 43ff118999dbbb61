package app.intranet.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.user.model.User

class ProfileErrorListenerAlt(private val callbacks: ProfileCallbacksAlt, user: User)
    : Response.ErrorListener {

    /**
     * Same mapping as ProfileErrorListener, but delivered to ProfileCallbacksAlt; the user
     * argument goes unused.
     */
    override fun onErrorResponse(volleyError: VolleyError) {
        callbacks.errorHandler(ErrorHandler.toUserApiError(volleyError,
            true))
    }
}
