package com.bratanor.user.helper

import android.app.Activity
import android.content.Intent
import com.bratanor.user.activity.ReApprovalTermsOfServiceActivity

/**
 * Handling of the loyalty user errors of the server.
 */
object LoyaltyErrorHandler {
    /** Request code of the re-approval screen; the retry waiting for it is stored under it. */
    const val REQUEST_CODE_RE_APPROVAL = 3001

    /**
     * A current document is not approved: asks the user for approval. The result comes back to
     * activity under 3001, where the retry stored in UserRepository.requestCodeMap is run.
     */
    fun onUserDocumentNotApproval(activity: Activity) {
        // The screen is started for a result, so activity hears back under
        // REQUEST_CODE_RE_APPROVAL. That value must stay the key the retry is stored under in
        // requestCodeMap.
        activity.startActivityForResult(
            Intent(activity, ReApprovalTermsOfServiceActivity::class.java), REQUEST_CODE_RE_APPROVAL
        )
    }
}
