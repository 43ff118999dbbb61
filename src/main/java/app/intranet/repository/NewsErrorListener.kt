/*
 * Maps a Volley failure from the news request to an API error entity and passes it to the profile
 * callbacks' error handler.
 */
package app.intranet.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.user.model.User

class NewsErrorListener(private val callbacks: ProfileCallbacks, user: User)
    : Response.ErrorListener {

    override fun onErrorResponse(volleyError: VolleyError) {
        callbacks.errorHandler(ErrorHandler
            .toUserApiError(volleyError, true))
    }
}
