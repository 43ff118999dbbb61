package com.bratanor.user.activity

import android.content.Intent
import android.os.Bundle
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity
import com.bratanor.user.CommonUserProxy
import com.bratanor.user.DefaultCommonUserProxy
import com.bratanor.user.helper.LoyaltyErrorHandler
import com.bratanor.user.repositories.UserRepository

/**
 * Base of the user modules' screens. It knows the configured user proxy, and it resumes the
 * action that waited for the user to approve the current documents (request code 3001).
 */
abstract class CommonUserBrataNorActivity : DefaultBratanorActivity() {

    /** Set at the start of onCreate. */
    lateinit var commonUserProxy: CommonUserProxy<*>

    /**
     * Set before super.onCreate so that anything it calls can already use the proxy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        commonUserProxy = DefaultCommonUserProxy.getInstance(applicationContext).commonUserProxy
        super.onCreate(savedInstanceState)
    }

    /**
     * When the re-approval screen closes, the retry stored under 3001 runs (once). The screen
     * closes only after the approval was sent, or after a decline, whose logout drops the retry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // remove runs before invoke, so the retry runs at most once. It runs whatever the result
        // code.
        if (requestCode == LoyaltyErrorHandler.REQUEST_CODE_RE_APPROVAL) {
            UserRepository.getInstance(applicationContext).requestCodeMap.remove(LoyaltyErrorHandler.REQUEST_CODE_RE_APPROVAL)?.invoke()
        }
    }
}
