package com.bratanor.user.mappers

import com.bratanor.user.model.User
import user.display.CommunityPreferenceKeyMapper
import user.display.YearOfBirthFormatter

/**
 * Turns a user into the sign-up parameters: each set field under its JSON name, as a list of
 * strings (list fields give one string per element). Subclasses add their own fields to userMap.
 */
open class CommonUserMapper<T> {

    /**
     * userMap is one static map. Each mapBean call clears and refills the same object, so a map
     * returned earlier changes on the next call.
     */
    companion object {
        /**
         * Shared by every mapper: mapBean clears and refills it and returns it.
         */
        val userMap: MutableMap<String, List<String>?> = LinkedHashMap()
    }

    open fun mapBean(user: T): Map<String, List<String>?> {
        // The map is cleared first so fields of the previous user never carry over. Anything that
        // is not a User gives an empty map.
        userMap.clear()
        if (user is User) {
            val values = listOf(
                "communityId" to user.communityId,
                "userToken" to user.userToken,
                "firstName" to user.firstName,
                "lastName" to user.lastName,
                "emailAddress" to user.emailAddress,
                "phoneNumber" to user.phoneNumber,
                "dateOfBirth" to user.dateOfBirth,
                "postalCode" to user.postalCode,
                "gender" to user.gender,
                "personnelUser" to user.personnelUser,
                "storeName" to user.storeName,
                "smsSendingAccepted" to user.smsSendingAccepted,
                "emailSendingAccepted" to user.emailSendingAccepted,
                "termsOfServiceAccepted" to user.termsOfServiceAccepted,
                "privacyPolicyAccepted" to user.privacyPolicyAccepted,
                "ageLimitAccepted" to user.ageLimitAccepted
            )
            // Null fields are left out rather than sent as null. Other values are turned into
            // strings: true gives ["true"].
            values.forEach { (name, value) -> value?.let { userMap[name] = listOf(it.toString()) } }
            // A list field gives one string per element, and an empty list is put as an empty
            // list.
            user.contentPreferences?.let { userMap["contentPreferences"] = it.map(CommunityPreferenceKeyMapper) }
            user.children?.let { userMap["children"] = it.map(YearOfBirthFormatter) }
        }
        // This call clears the map, so subclasses add their fields after it, not before.
        return userMap
    }
}
