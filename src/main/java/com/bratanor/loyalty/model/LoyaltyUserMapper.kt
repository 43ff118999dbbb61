/*
 * Maps a loyalty user by running the community mapping, then adding the accepted consent
 * documents.
 */
package com.bratanor.loyalty.model

import com.bratanor.commonCommunity.mappers.CommonCommunityUserMapper
import com.bratanor.user.interfaces.LoyaltyUserI
import com.bratanor.user.mappers.CommonUserMapper

class LoyaltyUserMapper : CommonCommunityUserMapper<LoyaltyUserI>() {
    override fun mapBean(user: LoyaltyUserI): Map<String,List<String>?> {
        super.mapBean(user)
        // Writes into and returns CommonUserMapper.userMap, a map held on that class rather than a
        // new one.
        CommonUserMapper.userMap["consentDocumentsAccepted"]= user.consentDocumentsAccepted.map{ it.toString()}

        return CommonUserMapper.userMap
    }
}
