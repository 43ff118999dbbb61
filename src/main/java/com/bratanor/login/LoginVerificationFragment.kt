/*
 * Runs the login step where the user types the verification code sent to a phone number, then
 * submits it together with that number through UserRepository. BratanorFieldHelper checks the code
 * field as the user types and reports back through onFieldError and onFieldValid. Warnings only
 * become visible once mDonePressed is set by the first tap on Done. The request is answered
 * through callback and error-listener objects that receive this fragment, and the public methods
 * further down take the verification, user-fetch and successful-login steps. onViewCreated relies
 * on the views and strings bound in initResources already being set.
 */
package com.bratanor.login

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.common.base.Strings
import com.bratanor.commonlogin.R
import com.bratanor.hyperinutils.data.Fonts
import com.bratanor.hyperinutils.data.response.ApiErrorEntity
import com.bratanor.hyperinutils.data.response.LoyaltyTermNotApprovedError
import com.bratanor.hyperinutils.fragment.DefaultBratanorFragment
import com.bratanor.hyperinutils.helpers.ErrorHelper
import com.bratanor.hyperinutils.helpers.FocusOnLabelClickListener
import com.bratanor.hyperinutils.helpers.BratanorFieldHelper
import com.bratanor.hyperinutils.helpers.BratanorFieldType
import com.bratanor.hyperinutils.helpers.KeyboardHelper
import com.bratanor.hyperinutils.view.ButtonWithProgressbarView
import com.bratanor.user.CommonUserProxy
import com.bratanor.user.DefaultCommonUserProxy
import com.bratanor.user.helper.CommonUserHelper
import com.bratanor.user.helper.LoyaltyErrorHandler
import com.bratanor.user.model.User
import com.bratanor.user.model.VerificationDto
import com.bratanor.user.repositories.UserRepository
import com.percolate.caffeine.ViewUtils
import login.verification.callbacks.SuccessfulLoginCallback
import login.verification.callbacks.SuccessfulLoginErrorListener
import login.verification.callbacks.UserFetchCallback
import login.verification.callbacks.UserFetchErrorListener
import login.verification.callbacks.VerificationDtoCallback
import login.verification.callbacks.VerificationErrorListener

/**
 * Implements TextChangeHelper so the field helper created in onCreate can report the
 * verification-code field's state to this fragment.
 */
class LoginVerificationFragment : DefaultBratanorFragment(), BratanorFieldHelper.TextChangeHelper {

    companion object {

        /**
         * The phone number goes in the arguments, so it is restored with the fragment if the
         * system recreates it; onCreate reads it back into mPhoneNumber.
         */
        fun create(phoneNumber: String): LoginVerificationFragment {
            val fragment = LoginVerificationFragment()
            fragment.arguments = Bundle().apply { putString("phoneNumber", phoneNumber) }
            return fragment
        }
    }

    private lateinit var mPinCodeTitle: TextView
    private lateinit var mPinCodeHelp: TextView
    private lateinit var mPinEditTitle: TextView
    private lateinit var mPinEdit: TextView
    private lateinit var mVerificationCodeWarning: TextView
    private lateinit var mVerificationCodeExclamation: ImageView
    private lateinit var mDone: ButtonWithProgressbarView
    private lateinit var mNewPin: Button

    private lateinit var mPasswordNotReceived: String
    private lateinit var mRequestNewPassword: String

    lateinit var mVerificationFailedTitle: String
    lateinit var mVerificationFailedText: String
    lateinit var mOk: String
    lateinit var mVerificationFailedResponse: String

    lateinit var mPhoneNumber: String

    lateinit var mCommonUserProxy: CommonUserProxy<*>
    private lateinit var mCommonUserHelper: CommonUserHelper
    private lateinit var bratanorFieldHelper: BratanorFieldHelper

    /**
     * False until Done is first tapped, so field warnings stay hidden while the user is still
     * typing.
     */
    private var mDonePressed: Boolean = false
    lateinit var userRepository: UserRepository
    /**
     * Set to true when a code is sent; while it is true, further Done taps send no request. It is
     * public, so other code can read or change it.
     */
    var verificationInProgress: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion throws if the fragment was not built through create(), or the
        // argument is missing.
        mPhoneNumber = requireArguments().getString("phoneNumber")!!

