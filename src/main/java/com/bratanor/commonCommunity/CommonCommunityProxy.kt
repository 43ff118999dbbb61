package com.bratanor.commonCommunity

import com.bratanor.user.CommonUserProxy

/**
 * Base of the proxies whose users are members of the shopping centre's community.
 */
abstract class CommonCommunityProxy<T> : CommonUserProxy<T>()
