package com.bratanor.hyperinutils.data.response

import androidx.annotation.StringRes

/**
 * A failed API call: the HTTP status (0 without a response), the server's response text and the
 * string resource of the message to show the user.
 */
open class ApiErrorEntity(
    val statusCode: Int,
    val responseMessage: String,
    @StringRes val errorMessagesId: Int
)
