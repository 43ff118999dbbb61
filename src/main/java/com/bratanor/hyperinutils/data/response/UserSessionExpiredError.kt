package com.bratanor.hyperinutils.data.response

import androidx.annotation.StringRes

/**
 * The user's session has expired (HTTP 401).
 */
class UserSessionExpiredError(statusCode: Int, responseMessage: String, @StringRes errorMessagesId: Int) :
    ApiErrorEntity(statusCode, responseMessage, errorMessagesId)
