/*
 * Collects and validates a phone number during loyalty registration, then either re-checks email
 * and phone availability or submits sign-up. The number is read from and written back to the
 * shared temporary user in CommonCommunityHelper. The value present when the activity was built is
 * kept so the continue handler can tell whether the user changed it. Field-helper callbacks enable
 * the button and show errors only once continue has been pressed. Request results go to listener
 * objects that are given this activity.
 */
package com.bratanor.loyalty.activity.registration

import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView

import com.bratanor.commonCommunity.helper.CommonCommunityHelper
import com.bratanor.commonCommunity.repositories.CommonCommunityUserRepository
import com.bratanor.hyperinutils.helpers.DialogBuilder
import com.bratanor.hyperinutils.helpers.BratanorFieldHelper
import com.bratanor.hyperinutils.helpers.BratanorFieldType
import com.bratanor.hyperinutils.helpers.KeyboardHelper
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.BratanorActivity
import com.bratanor.loyalty.model.LoyaltyUserMapper
import com.bratanor.user.repositories.UserRepository

import app.loyalty.profile.registration.EmailAndPhoneNumberCheckListener
import app.loyalty.profile.registration.PhoneNumberUsedLoginAction
import app.loyalty.profile.registration.RequestPinErrorListener
import app.loyalty.profile.registration.SignUpErrorListener
import app.loyalty.profile.registration.SignUpSuccessListener

import kotlinx.android.synthetic.main.loyalty_register_request_pin.*

class LoyaltyRegisterRequestPinActivity : BratanorActivity(),BratanorFieldHelper.TextChangeHelper {

    lateinit var bratanorFieldHelper: BratanorFieldHelper
    // Stays false until the first continue tap; until then validity changes leave the button alone
    // and phone errors stay hidden.
    var nextPressed = false

    // Captured at construction, or empty when there is no temp user or number; if it was "123" and
    // the user submits "123", the availability check is skipped.
    private val originalPhoneNumber = CommonCommunityHelper.TempUser.user?.phoneNumber ?: ""


    override fun initSetContentView() {
        setContentView(R.layout.loyalty_register_request_pin)
    }

    override fun initToolbar() {
        initToolbar(null, true, true)
    }

    override fun showLifts(): Boolean {
        return false
    }

    override fun initResources() {
        super.initResources()
        setToolbarIcon(getDrawable(R.drawable.bic))
    }

    // region Variables
    val userRepository : UserRepository by lazy {
        UserRepository.getInstance(applicationContext)
    }

    private val commonCommunityUserRepository : CommonCommunityUserRepository by lazy {
        CommonCommunityUserRepository.getInstance(applicationContext)
    }

    // endregion

    override fun initialize() {
        super.initialize()

        // Keeps the existing helper and its registered callback if initialize runs more than once.
        if (!::bratanorFieldHelper.isInitialized) {
            bratanorFieldHelper = BratanorFieldHelper(this)
            bratanorFieldHelper.setTextChangeHelper(this)
        }
    }

    override fun loadViews(){
        super.loadViews()

        // Reads the lateinit helper, so initialize must have set it first or this throws
        // UninitializedPropertyAccessException.
        phone_number_et.addTextChangedListener(bratanorFieldHelper.getFieldTextWatcher(BratanorFieldType.PHONE_NUMBER, bratanorFieldHelper.getPhoneNumberValidator(), true))

        // set binding for continue btn
        continue_btn.setOnClickListener {

            nextPressed = true

            if (bratanorFieldHelper.allFieldsValid) {

                KeyboardHelper.forceHideKeyboard(this)

                // Disabled so repeated taps cannot start a second request while this one is
                // pending.
                continue_btn.isEnabled = false
                // Must run before the comparison below, which reads the number back from the temp
                // user.
                updateUserFromFields()

                showProgressBar()

                if(CommonCommunityHelper.TempUser.user?.phoneNumber != originalPhoneNumber){
                    checkPhoneNumber()
                }else{
                    signUp()
                }
            } else {
                // Re-validates now that nextPressed is true, so the phone error becomes visible.
                bratanorFieldHelper.requestUpdate()
            }
        }
        continue_btn.isEnabled = true
        // Prefilling fires the text watcher, but any error stays hidden because nextPressed is
        // still false.
        phone_number_et.setText(CommonCommunityHelper.TempUser.user?.phoneNumber, TextView.BufferType.EDITABLE)
    }

    fun updateUserFromFields() {
        CommonCommunityHelper.TempUser.user?.phoneNumber = phone_number_et.text.toString()
    }

    fun checkPhoneNumber() {
        val errorListener = RequestPinErrorListener(this)
        // The !! operators throw NullPointerException if the temp user, its email or its phone
        // number is null.
        commonCommunityUserRepository.checkEmailAndPhoneNumber(
            CommonCommunityHelper.TempUser?.user?.emailAddress!!,
            CommonCommunityHelper.TempUser?.user?.phoneNumber!!,
            EmailAndPhoneNumberCheckListener(this),
            errorListener
        )
    }

    fun signUp() {
        val errorListener = SignUpErrorListener(this)
        val successListener = SignUpSuccessListener(this)
        // Throws if the temp user is null.
        commonCommunityUserRepository.signUp(LoyaltyUserMapper().mapBean(CommonCommunityHelper.TempUser.user!!), successListener, errorListener)
    }

    // Show the progress bar
    fun showProgressBar() {
        progress_bar.visibility = View.VISIBLE
        // CLEAR hides the button icon while the spinner shows; hideProgressBar restores it with
        // SRC_IN.
        continue_btn.imageTintMode = PorterDuff.Mode.CLEAR
    }

    fun hideProgressBar() {
        progress_bar.visibility = View.GONE
        continue_btn.imageTintMode = PorterDuff.Mode.SRC_IN
    }

    // Offers to log in when the entered phone number is already in use
    fun showPhoneNumberError() {
        DialogBuilder.with(this)
            .title(getString(R.string.common_community_phone_number_used))
            .text(getString(R.string.common_community_phone_number_used_error))
            .positiveButton(getString(R.string.common_user_login))
            .negativeText(getString(R.string.common_cancel))
            .positiveAction(PhoneNumberUsedLoginAction(this))
            .build()
    }

    override fun onFormValidityChanged(isValid: Boolean) {
        if (nextPressed) {
            // Before the first tap the button keeps its current state, whatever the form validity.
            continue_btn.isEnabled = isValid
        }
    }

    override fun onFieldValid(bratanorFieldType: BratanorFieldType) {
        if (bratanorFieldType == BratanorFieldType.PHONE_NUMBER) {
            phone_number_w.error = null
        }
    }

    override fun onFieldError(bratanorFieldType: BratanorFieldType, error: String) {
        if (bratanorFieldType == BratanorFieldType.PHONE_NUMBER && nextPressed) {
            phone_number_w.error = error
        }
    }
}
