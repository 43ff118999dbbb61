/*
 * Backs the loyalty profile screen with the current user from UserRepository and the loyalty
 * documents from UserDocumentsRepository, both obtained as singletons with the application
 * context. Failed loads and syncs go through handleApiErrorEntity, which turns each error kind
 * into its own event LiveData. This lets the screen react separately to unapproved terms, an
 * expired session, a deleted user or any other error.
 */
package com.bratanor.loyalty.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.bratanor.hyperinutils.architecture.ArchitectureEvent
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.hyperinutils.data.response.LoyaltyTermNotApprovedError
import com.bratanor.hyperinutils.data.response.UserNotFoundError
import com.bratanor.hyperinutils.data.response.UserSessionExpiredError
import com.bratanor.user.helper.LoyaltyErrorHandler
import com.bratanor.user.model.User
import com.bratanor.user.model.UserDocumentEntity
import com.bratanor.user.repositories.UserDocumentsRepository
import com.bratanor.user.repositories.UserRepository

class LoyaltyProfileActivityViewModel(application: Application) :
    AndroidViewModel(application) {

    private val documentsRepository by lazy {
        UserDocumentsRepository.getInstance(application.applicationContext)
    }

    private val userRepositoryProvider by lazy {
        UserRepository.getInstance(application.applicationContext)

    }

    val loyaltyDocuments = MediatorLiveData<List<UserDocumentEntity>>()
    /**
     * This is lazy, so getUser() is first called when user is read, and later reads return the
     * same LiveData.
     */
    private val userSource by lazy { getUserRepository().getUser() }
    val user: LiveData<User> get() = userSource
    private val _genericError = MediatorLiveData<ArchitectureEvent<Int>>()
    val genericError: LiveData<ArchitectureEvent<Int>> get() = _genericError
    private val _termsNotApproved: MutableLiveData<ArchitectureEvent<Boolean>> =
        MediatorLiveData<ArchitectureEvent<Boolean>>()
    val termsNotApproved: LiveData<ArchitectureEvent<Boolean>> get() = _termsNotApproved
    private val _expiredUserError: MutableLiveData<ArchitectureEvent<Boolean>> =
        MediatorLiveData<ArchitectureEvent<Boolean>>()
    val expiredUserError: LiveData<ArchitectureEvent<Boolean>> get() = _expiredUserError
    private val _deletedUserError: MutableLiveData<ArchitectureEvent<Boolean>> =
        MediatorLiveData<ArchitectureEvent<Boolean>>()
    val deletedUserError: LiveData<ArchitectureEvent<Boolean>> get() = _deletedUserError

    /**
     * Starts the document load at construction. Its error handler gets an empty retry callback, so
     * re-approving the terms does not reload the documents.
     */
    init {
        loyaltyDocuments.addSource(
            documentsRepository.getLoyaltyDocuments { handleApiErrorEntity(it, {}) }
        ) { documents ->
            loyaltyDocuments.value = documents
        }
    }

    /**
     * Passes itself as the retry callback, so if a terms error arrives, accepting the terms can
     * run the sync again.
     */
    fun syncUser() {
        getUserRepository().syncUser({ apiErrorEntity ->
            handleApiErrorEntity(
                apiErrorEntity,
                { syncUser() }
            )
        })
    }

    fun getUserRepository() = userRepositoryProvider


    /**
     * Sets values through LiveData.setValue, so this must run on the main thread. Each branch
     * emits exactly one event.
     */
    private fun handleApiErrorEntity(apiErrorEntity: ApiErrorEntity, loadDataCallback: () -> Unit) {
        when (apiErrorEntity) {
            is LoyaltyTermNotApprovedError -> {
                // Kept so the action can be retried once the terms are accepted
                getUserRepository().requestCodeMap[LoyaltyErrorHandler.REQUEST_CODE_RE_APPROVAL] =
                    loadDataCallback
                _termsNotApproved.value = ArchitectureEvent(true)
            }
            is UserSessionExpiredError -> {
                _expiredUserError.value = ArchitectureEvent(true)
            }
            is UserNotFoundError -> {
                _deletedUserError.value = ArchitectureEvent(true)
            }

            else -> {
                // Any error type not matched above, including other ApiErrorEntity subtypes, falls
                // through to here and reports only its errorMessagesId.
                _genericError.value = ArchitectureEvent(apiErrorEntity.errorMessagesId)
            }
        }
    }

}
