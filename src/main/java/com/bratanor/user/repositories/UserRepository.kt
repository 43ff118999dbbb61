package com.bratanor.user.repositories

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import com.android.volley.Response
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.hyperinutils.old.utilities.AppPreferences
import com.bratanor.user.data.CommonUserWebservice
import com.bratanor.user.db.UserDao
import com.bratanor.user.model.User
import com.bratanor.user.model.VerificationDto
import java.util.Date
import user.documents.AppPreferencesProvider
import user.documents.CommonUserWebserviceProvider
import user.documents.DocumentsLoginContext
import user.documents.DocumentsLoginRefresher
import user.documents.DocumentsRepositoryProvider
import user.documents.SaveUserCallback
import user.documents.UserDaoProvider
import user.documents.UserErrorListener
import user.documents.UserSaveContext
import user.profile.edit.UpdateErrorCallback
import user.profile.edit.UpdateUserCallback
import user.profile.edit.UserUpdateContext
import user.sync.EmptySyncCallback
import user.sync.SyncContext

/**
 * The single source of the user: the stored user (as LiveData and on request) and every user
 * call to the server. Holds only the application context.
 */
@SuppressLint("StaticFieldLeak")
class UserRepository private constructor(val applicationContext: Context) : DocumentsLoginContext, SyncContext {

    /**
     * Double-checked singleton: only the application context is stored, which is why the static
     * field warning is suppressed.
     */
    companion object {
        @Volatile
        private var instance: UserRepository? = null

        fun getInstance(context: Context): UserRepository = instance ?: synchronized(this) {
            instance ?: UserRepository(context.applicationContext).also { instance = it }
        }
    }

    /**
     * These are lazy, so the DAO, webservice and preferences are made on first use, not in
     * getInstance.
     */
    private val userDao: UserDao by lazy(UserDaoProvider(this))
    private val webservice: CommonUserWebservice by lazy(CommonUserWebserviceProvider(this))
    private val appPreferences: AppPreferences by lazy(AppPreferencesProvider(this))
    /**
     * This is lazy, and UserDocumentsRepository reaches back lazily too, so neither repository is
     * built while the other is constructed.
     */
    override val documentsRepository: UserDocumentsRepository by lazy(DocumentsRepositoryProvider(this))

    /**
     * This class serves as its own UserRepository for the contexts it implements.
     */
    override val userRepository: UserRepository
        get() = this

    /**
     * Actions waiting for a screen result, by request code; 3001 is the retry to run once the user
     * has approved the current documents. A later entry replaces an earlier one.
     */
    val requestCodeMap: MutableMap<Int, () -> Unit> = mutableMapOf()

    /**
     * The stored user; null after it is removed.
     */
    @get:JvmName("getUserLiveData")
    val user: LiveData<User>
        get() = userDao.user

    /**
     * The property's getter is renamed to getUserLiveData so it does not clash with this method on
     * the JVM. Both return the DAO's LiveData.
     */
    fun getUser(): LiveData<User> = userDao.user

    /**
     * Hands the stored user to callback at once; without a stored user callback is not called.
     */
    fun getUser(callback: (User) -> Unit) {
        // load() reads the store on the calling thread, and a null result skips callback without
        // notice.
        userDao.load()?.let(callback)
    }

    /**
     * Stores the user; when this logs a user in, the documents follow the login.
     */
    fun save(user: User) {
        // The stored user is read before saving. Only a change from not logged in, or no stored
        // user, to logged in counts as a login, so saving again while logged in does not refresh
        // the documents.
        val loggingIn = user.loggedIn && userDao.load()?.loggedIn != true
        userDao.save(user)
        if (loggingIn) {
            DocumentsLoginRefresher(this)(user)
        }
    }

    /**
     * Stores a user the server sent after an update, keeping what only the app knows of the
     * stored one; nothing is stored once the user has been removed.
     */
    fun updateUser(user: User) {
        // The stored user is read now and handed over, so the app-only fields come from what is
        // stored at this moment.
        SaveUserCallback(UserSaveContext(this, null, null), user)(userDao.load())
    }

