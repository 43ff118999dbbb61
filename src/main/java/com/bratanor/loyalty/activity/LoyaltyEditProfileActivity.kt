/*
 * Edits the stored user's loyalty profile on the shared form of LoyaltyFormActivity. initialize
 * keeps a snapshot of the stored user in user, and initUser may reload TempUser.user, which the
 * submit path compares against. After each field or validity change, the continue button is
 * enabled only when every field is valid and anyChangeDone finds a difference between the snapshot
 * and the form text. On continue, a changed phone number first goes through a verification code
 * request and PhoneVerificationActivity. Otherwise saveChanges submits through loyaltyHelper and
 * finishes, passing failures to handleApiErrorEntity with itself as the retry.
 */
package com.bratanor.loyalty.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import com.bratanor.commonCommunity.helper.CommonCommunityHelper.TempUser
import com.bratanor.commonCommunity.models.TooManyRequestError
import com.bratanor.commonCommunity.models.UIErrorEntity
import com.bratanor.commonCommunity.repositories.CommonCommunityUserRepository
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.hyperinutils.data.response.LoyaltyTermNotApprovedError
import com.bratanor.hyperinutils.helpers.BratanorFieldType
import com.bratanor.loyalty.R
import com.bratanor.user.helper.LoyaltyErrorHandler
import com.bratanor.user.interfaces.CommonCommunityUserI
import com.bratanor.user.model.Gender
import com.bratanor.user.repositories.UserRepository

class LoyaltyEditProfileActivity : LoyaltyFormActivity() {

    companion object {
        /**
         * Intent extra key; a missing extra counts as true, so initUser leaves TempUser.user as it
         * is.
         */
        var INIT_WITH_TEMP_USER = "INIT_WITH_TEMP_USER"
    }

    private lateinit var userRepository: UserRepository
    private lateinit var commonCommunityUserRepository: CommonCommunityUserRepository

    /**
     * Baseline user, compared with the form fields in anyChangeDone and with TempUser.user's phone
     * number in onContinueClick.
     */
    private lateinit var user: CommonCommunityUserI

    override fun getInitialValid(): Boolean {
        return true
    }

    override fun getFormTitle(): String = getString(R.string.loyalty_edit_profile_form_title)

    override fun initialize() {
        // The repositories are set before super.initialize() because overridden hooks such as
        // initUser read userRepository.
        userRepository = UserRepository.getInstance(applicationContext)
        commonCommunityUserRepository = CommonCommunityUserRepository.getInstance(applicationContext)
        super.initialize()
        // The snapshot is taken only once per instance, so a later initialize call keeps the first
        // baseline.
        if (!this::user.isInitialized)
            userRepository.getUser { user = it.userCopy() }
    }

    override fun isNextPressNeeded(): Boolean {
        return false
    }

    override fun initUser() {
        // Only an explicit false extra reloads TempUser.user from the repository.
        if(intent.getBooleanExtra(INIT_WITH_TEMP_USER, true).not())
            userRepository.getUser { TempUser.user = it.userCopy() }
    }

    override fun onFieldValid(bratanorFieldType: BratanorFieldType?) {
        super.onFieldValid(bratanorFieldType)
        // Both checks are needed, so a valid but unchanged form keeps the button disabled.
        findViewById<ImageButton>(R.id.continue_btn).isEnabled = bratanorFieldHelper.allFieldsValid && anyChangeDone()
    }

    override fun onFormValidityChanged(isValid: Boolean) {
        // A valid but unchanged form leaves the button as it was, while an invalid form always
        // disables it.
        if (isValid) {
            if (anyChangeDone())
                findViewById<ImageButton>(R.id.continue_btn).isEnabled = isValid
        } else {
            findViewById<ImageButton>(R.id.continue_btn).isEnabled = isValid
        }
    }

    override fun onContinueClick() {
        // TempUser.user holds the number from the form, so a difference means the new number is
        // verified before anything is saved.
        if(user.phoneNumber != TempUser.user?.phoneNumber) {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            // The stored number is passed first and the new one second; on success the user moves
            // to verification and nothing is saved here.
            commonCommunityUserRepository.sendPhoneVerificationCodeRequest(
                user.phoneNumber!!,
                TempUser.user?.phoneNumber!!,
                {
                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    sendToVerificationView()
                }, {
                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    var entity = UIErrorEntity
                        .toPhoneVerificationCodeUIErrorEntity(it, this)
                    // When requests are limited, the dialog's positive action still opens the
                    // verification screen.
                    if (entity is TooManyRequestError)
                        entity.setPositiveAction { sendToVerificationView() }
                    UIErrorEntity.showGenericError(entity, this)
                })
        }
        else {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            saveChanges()
        }
    }

    /**
     * Compares the snapshot with the raw text of each field, so any character difference counts;
     * for example firstName "Ana" against "Ana " is a change. Gender text is mapped back with
     * Gender.getGenderBack and compared ignoring case, and the birth date is compared in its
     * display format.
     */
    fun anyChangeDone(): Boolean {
        val genderBack = Gender.getGenderBack(findViewById<EditText>(R.id.gender_et).text.toString(), this)
        return user.firstName != findViewById<EditText>(R.id.first_name_et).text.toString() ||
                user.lastName != findViewById<EditText>(R.id.last_name_et).text.toString() ||
                user.postalCode != findViewById<EditText>(R.id.postal_code_et).text.toString() ||
                user.emailAddress != findViewById<EditText>(R.id.email_et).text.toString() ||
                user.phoneNumber != findViewById<EditText>(R.id.phone_number_et).text.toString() ||
                user.gender.equals(genderBack, ignoreCase = true).not() ||
                bratanorFieldHelper.birthDateValidator.getDisplayFormattedBirthDate(user.dateOfBirth) != findViewById<EditText>(R.id.birth_year_et).text.toString()
    }

    fun saveChanges() {
        // On success the progress bar is hidden and the screen closes; on failure it is hidden and
        // the error goes to handleApiErrorEntity, with saveChanges itself as the retry.
        loyaltyHelper.saveChanges({
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            finish()
        }, {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            handleApiErrorEntity(it) { saveChanges() }
        })
    }

    fun handleApiErrorEntity(apiErrorEntity: ApiErrorEntity, retry: () -> Unit) {
        if (apiErrorEntity is LoyaltyTermNotApprovedError) {
            // The retry action is kept under this request code until the loyalty documents are approved
            userRepository.requestCodeMap[LoyaltyErrorHandler.REQUEST_CODE_RE_APPROVAL] = retry
            LoyaltyErrorHandler.onUserDocumentNotApproval(this)
        } else {
            // Any other error is shown as a generic edit-user error and is not retried.
            UIErrorEntity.showGenericError(UIErrorEntity.toEditUserUIErrorEntity(apiErrorEntity, this), this)
        }
    }

    /**
     * Opens PhoneVerificationActivity on top of this screen without finishing it.
     */
    fun sendToVerificationView() {
        startActivity(
            Intent(
                this,
                PhoneVerificationActivity::class.java
            )
        )
    }
}
