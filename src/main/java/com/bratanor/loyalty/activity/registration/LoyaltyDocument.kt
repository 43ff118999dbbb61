package com.bratanor.loyalty.activity.registration

import com.bratanor.user.model.UserDocumentEntity

/**
 * The loyalty documents shown on the terms screen are the stored user documents.
 */
typealias LoyaltyDocument = UserDocumentEntity