    /**
     * Logs out locally: the user, its pending retries and a registration PIN sent for it are
     * forgotten.
     */
    fun removeUser() {
        userDao.delete()
        // Retries stored for this user must not run for the next user. Date(1) is one millisecond
        // after the epoch, so the stored send time is always more than an hour ago.
        requestCodeMap.clear()
        // The registration form only jumps to PIN entry for a PIN sent within the hour.
        appPreferences.putDate(AppPreferences.Keys.VERIFICATION_SENT_DATE, Date(1))
    }

    /**
     * Gets the user from the server. The answer keeps the login flag, joined date and identity of
     * user; it is not stored.
     */
    fun fetchUser(user: User, onSuccess: (User) -> Unit, onError: (ApiErrorEntity) -> Unit) {
        // A missing id or token is sent as an empty string, and the request is still made.
        webservice.getUser(user.communityId ?: "", user.userToken ?: "", { fetched ->
            fetched.update(user)
            // update has already run, so onSuccess gets the server's profile with the app-only
            // fields of user.
            onSuccess(fetched)
        }, Response.ErrorListener { onError(ErrorHandler.toUserApiError(it, true)) })
    }

    /**
     * Sends the fields set on user (only the changed ones, with communityId and userToken); the
     * updated user the server answers with is stored before onSuccess runs.
     */
    fun editUser(user: User, onSuccess: () -> Unit, onError: (ApiErrorEntity) -> Unit) {
        // Success and error callbacks share one context, so both report to the same onSuccess and
        // onError.
        val context = UserUpdateContext(this, onSuccess, onError)
        val errorCallback = UpdateErrorCallback(context)
        webservice.updateUser(user, UpdateUserCallback(context),
            Response.ErrorListener { errorCallback(ErrorHandler.toUserApiError(it, true)) })
    }

    /**
     * Refreshes the stored user from the server. Errors reach onError when one is given; a sync
     * without it runs unobserved.
     */
    fun syncUser(onError: ((ApiErrorEntity) -> Unit)? = null) {
        // EmptySyncCallback is used because a background sync has no success to report.
        val context = UserSaveContext(this, EmptySyncCallback, onError)
        // With no stored user, or one without a token, no request is sent and onError is not
        // called. The store is read again when the answer arrives, rather than reusing stored.
        getUser { stored ->
            stored.userToken?.let { token ->
                webservice.getUser(stored.communityId ?: "", token, { fetched ->
                    SaveUserCallback(context, fetched)(userDao.load())
                }, UserErrorListener(context))
            }
        }
    }

    /**
     * Asks the server to send a login PIN to the phone number.
     */
    fun loginVerificationRequest(phoneNumber: String, callback: (String) -> Unit, errorListener: Response.ErrorListener) {
        webservice.loginRequestPin(phoneNumber, callback, errorListener)
    }

    /**
     * This checks the PIN. The VerificationDto carries the user and the status code for the screen
     * transition, and nothing is stored here.
     */
    fun loginValidateVerificationPinCode(
        phoneNumber: String, code: String,
        callback: (VerificationDto) -> Unit, errorListener: Response.ErrorListener
    ) {
        webservice.loginValidate(phoneNumber, code, callback, errorListener)
    }

    /**
     * Asks the server to send a registration PIN for the user with this email address.
     */
    fun registrationVerificationRequest(email: String, callback: (String) -> Unit, errorListener: Response.ErrorListener) {
        webservice.registrationRequestPin(email, callback, errorListener)
    }

    /**
     * Registration is validated with email, phone and PIN together, and the user handed to
     * callback is not stored here.
     */
    fun registrationValidateVerificationPinCode(
        email: String, phone: String, pin: String,
        callback: (User) -> Unit, errorListener: Response.ErrorListener
    ) {
        webservice.registrationValidate(email, phone, pin, callback, errorListener)
    }
}
