/*
 * Provides one shared access point for intranet news and personnel benefits requests. Each fetch
 * first obtains the current user from the user repository. It then passes the user's community id
 * and token to the webservice. Successes go straight to the caller, while the caller's error
 * callback is wrapped, together with the user, in a dedicated error listener.
 */
package com.bratanor.intranet.repositories

import android.content.Context

import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.intranet.data.IntranetWebservice
import com.bratanor.intranet.model.IntranetNewsList
import com.bratanor.intranet.model.PersonnelBenefits
import com.bratanor.user.repositories.UserRepository

import app.intranet.repository.IntranetWebserviceFactory
import app.intranet.repository.ProfileCallbacks
import app.intranet.repository.BenefitsErrorListener
import app.intranet.repository.NewsErrorListener
import app.intranet.repository.UserRepositoryFactory

class IntranetRepository private constructor(val applicationContext: Context) {

    companion object {
        @Volatile
        private var instance: IntranetRepository? = null

        /**
         * Returns the stored instance when set. Otherwise it creates one from the application
         * context under the companion lock and stores it, so no activity context is held.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            IntranetRepository(context.applicationContext).also { instance = it }
        }
    }

    /**
     * Both initializers receive this repository, so the webservice and the user repository are
     * built on first use rather than at construction.
     */
    private val webservice: IntranetWebservice by lazy(IntranetWebserviceFactory(this))
    private val userRepository: UserRepository by lazy(UserRepositoryFactory(this))


    fun getIntranetNewsData(
        successListener: (IntranetNewsList) -> Unit,
        errorHandling: (ApiErrorEntity) -> Unit
    ) {
        // Runs only once the user is available. If the token is null, the request is skipped and
        // neither callback runs; a null community id throws here.
        userRepository.getUser { user ->
            user.userToken?.let {
                webservice.getIntranetNewsData(user.communityId!!, it, successListener,
                    NewsErrorListener(ProfileCallbacks(errorHandling), user))
            }

        }
    }

    /**
     * Follows the same flow as the news request, differing only in the webservice call and the
     * benefits error listener.
     */
    fun getPersonnelBenefitsData(
        successListener: (PersonnelBenefits) -> Unit,
        errorHandling: (ApiErrorEntity) -> Unit
    ) {
        userRepository.getUser { user ->
            user.userToken?.let {
                webservice.getPersonnelBenefitsData(user.communityId!!, it, successListener,
                    BenefitsErrorListener(ProfileCallbacks(errorHandling), user))
            }

        }
    }
}
