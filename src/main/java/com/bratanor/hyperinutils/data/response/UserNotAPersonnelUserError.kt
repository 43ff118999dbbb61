package com.bratanor.hyperinutils.data.response

import androidx.annotation.StringRes

/**
 * The intranet refused the user, who is not personnel (HTTP 403).
 */
class UserNotAPersonnelUserError(statusCode: Int, responseMessage: String, @StringRes errorMessagesId: Int) :
    ApiErrorEntity(statusCode, responseMessage, errorMessagesId)
