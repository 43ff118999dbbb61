/*
 * Registration form screen that keeps the entered details in TempUser and checks that the e-mail
 * address and phone number are free before moving on. initUser either starts a fresh TempUser for
 * a NEW_REGISTRATION or reuses the one already in progress. onContinueClick sends both values to
 * the community repository and hands the outcome to RegisterFormSuccessListener and
 * RegisterFormErrorListener. showEmailError and showPhoneNumberError show the dialogs for an
 * address or number already in use; the latter offers a login. onCreate may open pin entry right
 * away when a code was sent recently.
 */
package com.bratanor.loyalty.activity.registration

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import com.bratanor.commonCommunity.helper.CommonCommunityHelper.TempUser
import com.bratanor.commonCommunity.repositories.CommonCommunityUserRepository
import com.bratanor.hyperinutils.helpers.DialogBuilder
import com.bratanor.hyperinutils.helpers.differenceInHours
import com.bratanor.hyperinutils.old.utilities.AppPreferences
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.LoyaltyFormActivity
import com.bratanor.user.model.User
import java.util.Date
import app.loyalty.profile.registration.PhoneNumberUsedLoginAction
import app.loyalty.profile.registration.RegisterFormErrorListener
import app.loyalty.profile.registration.RegisterFormSuccessListener

/**
 *
 * Asks the user for his registration details and checks that the e-mail address
 * and phone number are not in use yet.
 *
 */
class LoyaltyRegisterFormActivity : LoyaltyFormActivity() {

    /**
     * Lazy for the same reason as the user repository: applicationContext is not usable during
     * construction.
     */
    private val communityUserRepositoryLazy: Lazy<CommonCommunityUserRepository> = lazy {
        CommonCommunityUserRepository.getInstance(applicationContext)
    }

    companion object {
        const val NEW_REGISTRATION: String = "NEW_REGISTRATION"
    }


    override fun initResources() {
        super.initResources()
        setToolbarIcon(getDrawable(R.drawable.bic))
    }

    override fun initToolbar() {
        initToolbar(null, true, true)
    }

    override fun getFormTitle(): String {
        return getString(R.string.loyalty_register_form_title)
    }

    override fun initUser() {
        // A new registration discards any earlier TempUser; otherwise partly entered data survives
        // and a blank User is made only when none exists.
        if (intent.getBooleanExtra(NEW_REGISTRATION, false)) {
            TempUser.clearUser()
            TempUser.setUser(User())
        } else if (TempUser.getUser() == null) TempUser.setUser(User())
    }

    override fun onContinueClick() {
        showProgressBar()
        // Both emailAddress and phoneNumber are dereferenced with !!, so they must be set on
        // TempUser before continue is pressed.
        communityUserRepositoryLazy.value.checkEmailAndPhoneNumber(TempUser.getUser()!!.emailAddress!!, TempUser.getUser()!!.phoneNumber!!, RegisterFormSuccessListener(this), RegisterFormErrorListener(this))
    }

    internal fun showEmailError() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.common_community_email_used))
            .setMessage(getString(R.string.common_community_email_used_error))
            .setNeutralButton(getString(R.string.common_ok)) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    /**
     * The positive button leads to login through PhoneNumberUsedLoginAction, and the negative one
     * cancels.
     */
    internal fun showPhoneNumberError() {
        DialogBuilder.with(this)
            .title(getString(R.string.common_community_phone_number_used))
            .text(getString(R.string.common_community_phone_number_used_error))
            .positiveButton(getString(R.string.common_user_login))
            .negativeText(getString(R.string.common_cancel))
            .positiveAction(PhoneNumberUsedLoginAction(this)).build()
    }

    override fun getInitialValid(): Boolean {
        return false
    }

    override fun isNextPressNeeded(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fallback Date(1) lies one millisecond after the epoch, so without a stored send date
        // the hour difference is far from 0 and the form stays.
        val verificationSentDate = mAppPreferences.getDate(AppPreferences.Keys.VERIFICATION_SENT_DATE, Date(1))
        val differenceInHours = differenceInHours(verificationSentDate, Date())
        // A verification code was sent within the last hour: go straight to pin entry
        if (differenceInHours == 0) {
            val intent = Intent(this, LoyaltyRegisterEnterPinActivity::class.java)
            // FIRST_TIME is false so the pin screen does not trigger another resend; this form is
            // not finished and stays underneath.
            intent.putExtra(LoyaltyRegisterEnterPinActivity.FIRST_TIME, false)
            startActivity(intent)
        }
    }
}
