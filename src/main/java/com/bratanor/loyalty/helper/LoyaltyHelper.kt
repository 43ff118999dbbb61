/*
 * Sends profile edits to the user repository as a partial update. saveChanges loads the stored
 * user and copies its communityId and userToken into a fresh User. It then copies each profile
 * field from the shared TempUser.user only where that field differs from the stored value, and
 * hands the result to editUser. TempUser.user has to hold the edited values before saveChanges is
 * called, and the caller learns the outcome only through the two callbacks.
 */
package com.bratanor.loyalty.helper

import android.content.Context
import android.util.Log
import com.bratanor.commonCommunity.helper.CommonCommunityHelper
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.loyalty.LoyaltyProxy
import com.bratanor.user.model.User
import com.bratanor.user.repositories.UserRepository

class LoyaltyHelper(context: Context, loyaltyProxy: LoyaltyProxy) :
    CommonCommunityHelper(context, loyaltyProxy) {

    private val userRepository: UserRepository = UserRepository.getInstance(context.applicationContext)

    fun saveChanges(listener: () -> Unit, errorHandling: (ApiErrorEntity) -> Unit) {
        Log.d("App", "Save profile changes")
        userRepository.getUser { currentUser ->
            // only the fields that differ from the temporary user are sent
            val modifiedUser = User()?.apply {
                communityId = currentUser.communityId
                userToken = currentUser.userToken

                // Example: a stored firstName of Ana with an edited Ana leaves firstName unset,
                // while an edited Eva sets it to Eva. If TempUser.user is null, each field whose
                // stored value is non-null is set to null.
                if (currentUser?.firstName != TempUser.user?.firstName) {
                    firstName = TempUser.user?.firstName
                }
                if (currentUser?.lastName != TempUser.user?.lastName) {
                    lastName = TempUser.user?.lastName
                }
                if (currentUser?.dateOfBirth != TempUser.user?.dateOfBirth) {
                    dateOfBirth = TempUser.user?.dateOfBirth
                }
                if (currentUser?.postalCode != TempUser.user?.postalCode) {
                    postalCode = TempUser.user?.postalCode
                }
                if (currentUser?.gender != TempUser.user?.gender) {
                    gender = TempUser.user?.gender
                }
                if (currentUser?.phoneNumber != TempUser.user?.phoneNumber) {
                    phoneNumber = TempUser.user?.phoneNumber
                }
                if (currentUser?.emailAddress != TempUser.user?.emailAddress) {
                    emailAddress = TempUser.user?.emailAddress
                }

            }

            modifiedUser?.let {
                userRepository?.editUser(
                    modifiedUser,
                    { listener() },
                    { errorHandling(it) }
                )
            }
        }
    }


}
