/*
 * Backs the intranet profile screen, exposing the user, news, benefits, loyalty documents and
 * one-shot error events as LiveData. Construction starts the loyalty documents and news loads,
 * while benefits load only when requested. Repository results come back through handler objects
 * built with this view model. Failures are funneled into handleApiErrorEntity, which turns each
 * error type into its own event stream. Observers of the user, news and benefits can be detached
 * per lifecycle owner through removeSource.
 */
package com.bratanor.intranet.viewmodels

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.bratanor.hyperinutils.architecture.ArchitectureEvent
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.hyperinutils.data.response.LoyaltyTermNotApprovedError
import com.bratanor.hyperinutils.data.response.UserNotAPersonnelUserError
import com.bratanor.hyperinutils.data.response.UserNotFoundError
import com.bratanor.hyperinutils.data.response.UserSessionExpiredError
import com.bratanor.intranet.model.IntranetNews
import com.bratanor.intranet.model.PersonnelBenefit
import com.bratanor.intranet.repositories.IntranetRepository
import com.bratanor.user.helper.LoyaltyErrorHandler
import com.bratanor.user.model.User
import com.bratanor.user.model.UserDocumentEntity
import com.bratanor.user.repositories.UserDocumentsRepository
import com.bratanor.user.repositories.UserRepository

import app.intranet.viewmodel.BenefitsErrorHandler
import app.intranet.viewmodel.BenefitsHandler
import app.intranet.viewmodel.NewsErrorHandler
import app.intranet.viewmodel.NewsListHandler
import app.intranet.viewmodel.NoOpAction

@SuppressLint("StaticFieldLeak")
class IntranetUserProfileViewModel(application: Application) : AndroidViewModel(application) {

    private val applicationContext = application.applicationContext

    /**
     * Repositories are fetched lazily as singletons from the application context. The documents
     * repository uses a function object as its initializer.
     */
    private val userRepository by lazy { UserRepository.getInstance(applicationContext) }
    private val intranetRepository by lazy { IntranetRepository.getInstance(applicationContext) }
    private val userDocumentsRepository by lazy(UserDocumentsProvider(application))

    /**
     * Reads the user repository during construction, which forces that lazy repository to be
     * created at this point.
     */
    val intranetUser: LiveData<User> = userRepository.user
    val intranetNewsList = MediatorLiveData<List<IntranetNews>>()
    val personnelBenefitsList = MutableLiveData<List<PersonnelBenefit>>()

    val loyaltyDocuments = MediatorLiveData<List<UserDocumentEntity>>()

    /**
     * Each error stream is a private mutable backing field exposed through a getter and carries
     * values wrapped in ArchitectureEvent.
     */
    private val _notAPersonnelUserError: MutableLiveData<ArchitectureEvent<Boolean>> = MediatorLiveData()
    val notAPersonnelUserError: MutableLiveData<ArchitectureEvent<Boolean>>
        get() = _notAPersonnelUserError
    private val _genericError: MutableLiveData<ArchitectureEvent<Int>> = MediatorLiveData()
    val genericError: LiveData<ArchitectureEvent<Int>>
        get() = _genericError

    private val _termsNotApproved: MutableLiveData<ArchitectureEvent<Boolean>> = MediatorLiveData()
    val termsNotApproved: LiveData<ArchitectureEvent<Boolean>>
        get() = _termsNotApproved
    private val _expiredUserError: MutableLiveData<ArchitectureEvent<Boolean>> = MediatorLiveData()
    val expiredUserError: LiveData<ArchitectureEvent<Boolean>>
        get() = _expiredUserError
    private val _deletedUserError: MutableLiveData<ArchitectureEvent<Boolean>> = MediatorLiveData()
    val deletedUserError: LiveData<ArchitectureEvent<Boolean>>
        get() = _deletedUserError


    init {
        // Loyalty document errors go through the common error mapping with NoOpAction as the
        // function to store. A terms-not-approved result here therefore registers that action.
        val source = userDocumentsRepository.getLoyaltyDocuments {
            handleApiErrorEntity(it, NoOpAction)
        }
        // Forwards every emission of the repository source unchanged into the exposed mediator.
        loyaltyDocuments.addSource(source) { loyaltyDocuments.value = it }
        intranetRepository.getIntranetNewsData(NewsListHandler(this), NewsErrorHandler(this))
    }

    internal fun getIntranetNews() {
        intranetRepository.getIntranetNewsData(NewsListHandler(this), NewsErrorHandler(this))
    }

    internal fun getPersonnelBenefits() {
        intranetRepository.getPersonnelBenefitsData(BenefitsHandler(this), BenefitsErrorHandler(this))
    }

    /**
     * Checks the error types in order and posts exactly one event per call. Any unmatched type
     * falls through to the generic stream, carrying the error's message id. For example, a
     * UserSessionExpiredError sets only expiredUserError, to an event holding true.
     */
    internal fun handleApiErrorEntity(errorEntity: ApiErrorEntity, function: () -> Unit) {
        if (errorEntity is LoyaltyTermNotApprovedError) {
            // The function is stored in the user repository's request code map before the event is
            // posted. An observer reacting to termsNotApproved therefore already finds it under
            // the re-approval code, and a later call replaces it.
            userRepository.requestCodeMap[LoyaltyErrorHandler.REQUEST_CODE_RE_APPROVAL] =
                function
            _termsNotApproved.value = ArchitectureEvent(true)
        } else if (errorEntity is UserNotAPersonnelUserError) {
            _notAPersonnelUserError.value = ArchitectureEvent(true)
        } else if (errorEntity is UserSessionExpiredError) {
            _expiredUserError.value = ArchitectureEvent(true)
        } else if (errorEntity is UserNotFoundError) {
            _deletedUserError.value = ArchitectureEvent(true)
        } else {
            _genericError.value = ArchitectureEvent(errorEntity.errorMessagesId)
        }
    }

    /**
     * Removes the observers registered by the given owner on the user, news and benefits streams.
     * Loyalty documents and the error streams are left untouched.
     */
    fun removeSource(lifecycleOwner: LifecycleOwner) {
        intranetUser.removeObservers(lifecycleOwner)
        intranetNewsList.removeObservers(lifecycleOwner)
        personnelBenefitsList.removeObservers(lifecycleOwner)
    }

    /**
     * Used as the lazy initializer and invoked on first access to obtain the documents repository
     * singleton.
     */
    private class UserDocumentsProvider(private val application: Application) : () -> UserDocumentsRepository {
        override fun invoke() = UserDocumentsRepository.getInstance(application.applicationContext)
    }
}
