/*
 * Shows the loyalty intro screen with sign-up, login and skip choices and the loyalty terms text.
 * onCreate records in preferences that the screen was shown, then observes the loyalty documents
 * from UserDocumentsRepository. Each non-null result is turned into text items by
 * UserDocumentsHelper and written to terms_of_service_and_privacy_policy, while load failures go
 * to ErrorHelper as a generic error.
 */
package com.bratanor.loyalty.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import androidx.lifecycle.Observer
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.hyperinutils.helpers.NavigationHelper
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.login.LoyaltyLoginActivity
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterFormActivity
import com.bratanor.user.helper.UserDocumentsHelper
import com.bratanor.user.repositories.UserDocumentsRepository
import kotlinx.android.synthetic.main.loyalty_intro_view.*

class LoyaltyIntroActivity : BratanorActivity() {

    // Both are created on first use, which happens in onCreate.
    private val userDocumentsRepository: UserDocumentsRepository by lazy { UserDocumentsRepository.getInstance(applicationContext) }
    private val userDocumentsHelper: UserDocumentsHelper by lazy { UserDocumentsHelper() }

    override fun initSetContentView() {
        setContentView(R.layout.loyalty_intro_view)
    }

    override fun loadViews() {
        super.loadViews()
        sign_up.setOnClickListener {
            val intent = Intent(this, LoyaltyRegisterFormActivity::class.java)
            // Marks the register form as a new registration, which the login path does not do.
            intent.putExtra("NEW_REGISTRATION", true)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
        }
        login.setOnClickListener {
            val intent = Intent(this, LoyaltyLoginActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
        }
        skip.setOnClickListener {
            NavigationHelper.navigateToHome(this, loyaltyProxy.mainClass)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set each time the screen is created, before the documents load.
        mAppPreferences.putBoolean("LOYALTY_JOIN_VIEW_SHOWN", true)
        userDocumentsRepository.getLoyaltyDocuments {
            ErrorHelper.showGenericError(this, it.errorMessagesId)
        }.observe(this, Observer {
            if (it != null) {
                val userDocuments = userDocumentsHelper.setupUserDocumentItems(this, it)
                // One item is shown alone and two are joined with " - ", giving for example "Terms
                // - Privacy". Any other count leaves the text as it was, but links are still
                // enabled below.
                when (userDocuments.size) {
                    1 -> terms_of_service_and_privacy_policy.text = userDocuments[0]
                    2 -> {
                        val joinedText = TextUtils.concat(userDocuments[0], " - ", userDocuments[1])
                        terms_of_service_and_privacy_policy.text = joinedText
                    }
                }
                // Lets taps on link spans in the text open them.
                terms_of_service_and_privacy_policy.movementMethod = LinkMovementMethod.getInstance()
            }
        })
    }

    override fun showLifts(): Boolean {
        return false
    }
}
