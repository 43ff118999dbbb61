package com.bratanor.user.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bratanor.hyperinutils.architecture.ArchitectureEvent
import com.bratanor.user.model.UserDocumentEntity
import com.bratanor.user.repositories.UserDocumentsRepository
import com.bratanor.user.repositories.UserRepository

/**
 * Re-approval of the loyalty documents the user has not approved yet (one or two). The switches
 * of the layout are bound to ageCheck, termsAndConditions and privacyPolicy; continue is allowed
 * (allValid) once every shown switch is on.
 */
class ReApprovalTermsOfServiceViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Created on first use.
     */
    private val userRepository by lazy { UserRepository.getInstance(application.applicationContext) }
    private val documentsRepository by lazy { UserDocumentsRepository.getInstance(application.applicationContext) }

    /** Whether the age switch is shown and must be on. */
    val needAgeCheck = MutableLiveData(true)
    val ageCheck = MutableLiveData(false)
    val termsAndConditions = MutableLiveData(false)
    val privacyPolicy = MutableLiveData(false)

    private val secondDocument = MutableLiveData(false)

    /** Whether there is a second document, with its own switch. */
    val privacyPolicyVisible: LiveData<Boolean>
        get() = secondDocument

    val loyaltyDocuments = MediatorLiveData<List<UserDocumentEntity>>()

    private val _genericError = MutableLiveData<ArchitectureEvent<Int>>()
    val genericError: LiveData<ArchitectureEvent<Int>>
        get() = _genericError

    val allValid = MediatorLiveData<Boolean>()

    private val _reApprovalSucceed = MutableLiveData(false)

    /** Becomes true once the approval has been sent. */
    val reApprovalSucceed: LiveData<Boolean>
        get() = _reApprovalSucceed

    private val _termsRejected = MutableLiveData<ArchitectureEvent<Boolean>>()

    /** Fires when the user declines the documents. */
    val termsRejected: LiveData<ArchitectureEvent<Boolean>>
        get() = _termsRejected

    init {
        // The success handler gets a LiveData, which becomes a source of loyaltyDocuments, so
        // every later emission updates both the list and the second-switch flag.
        documentsRepository.getUnapprovedLoyaltyDocuments({ documents ->
            loyaltyDocuments.addSource(documents) {
                // Exactly two documents show the second switch. One document, or any other count,
                // hides it, and then privacyPolicy no longer counts for allValid.
                secondDocument.value = it.size == 2
                loyaltyDocuments.value = it
            }
        }, { _genericError.value = ArchitectureEvent(it.errorMessagesId) })

        // One observer serves every source, so a change to any of them recomputes allValid from
        // all current values.
        val validation = Observer<Any?> { allValid.value = isValid() }
        // The document list and the second-switch flag are sources too, so allValid is recomputed
        // when documents arrive or the second switch appears or goes.
        listOf<LiveData<*>>(needAgeCheck, ageCheck, termsAndConditions, privacyPolicy, secondDocument, loyaltyDocuments)
            .forEach { allValid.addSource(it, validation) }
    }

    /**
     * Sends the approval of the shown documents; reApprovalSucceed turns true on success.
     */
    fun sendDocumentsApprovalStatus() {
        // Sends the ids of the current list. Before any documents arrive, this is an empty list.
        documentsRepository.sendDocumentsApprovalStatus(
            loyaltyDocuments.value.orEmpty().map { it.id },
            { _reApprovalSucceed.value = true },
            { _genericError.value = ArchitectureEvent(it.errorMessagesId) }
        )
    }

    /**
     * The user declined the documents and is to be logged out (termsRejected).
     */
    fun logout() {
        _termsRejected.value = ArchitectureEvent(true)
    }

    fun removeUser() {
        userRepository.removeUser()
    }

    /**
     * A null switch counts as off, while a null needAgeCheck or secondDocument counts as not
     * required. A null or empty document list is never valid.
     */
    private fun isValid(): Boolean =
        termsAndConditions.value == true &&
            (secondDocument.value != true || privacyPolicy.value == true) &&
            (needAgeCheck.value != true || ageCheck.value == true) &&
            !loyaltyDocuments.value.isNullOrEmpty()
}
