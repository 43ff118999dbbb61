package user.documents

import com.bratanor.hyperinutils.data.response.ApiErrorEntity

/**
 * Outcome handlers of one document request made for the stored user.
 */
class DocumentsFetchContext(
    private val success: (String) -> Unit,
    private val failure: (ApiErrorEntity) -> Unit
) {
    /**
     * The caller decides which outcome runs; nothing here keeps both from being called.
     */
    fun onSuccess(result: String) = success(result)

    fun onError(error: ApiErrorEntity) = failure(error)
}
