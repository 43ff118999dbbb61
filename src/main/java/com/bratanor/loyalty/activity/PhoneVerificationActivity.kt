/*
 * Runs the pin-entry screen that confirms a phone number change by SMS code. initialize gets the
 * two repositories and keeps mUser current from the user LiveData, and loadViews then wires the
 * resend and continue buttons. A correct pin leads to saveChanges, which finishes the screen on
 * success. A failed save goes to handleApiErrorEntity, which either stores a retry for after terms
 * re-approval or resets the screen and shows the error. mUser must have arrived from the observer
 * before either button is tapped, because reading an unset lateinit property throws.
 */
package com.bratanor.loyalty.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer

import com.bratanor.commonCommunity.helper.CommonCommunityHelper
import com.bratanor.commonCommunity.models.CodeVerificationError
import com.bratanor.commonCommunity.models.UIErrorEntity
import com.bratanor.commonCommunity.repositories.CommonCommunityUserRepository
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.hyperinutils.data.response.LoyaltyTermNotApprovedError
import com.bratanor.hyperinutils.old.utilities.AppPreferences
import com.bratanor.user.helper.LoyaltyErrorHandler
import com.bratanor.user.interfaces.LoyaltyUserI
import com.bratanor.user.repositories.UserRepository
import com.bratanor.loyalty.R

class PhoneVerificationActivity : BratanorActivity() {
    private lateinit var userRepository: UserRepository
    private lateinit var commonCommunityUserRepository: CommonCommunityUserRepository
    lateinit var mUser: LoyaltyUserI

    override fun initSetContentView() {
        setContentView(R.layout.loyalty_register_enter_pin)

    }

    override fun initialize() {
        super.initialize()
        userRepository = UserRepository.getInstance(applicationContext)
        commonCommunityUserRepository = CommonCommunityUserRepository.getInstance(applicationContext)
        // Each emission replaces mUser, so the click handlers always read the latest user.
        userRepository.user.observe(this, Observer { mUser = it })
    }

    override fun loadViews() {
        super.loadViews()
        findViewById<TextView>(R.id.page_title).setText(R.string.common_community_profile_changes)
        var descriptionText = getString(R.string.common_community_profile_edit_sms_verification_text)
        // Every case-sensitive "%@" is replaced by the stored number: "code sent to %@" with "555"
        // becomes "code sent to 555".
        findViewById<TextView>(R.id.description).text = descriptionText.replace(
                "%@", mAppPreferences.getString(AppPreferences.Keys.LAST_NUMBER_TO_RECEIVE_PHONE_CHANGE_CODE), false)
        findViewById<Button>(R.id.request_pin_again_btn).setOnClickListener {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            // Resending needs both the current number from mUser and the new number from TempUser;
            // a null in either throws here before any request is made, leaving the spinner shown.
            commonCommunityUserRepository.sendPhoneVerificationCodeRequest(mUser.phoneNumber!!, CommonCommunityHelper.TempUser.getUser()?.phoneNumber!!,
                    { findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE }) {
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                UIErrorEntity.showGenericError(UIErrorEntity.toPhoneVerificationCodeUIErrorEntity(it, this), this)
            }
        }

        findViewById<ImageButton>(R.id.continue_btn).setOnClickListener {
            // Disable the button
            findViewById<ImageButton>(R.id.continue_btn).isEnabled = false

            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE

            // The button is disabled first so a second tap cannot send the same pin twice; it is
            // enabled again on failure, here or in the saveChanges that success goes on to.
            commonCommunityUserRepository.sendPhoneVerificationRequest(findViewById<EditText>(R.id.pin_et).text.toString(),
                    mUser.phoneNumber ?: "",
                    { _ -> saveChanges() }) {
                // Re-enable the button
                findViewById<ImageButton>(R.id.continue_btn).isEnabled = true
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                val error = UIErrorEntity.toPhoneVerificationUIErrorEntity(it, this)
                // Wrong-code errors are shown as an alert, and every other failure as the generic
                // error.
                if (error is CodeVerificationError){
                    UIErrorEntity.showGenericAlertError(error, this)
                } else {
                    UIErrorEntity.showGenericError(error, this)
                }
            }
        }
    }

    fun saveChanges() {
        // Success closes the screen. A failure passes a retry that calls saveChanges again, so an
        // approval later repeats the whole save.
        loyaltyHelper.saveChanges({ finish() }, { handleApiErrorEntity(it) { saveChanges() } })
    }

    // Unapproved loyalty terms: remember the retry action under request code 3001 and ask for approval
    fun handleApiErrorEntity(apiErrorEntity: ApiErrorEntity, retry: () -> Unit) {
        if (apiErrorEntity is LoyaltyTermNotApprovedError) {
            // A second failure before approval replaces the earlier retry under the same key.
            userRepository.requestCodeMap.put(LoyaltyErrorHandler.REQUEST_CODE_RE_APPROVAL, retry)
            // Here the continue button stays disabled and the spinner visible while approval is
            // pending.
            LoyaltyErrorHandler.onUserDocumentNotApproval(this)
        } else {
            // The save failed for good: the screen is ready for another try.
            findViewById<ImageButton>(R.id.continue_btn).isEnabled = true
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            UIErrorEntity.showGenericError(UIErrorEntity.toEditUserUIErrorEntity(apiErrorEntity, this), this)
        }
    }
}
