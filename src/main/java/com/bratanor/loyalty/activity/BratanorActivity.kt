/*
 * Base for loyalty screens: lazily builds a loyalty proxy from applicationContext, and a helper
 * wrapping this activity and that proxy, each on first access.
 */
package com.bratanor.loyalty.activity

import com.bratanor.loyalty.LoyaltyProxy
import com.bratanor.loyalty.helper.LoyaltyHelper
import com.bratanor.user.activity.CommonUserBrataNorActivity

abstract class BratanorActivity : CommonUserBrataNorActivity() {
  private val loyaltyProxyLazy = lazy { LoyaltyProxy.getInstance(applicationContext) }
  val loyaltyProxy by loyaltyProxyLazy

  private val loyaltyHelperLazy = lazy { LoyaltyHelper(this, loyaltyProxy) }
  val loyaltyHelper by loyaltyHelperLazy
}
