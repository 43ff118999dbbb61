package com.bratanor.commonCommunity.mappers

import com.bratanor.user.mappers.CommonUserMapper

/**
 * Sign-up parameters of a community user; the community modules add their own fields on top.
 */
open class CommonCommunityUserMapper<T> : CommonUserMapper<T>()
