package com.bratanor.hyperinutils.data.response

import androidx.annotation.StringRes

/**
 * The user has not approved the current loyalty terms (HTTP 412).
 */
class LoyaltyTermNotApprovedError(statusCode: Int, responseMessage: String, @StringRes errorMessagesId: Int) :
    ApiErrorEntity(statusCode, responseMessage, errorMessagesId)
