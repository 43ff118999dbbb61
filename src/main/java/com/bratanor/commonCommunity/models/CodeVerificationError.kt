package com.bratanor.commonCommunity.models

/**
 * The entered code was wrong.
 */
class CodeVerificationError(title: String, message: String) : UIErrorEntity(title, message)
