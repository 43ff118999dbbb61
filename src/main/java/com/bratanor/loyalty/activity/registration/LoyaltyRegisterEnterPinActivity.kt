/*
 * Screen where the user types the verification pin they were sent, and either submits it or asks
 * for a new one. initialize creates the field helper and registers this activity as its
 * text-change listener; when the FIRST_TIME extra is true, it also loads the user with a
 * ResendVerificationCallback. loadViews attaches the pin field watcher and two
 * EnterPinClickListener instances, index 0 for a new pin and index 1 to submit. The shared
 * nextPressed flag holds back field errors and validity-driven button changes until the first
 * submit press. Progress and disabled actions are undone by handleApiErrorEntity's generic branch
 * or by onActivityResult for request 3002.
 */
package com.bratanor.loyalty.activity.registration

import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import com.google.android.material.textfield.TextInputLayout
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.hyperinutils.data.response.LoyaltyTermNotApprovedError
import com.bratanor.hyperinutils.helpers.BratanorFieldHelper
import com.bratanor.hyperinutils.helpers.BratanorFieldType
import com.bratanor.hyperinutils.helpers.KeyboardHelper
import com.bratanor.hyperinutils.helpers.navigateToHome
import com.bratanor.hyperinutils.helpers.showGenericError
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.BratanorActivity
import com.bratanor.user.helper.LoyaltyErrorHandler
import com.bratanor.user.model.User
import com.bratanor.user.repositories.UserRepository
import app.loyalty.profile.registration.FetchUserErrorListener
import app.loyalty.profile.registration.FetchUserSuccessListener
import app.loyalty.profile.registration.LoginUpdateErrorListener
import app.loyalty.profile.registration.LoginUpdateSuccessListener
import app.loyalty.profile.registration.PinDescriptionObserver
import app.loyalty.profile.registration.PinValidationAction
import app.loyalty.profile.registration.RegistrationErrorListener
import app.loyalty.profile.registration.ResendVerificationCallback
import app.loyalty.profile.registration.VerificationErrorListener
import java.util.Date

/**
 *
 * Allows the user to enter the verification pin he was sent.
 *
 */
class LoyaltyRegisterEnterPinActivity : BratanorActivity(), BratanorFieldHelper.TextChangeHelper {

    private lateinit var bratanorFieldHelper: BratanorFieldHelper

    /**
     * Stays false until the continue button is first pressed, so onFieldError and
     * onFormValidityChanged ignore validation results while the user is still typing.
     */
    private var nextPressed: Boolean = false

    /**
     * Lazy because applicationContext is not usable while the activity is being constructed; the
     * repository is created on first read of userRepository.
     */
    private val userRepositoryLazy: Lazy<UserRepository> = lazy {
        UserRepository.getInstance(applicationContext)
    }

    companion object {
        /**
         * Intent extra key; defaults to false when absent, in which case initialize skips the
         * resend lookup.
         */
        const val FIRST_TIME: String = "FIRST_TIME"
    }

    override fun initResources() {
        super.initResources()
        setToolbarIcon(getDrawable(R.drawable.bic))
    }

    override fun initSetContentView() {
        setContentView(R.layout.loyalty_register_enter_pin)
    }

    override fun initToolbar() {
        initToolbar(null, true, true)
    }

