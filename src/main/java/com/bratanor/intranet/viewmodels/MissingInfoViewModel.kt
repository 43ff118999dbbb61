/*
 * Loads the loyalty documents still awaiting approval and lets the screen send their approval
 * back. Loading starts at construction, with results delivered through a callback object built
 * with this view model. Errors from both requests become generic error events carrying a message
 * id, and a successful send sets reApprovalSucceed to true.
 */
package com.bratanor.intranet.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.bratanor.hyperinutils.architecture.ArchitectureEvent
import com.bratanor.user.model.UserDocumentEntity
import com.bratanor.user.repositories.UserDocumentsRepository

import app.intranet.viewmodel.LoyaltyDocumentsCallback

class MissingInfoViewModel(application: Application) : AndroidViewModel(application) {

    private val userDocumentsRepository by lazy(UserDocumentsProvider(application))

    val loyaltyDocuments = MediatorLiveData<List<UserDocumentEntity>>()
    private val _genericError = MediatorLiveData<ArchitectureEvent<Int>>()
    val genericError: LiveData<ArchitectureEvent<Int>>
        get() = _genericError
    /**
     * Created on first access with a starting value of false, so observers see a defined value
     * before any send.
     */
    val reApprovalSucceed: MutableLiveData<Boolean> by lazy(ReApprovalStatusFactory)

    init {
        userDocumentsRepository.getUnapprovedLoyaltyDocuments(
            LoyaltyDocumentsCallback(this),
            { _genericError.value = ArchitectureEvent(it.errorMessagesId) }
        )
    }

    fun sendDocumentsApprovalStatus() {
        // Requires the documents to have been loaded, because a null list throws here. The ids are
        // sent in list order; for example, documents with ids 4 and 9 send [4, 9].
        userDocumentsRepository.sendDocumentsApprovalStatus(
            loyaltyDocuments.value!!.map { it.id },
            { reApprovalSucceed.value = true },
            { errorEntity -> _genericError.value = ArchitectureEvent(errorEntity.errorMessagesId) }
        )
    }

    /**
     * Supplies the initial false value when the lazy status stream is first accessed.
     */
    private object ReApprovalStatusFactory : () -> MutableLiveData<Boolean> {
        override fun invoke() = MutableLiveData<Boolean>().apply { value = false }
    }

    private class UserDocumentsProvider(private val application: Application) : () -> UserDocumentsRepository {
        override fun invoke() = UserDocumentsRepository.getInstance(application.applicationContext)
    }
}
