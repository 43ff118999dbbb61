package com.bratanor.user.repositories

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.android.volley.Response
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.hyperinutils.helpers.ErrorHandler
import com.bratanor.user.data.UserDocumentsWebservice
import com.bratanor.user.db.UserDocumentsDao
import com.bratanor.user.model.UserDocumentEntity
import kotlinx.coroutines.runBlocking
import user.documents.DocumentsDaoProvider
import user.documents.DocumentsFailureCallback
import user.documents.DocumentsFetchContext
import user.documents.DocumentsSuccessCallback
import user.documents.DocumentsWebserviceProvider
import user.documents.FetchDocumentsAction
import user.documents.UserRepositoryProvider
import user.documents.saveDocuments
import user.sync.SyncContext
import user.sync.SyncUserCallback

/**
 * The loyalty documents: the current ones (stored, as LiveData), the ones the user has not yet
 * approved, and their approval. Holds only the application context.
 */
@SuppressLint("StaticFieldLeak")
class UserDocumentsRepository private constructor(val applicationContext: Context) : SyncContext {

    /**
     * Double-checked singleton: only the application context is stored, which is why the static
     * field warning is suppressed.
     */
    companion object {
        @Volatile
        private var instance: UserDocumentsRepository? = null

        fun getInstance(context: Context): UserDocumentsRepository = instance ?: synchronized(this) {
            instance ?: UserDocumentsRepository(context.applicationContext).also { instance = it }
        }
    }

    /**
     * These are lazy. Because UserRepository also reaches this class lazily, neither getInstance
     * builds the other singleton.
     */
    internal val userDocumentsWebservice: UserDocumentsWebservice by lazy(DocumentsWebserviceProvider(this))
    internal val dao: UserDocumentsDao by lazy(DocumentsDaoProvider(this))
    override val userRepository: UserRepository by lazy(UserRepositoryProvider(this))

    /**
     * The stored documents, refreshed from the server by this call: the stored set becomes
     * exactly the server's current one. Load errors go to onError.
     */
    fun getLoyaltyDocuments(onError: (ApiErrorEntity) -> Unit): LiveData<List<UserDocumentEntity>> {
        userDocumentsWebservice.getLoyaltyDocuments({ documents ->
            runBlocking { saveDocuments(this@UserDocumentsRepository, documents) }
        }, Response.ErrorListener { onError(ErrorHandler.toGenericApiError(it)) })
        // This is returned before the server answers, so observers first see whatever is stored
        // now.
        return dao.getAll()
    }

    /**
     * Asks the server which current documents the stored user has not approved; onSuccess gets
     * those documents as LiveData. Without a stored user with a token nothing happens.
     */
    fun getUnapprovedLoyaltyDocuments(
        onSuccess: (LiveData<List<UserDocumentEntity>>) -> Unit,
        onError: (ApiErrorEntity) -> Unit
    ) {
        // Each success runs getLoyaltyDocuments again, which fetches the documents anew and keeps
        // only those whose id is in ids. onError also goes to that nested load, so it can fire for
        // either request.
        userRepository.getUser(FetchDocumentsAction(this, { ids ->
            onSuccess(Transformations.map(getLoyaltyDocuments(onError)) { documents ->
                documents.filter { it.id in ids }
            })
        }, onError))
    }

    /**
     * Records the stored user's approval of the documents; on success the user is synced, so its
     * consents follow.
     */
    fun sendDocumentsApprovalStatus(ids: List<Long>, onSuccess: (String) -> Unit, onError: (ApiErrorEntity) -> Unit) {
        // The user sync is started before onSuccess runs.
        val context = DocumentsFetchContext({ result ->
            SyncUserCallback(this)()
            onSuccess(result)
        }, onError)
        // Without a stored user, no request is sent and neither callback runs.
        userRepository.getUser { user ->
            userDocumentsWebservice.approveDocuments(
                user.communityId ?: "", user.userToken ?: "", ids,
                DocumentsSuccessCallback(context, user), DocumentsFailureCallback(context, user)
            )
        }
    }

    /**
     * Told when a user has logged in: with fetched set, the current documents are fetched now,
     * so the stored ones are those in force for the new session. Errors are left to the next
     * screen that loads the documents.
     */
    fun updateDocumentsFetchedAfterLogin(fetched: Boolean) {
        if (fetched) {
            getLoyaltyDocuments { }
        }
    }
}
