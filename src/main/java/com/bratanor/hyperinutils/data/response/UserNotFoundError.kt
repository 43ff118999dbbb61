package com.bratanor.hyperinutils.data.response

import androidx.annotation.StringRes

/**
 * The user no longer exists (HTTP 404).
 */
class UserNotFoundError(statusCode: Int, responseMessage: String, @StringRes errorMessagesId: Int) :
    ApiErrorEntity(statusCode, responseMessage, errorMessagesId)
