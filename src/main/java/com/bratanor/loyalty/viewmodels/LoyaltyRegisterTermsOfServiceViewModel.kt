/*
 * Backs a loyalty sign-up consent screen. It seeds five Boolean LiveData flags from the shared
 * temporary user and watches each one through ProfileDataObserver. On every change it writes the
 * flags back onto that user and republishes whether the privacy policy, the terms and the age
 * check are all accepted. Loyalty documents from UserDocumentsRepository are passed to the UI,
 * decide whether the privacy-policy toggle is shown, and supply the consent ids. Construction
 * casts the temporary user to LoyaltyUserI, so that user must already be set.
 */
package com.bratanor.loyalty.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bratanor.commonCommunity.helper.CommonCommunityHelper
import com.bratanor.hyperinutils.architecture.ArchitectureEvent
import com.bratanor.user.interfaces.CommonCommunityUserI
import com.bratanor.user.interfaces.LoyaltyUserI
import com.bratanor.user.model.UserDocumentEntity
import com.bratanor.user.repositories.UserDocumentsRepository

class LoyaltyRegisterTermsOfServiceViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built lazily, but the init block reads it, so it is in practice created with the view model.
     */
    private val documentsRepository : Lazy<UserDocumentsRepository> = lazy {
        UserDocumentsRepository.getInstance(application.applicationContext)
    }

    val user : CommonCommunityUserI? = CommonCommunityHelper.TempUser.user
    val ageCheck = MutableLiveData<Boolean>()
    val termsAndConditions = MutableLiveData<Boolean>()
    val privacyPolicy = MutableLiveData<Boolean>()
    val smsSendingAccepted = MutableLiveData<Boolean>()
    val emailSendingAccepted = MutableLiveData<Boolean>()
    private val privacyPolicyVisible : Lazy<MutableLiveData<Boolean>> = lazy {
        MutableLiveData<Boolean>().apply { value = false }
    }
    /**
     * Returns the MutableLiveData itself rather than its value, so the document observer can set
     * it. It starts as false.
     */
    fun getPrivacyPolicyVisible() = privacyPolicyVisible.value
    val profileDataCompleted = MediatorLiveData<Boolean>()
    val loyaltyDocuments = MediatorLiveData<List<UserDocumentEntity>>()
    /**
     * Replaced as a whole on each document delivery, so it only holds the ids of the latest list.
     */
    private val consentDocumentIds : MutableList<Long> = mutableListOf()

    private val genericErrorEvent : MediatorLiveData<ArchitectureEvent<Int>> = MediatorLiveData()
    val genericError : LiveData<ArchitectureEvent<Int>>
        get() = genericErrorEvent

    /**
     * Only the privacy policy, the terms and the age check decide completion. The SMS and email
     * choices are copied onto the user either way. Consent ids are stored only when both the
     * privacy policy and the terms are true; otherwise an empty list is stored.
     */
    private fun getProfileDataCompleted(privacyPolicyValue : Boolean, termsAndConditionsValue : Boolean, ageCheckValue : Boolean, smsSendingAcceptedValue : Boolean, emailSendingAcceptedValue : Boolean) : Boolean {
        val completed = privacyPolicyValue && termsAndConditionsValue && ageCheckValue
        CommonCommunityHelper.TempUser.user?.smsSendingAccepted = smsSendingAcceptedValue
        CommonCommunityHelper.TempUser.user?.emailSendingAccepted = emailSendingAcceptedValue
        if(privacyPolicyValue && termsAndConditionsValue) {
            CommonCommunityHelper.TempUser.user?.consentDocumentsAccepted = consentDocumentIds
        } else {
            CommonCommunityHelper.TempUser.user?.consentDocumentsAccepted = emptyList()
        }
        (CommonCommunityHelper.TempUser.user as LoyaltyUserI).ageLimitAccepted = ageCheckValue
        return completed
    }

    // index tells which of the five consent sources delivered the new value
    private class ProfileDataObserver(private val index: Int, private val viewModel : LoyaltyRegisterTermsOfServiceViewModel) : Observer<Boolean?> {
        override fun onChanged(value: Boolean?) {
            // The changed source gives its new value and the rest are read from the view model.
            // Every source must be non-null here. For example, index 2 with false reads privacy
            // and terms as true from the view model, and the result is false.
            val privacyPolicyAccepted = if(index == 0) value!! else viewModel.privacyPolicy.value!!
            val termsOfServiceAccepted = if(index == 1) value!! else viewModel.termsAndConditions.value!!
            val ageLimitAccepted = if(index == 2) value!! else viewModel.ageCheck.value!!
            val smsSendingAccepted = if(index == 3) value!! else viewModel.smsSendingAccepted.value!!
            val emailSendingAccepted = if(index == 4) value!! else viewModel.emailSendingAccepted.value!!

            viewModel.profileDataCompleted.value = viewModel.getProfileDataCompleted(  privacyPolicyAccepted,
                                                                                        termsOfServiceAccepted,
                                                                                        ageLimitAccepted,
                                                                                        smsSendingAccepted,
                                                                                        emailSendingAccepted)
        }

    }

    init {
        ageCheck.value = (user as LoyaltyUserI).ageLimitAccepted
        termsAndConditions.value = user.termsOfServiceAccepted ?: false
        privacyPolicy.value = user.privacyPolicyAccepted ?: false
        smsSendingAccepted.value = user.smsSendingAccepted ?: false
        emailSendingAccepted.value = user.emailSendingAccepted ?: false
        // Null terms or privacy values on the user count as not accepted.
        profileDataCompleted.value = user.ageLimitAccepted
                                            && user.termsOfServiceAccepted == true
                                            && user.privacyPolicyAccepted == true


        loyaltyDocuments.addSource(documentsRepository.value.getLoyaltyDocuments { genericErrorEvent.value = ArchitectureEvent(it.errorMessagesId) }) {
            loyaltyDocuments.value = it
            // Exactly two documents show the privacy toggle. A single document accepts the privacy
            // policy automatically, and this also triggers observer 0.
            getPrivacyPolicyVisible().value = (it.size == 2)
            if(it.size == 1)
                privacyPolicy.value = true
            consentDocumentIds.clear()
            consentDocumentIds.addAll(it.map { d -> d.id })
        }

        // Each index must match the position that ProfileDataObserver reads it from.
        profileDataCompleted.addSource(privacyPolicy, ProfileDataObserver(0, this))
        profileDataCompleted.addSource(termsAndConditions, ProfileDataObserver(1, this))
        profileDataCompleted.addSource(ageCheck, ProfileDataObserver(2, this))
        profileDataCompleted.addSource(smsSendingAccepted, ProfileDataObserver(3, this))
        profileDataCompleted.addSource(emailSendingAccepted, ProfileDataObserver(4, this))
    }
}
