package com.bratanor.commonCommunity.helper

import android.content.Context
import com.bratanor.commonCommunity.CommonCommunityProxy
import com.bratanor.commonuser.R
import com.bratanor.hyperinutils.models.ShoppingCenter
import com.bratanor.user.helper.CommonUserHelper
import com.bratanor.user.model.User

open class CommonCommunityHelper(context: Context, proxy: CommonCommunityProxy<*>) : CommonUserHelper(context, proxy) {

    /**
     * The user being registered or edited, kept in memory across the form screens.
     */
    object TempUser {
        /**
         * On the JVM the property accessors are named currentUser, so they do not clash with
         * getUser and setUser below.
         */
        @get:JvmName("currentUser")
        @set:JvmName("currentUser")
        var user: User? = null

        fun getUser(): User? = user

        fun setUser(user: User?) {
            this.user = user
        }

        fun clearUser() {
            user = null
        }
    }

    companion object {
        /**
         * "Date of birth" when the stored format has a day, otherwise "Year of birth".
         */
        fun getBirthFieldName(context: Context, shoppingCenter: ShoppingCenter): String =
            context.getString(
                if (shoppingCenter.options.dateOfBirthFormatter.toPattern().contains('d')) R.string.common_community_date_of_birth
                else R.string.common_community_year_of_birth
            )
    }
}