    override fun initialize() {
        super.initialize()
        // Keeps the existing helper and its listener registration if initialize runs more than
        // once.
        if (!this::bratanorFieldHelper.isInitialized) {
            bratanorFieldHelper = BratanorFieldHelper(this)
            bratanorFieldHelper.setTextChangeHelper(this)
        }
        if (intent.getBooleanExtra(FIRST_TIME, false)) userRepository.getUser(ResendVerificationCallback(this, RegistrationErrorListener(this)))
        setAnimBackTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right)
    }

    override fun loadViews() {
        super.loadViews()
        // PinDescriptionObserver is bound to this activity's lifecycle and receives each update of
        // the stored user.
        userRepository.getUser().observe(this, PinDescriptionObserver(this))
        // OR-ing keeps the button's existing paint flags and only adds underlining.
        findViewById<Button>(R.id.request_pin_again_btn).paintFlags = findViewById<Button>(R.id.request_pin_again_btn).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The watcher validates with the helper's verification-code validator and reports back
        // through onFieldError, onFieldValid and onFormValidityChanged below.
        findViewById<EditText>(R.id.pin_et).addTextChangedListener(bratanorFieldHelper.getFieldTextWatcher(BratanorFieldType.VERIFICATION_CODE, bratanorFieldHelper.verificationCodeValidator, false))
        findViewById<Button>(R.id.request_pin_again_btn).setOnClickListener(EnterPinClickListener(0, this))
        findViewById<ImageButton>(R.id.continue_btn).setOnClickListener(EnterPinClickListener(1, this))
    }


    val userRepository: UserRepository
        get() = userRepositoryLazy.value

    /**
     * For LoyaltyTermNotApprovedError, progress stays visible and actions stay disabled while
     * LoyaltyErrorHandler takes over; any other error shows its message and restores the screen.
     */
    internal fun handleApiErrorEntity(entity: ApiErrorEntity, retry: () -> Unit) {
        if (entity is LoyaltyTermNotApprovedError) {
            // Stored under the request code so it can be run again later
            userRepository.requestCodeMap[LoyaltyErrorHandler.REQUEST_CODE_RE_APPROVAL] = retry
            LoyaltyErrorHandler.onUserDocumentNotApproval(this)
        } else {
            showGenericError(this, entity.errorMessagesId)
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            setActionsEnabled(true)
        }
    }

    /**
     * Stamps joinedDate with the current time and saves the user before fetching, so the fetch
     * starts from the locally stored copy.
     */
    internal fun onVerificationSuccess(user: User) {
        user.joinedDate = Date()
        userRepository.save(user)
        userRepository.fetchUser(user, FetchUserSuccessListener(this), FetchUserErrorListener(this, user))
    }

    internal fun updateAPIOfSuccessfulLogin(user: User) {
        loyaltyHelper.updateAPIOfSuccessfulLogin(user, LoginUpdateSuccessListener(this, user), LoginUpdateErrorListener(this, user))
    }

    /**
     * Validation runs asynchronously against the stored user; failures go to
     * VerificationErrorListener.
     */
    private fun validatePinCode() {
        userRepository.getUser(PinValidationAction(this, VerificationErrorListener(this)))
    }

    /**
     * Back goes to the app's main class instead of the previous screen; systemNavigateBack does
     * the same.
     */
    override fun navigateBack() {
        navigateToHome(this, loyaltyProxy.mainClass)
    }

    /**
     * 3002 matches the request started by the "request pin again" click; resultCode and data are
     * ignored, so both success and cancel restore the progress bar and buttons.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 3002) {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            setActionsEnabled(true)
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onFieldError(bratanorFieldType: BratanorFieldType, error: String) {
        // Only shown after continue was pressed, even though the watcher validates on every
        // change.
        if (bratanorFieldType == BratanorFieldType.VERIFICATION_CODE && nextPressed) {
            findViewById<TextInputLayout>(R.id.pin_w).error = error
        }
    }

    override fun onFieldValid(bratanorFieldType: BratanorFieldType?) {
        // Clears the error regardless of nextPressed, so a fixed pin removes a shown error at
        // once.
        if (bratanorFieldType == BratanorFieldType.VERIFICATION_CODE) findViewById<TextInputLayout>(R.id.pin_w).error = null
    }

    override fun onFormValidityChanged(isValid: Boolean) {
        // Before the first press, the continue button keeps whatever state setActionsEnabled last
        // gave it.
        if (nextPressed) findViewById<ImageButton>(R.id.continue_btn).isEnabled = isValid
    }


    override fun showLifts(): Boolean {
        return false
    }

    override fun systemNavigateBack() {
        navigateToHome(this, loyaltyProxy.mainClass)
    }

    /**
     * Enables or disables both buttons together and switches the continue icon's tint mode between
     * SRC_IN and CLEAR to match.
     */
    fun setActionsEnabled(enabled: Boolean) {
        findViewById<ImageButton>(R.id.continue_btn).isEnabled = enabled
        findViewById<Button>(R.id.request_pin_again_btn).isEnabled = enabled
        if (enabled) findViewById<ImageButton>(R.id.continue_btn).imageTintMode = PorterDuff.Mode.SRC_IN else {
            findViewById<ImageButton>(R.id.continue_btn).imageTintMode = PorterDuff.Mode.CLEAR
        }
    }

    /** Index 0 requests a new pin, index 1 submits the entered pin. */
    class EnterPinClickListener(private val index: Int, private val activity: LoyaltyRegisterEnterPinActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (index) {
                0 -> {
                    activity.setActionsEnabled(false)
                    activity.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                    activity.startActivityForResult(Intent(activity, LoyaltyRequestNewPin::class.java), 3002)
                    activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
                }
                1 -> {
                    // Set before the check, so from now on validation errors and validity changes
                    // reach the screen.
                    activity.nextPressed = true
                    // When any field is invalid, only the helper's requestUpdate runs and nothing
                    // is sent.
                    if (activity.bratanorFieldHelper.allFieldsValid) {
                        // Actions are disabled before the asynchronous validation starts, so a
                        // second tap cannot submit again while it runs.
                        KeyboardHelper.forceHideKeyboard(activity)
                        activity.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                        activity.setActionsEnabled(false)
                        activity.validatePinCode()

                    } else activity.bratanorFieldHelper.requestUpdate()
                }
                else -> throw NullPointerException()
            }
        }

    }
}