        // activity!! requires the fragment to be attached in onCreate; only the application
        // context is kept by the proxy, helper and repository.
        mCommonUserProxy = DefaultCommonUserProxy.getInstance(activity!!.applicationContext).commonUserProxy
        mCommonUserHelper = CommonUserHelper(activity!!.applicationContext, mCommonUserProxy)
        bratanorFieldHelper = BratanorFieldHelper(context)
        userRepository = UserRepository.getInstance(activity!!.applicationContext)
        // Without this registration the helper has no listener, and no warnings reach this
        // fragment.
        bratanorFieldHelper.setTextChangeHelper(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.common_login_verification_fragment, container, false)
    }

    override fun initResources(contentView: View) {
        super.initResources(contentView)
        mPinCodeTitle = ViewUtils.findViewById(contentView, R.id.pin_code_title)
        mPinCodeHelp = ViewUtils.findViewById(contentView, R.id.pin_code_help)
        mPinEditTitle = ViewUtils.findViewById(contentView, R.id.pin_edit_title)
        mPinEdit = ViewUtils.findViewById(contentView, R.id.pin_edit)
        mDone = ViewUtils.findViewById(contentView, R.id.ok)
        mNewPin = ViewUtils.findViewById(contentView, R.id.get_new_pin)
        mPasswordNotReceived = resources.getString(R.string.common_user_signup_password_not_received)
        mRequestNewPassword = resources.getString(R.string.common_user_login_request_new_password)
        mVerificationFailedTitle = resources.getString(R.string.common_user_verification_error_title)
        mVerificationFailedText = resources.getString(R.string.common_user_verification_error_text)
        mOk = resources.getString(R.string.error_OK)
        mVerificationFailedResponse = resources.getString(R.string.verification_failed_response)
        mVerificationCodeWarning = ViewUtils.findViewById(contentView, R.id.verification_code_warning)
        mVerificationCodeExclamation = ViewUtils.findViewById(contentView, R.id.exclamation_verification_code)
    }

    /**
     * Left empty: the Done handler asks allFieldsValid on each tap instead of tracking validity
     * here.
     */
    override fun onFormValidityChanged(isValid: Boolean) {

    }

    /**
     * The warning text is updated even before Done is pressed; setVisibility then keeps it hidden
     * until mDonePressed is true.
     */
    override fun onFieldError(bratanorFieldType: BratanorFieldType, error: String) {
        if (bratanorFieldType == BratanorFieldType.VERIFICATION_CODE) {
            mVerificationCodeWarning.text = error
            setVisibility(mVerificationCodeExclamation, mVerificationCodeWarning, false)
        }
    }

    override fun onFieldValid(bratanorFieldType: BratanorFieldType) {
        if (bratanorFieldType == BratanorFieldType.VERIFICATION_CODE) {
            setVisibility(mVerificationCodeExclamation, mVerificationCodeWarning, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val light = Fonts.fonts(activity).light
        mPinCodeTitle.typeface = light
        mPinCodeHelp.typeface = light
        mPinEditTitle.typeface = light
        mPinEdit.typeface = light
        mNewPin.typeface = light

        // The link label is the two strings joined by a space; only the second part is underlined
        // and recoloured below.
        val newPinText = "$mPasswordNotReceived $mRequestNewPassword"
        val underlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The colour is set on every draw, overriding the text colour for the underlined
                // range only.
                ds.color = resources.getColor(R.color.common_login_verification_request_new_pin_link_text_color)
            }
        }

        val pwSpannable = SpannableString(newPinText)
        // The span runs from the first occurrence of mRequestNewPassword to its end; e.g. "Not
        // received? Resend" underlines indexes 14 to 20. If the first string already contains the
        // second, that earlier occurrence gets the underline instead.
        pwSpannable.setSpan(underlineSpan, newPinText.indexOf(mRequestNewPassword), newPinText.indexOf(mRequestNewPassword) + mRequestNewPassword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mNewPin.text = pwSpannable

        val holderText = mPinCodeHelp.text.toString()
        // Every "%@" in the layout's help text is replaced by the phone number.
        mPinCodeHelp.text = holderText.replace("%@", mPhoneNumber)

        mDone.setOnClickListener {
            // Set before validation so the setVisibility call just below actually shows the
            // warning.
            mDonePressed = true
            KeyboardHelper.forceHideKeyboard(activity)

            // On an invalid field the warning is shown and nothing is sent; the buttons stay
            // enabled.
            if (!bratanorFieldHelper.allFieldsValid) {
                setVisibility(mVerificationCodeExclamation, mVerificationCodeWarning, false)
                return@setOnClickListener
            }

            if (!verificationInProgress) {
                val verification = mPinEdit.text.toString()

                // An empty code sends nothing and leaves the buttons enabled.
                if (!Strings.isNullOrEmpty(verification)) {
                    verificationInProgress = true

                    val listenerVerification = VerificationErrorListener(this)
                    val callbackVerification = VerificationDtoCallback(this)

                    // Both buttons are disabled before the request, so neither a second submit nor
                    // a back-navigation can start while it is pending.
                    setActionsEnabled(false)
                    userRepository.loginValidateVerificationPinCode(mPhoneNumber, verification, callbackVerification, listenerVerification)
                }
            }
        }

        // Requesting a new code goes back to the previous screen on the back stack; disabling
        // first blocks a double tap during the transition.
        mNewPin.setOnClickListener {
            setActionsEnabled(false)
            parentFragmentManager.popBackStack()
        }

        val focusOnLabelClickListener = FocusOnLabelClickListener(activity)
        mPinEditTitle.setOnClickListener(focusOnLabelClickListener)

        val verificationCodeTextWatcher = bratanorFieldHelper.getFieldTextWatcher(BratanorFieldType.VERIFICATION_CODE, bratanorFieldHelper.verificationCodeValidator, false)
        mPinEdit.addTextChangedListener(verificationCodeTextWatcher)
    }

    /**
     * A LoyaltyTermNotApprovedError stores retryAction under REQUEST_CODE_RE_APPROVAL and starts
     * the re-approval flow, leaving the buttons disabled; any other error shows a generic message
     * and re-enables them.
     */
    fun handleApiErrorEntity(apiErrorEntity: ApiErrorEntity, retryAction: () -> Unit) {
        if (apiErrorEntity is LoyaltyTermNotApprovedError) {
            userRepository.requestCodeMap.put(LoyaltyErrorHandler.REQUEST_CODE_RE_APPROVAL, retryAction)
            LoyaltyErrorHandler.onUserDocumentNotApproval(activity!!)
        } else {
            ErrorHelper.showGenericError(activity!!, apiErrorEntity.errorMessagesId)
            setActionsEnabled(true)
        }
    }

    /**
     * The user from the response is saved before fetching, and both fetch callbacks carry the DTO
     * and activity for the next step.
     */
    fun onVerificationSuccess(verificationDto: VerificationDto, activity: Activity) {
        userRepository.save(verificationDto.user)
        userRepository.fetchUser(verificationDto.user, UserFetchCallback(this, verificationDto, activity), UserFetchErrorListener(this, verificationDto, activity))
    }

    /**
     * The same code value is handed to both the success callback and the error listener.
     */
    fun updateAPIOfSuccessfulLogin(user: User, code: Int, activity: Activity) {
        mCommonUserHelper.updateAPIOfSuccessfulLogin(user, SuccessfulLoginCallback(this, user, activity, code), SuccessfulLoginErrorListener(this, user, code, activity))
    }

    /**
     * Does nothing until Done has been pressed. valid=true hides both views and false shows both;
     * null views throw once it acts.
     */
    fun setVisibility(exclamationImage: ImageView?, warningTextView: TextView?, valid: Boolean) {
        if (mDonePressed) {
            exclamationImage!!.visibility = if (valid) View.GONE else View.VISIBLE
            warningTextView!!.visibility = if (valid) View.GONE else View.VISIBLE
        }
    }

    /**
     * Toggles Done and the new-code button together, so they are never left in different states by
     * this method.
     */
    fun setActionsEnabled(enabled: Boolean) {
        mDone.setViewEnabled(enabled)
        mNewPin.isEnabled = enabled
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {

        super.onDestroyView()
    }
}
