package app.intranet.repository

import com.bratanor.hyperinutils.data.response.ApiErrorEntity

/**
 * Carries the caller's error handling of one intranet request to its Volley error listener.
 */
class ProfileCallbacks(val errorHandler: (ApiErrorEntity) -> Unit)
