/*
 * Backs a loyalty sign-up form screen whose concrete subclasses supply the title, the starting
 * user data, the initial validity and the continue action. initialize builds one field helper, and
 * loadViews attaches its text watchers to each input, wires the gender and birth-date pickers, and
 * then refills the inputs from the shared TempUser. The helper reports results back through
 * onFieldError, onFieldValid and onFormValidityChanged, which update the error text and the
 * continue button. Pressing continue with a valid form copies every field into TempUser before
 * handing off to onContinueClick.
 */
package com.bratanor.loyalty.activity

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import app.loyalty.profile.callback.BirthDatePickerCallback
import app.loyalty.profile.GenderPickerCallback
import com.google.android.material.textfield.TextInputLayout
import com.bratanor.commonCommunity.helper.CommonCommunityHelper
import com.bratanor.commonCommunity.helper.CommonCommunityHelper.TempUser
import com.bratanor.hyperinutils.helpers.BirthDateDialogData
import com.bratanor.hyperinutils.helpers.BratanorFieldHelper
import com.bratanor.hyperinutils.helpers.BratanorFieldType
import com.bratanor.hyperinutils.helpers.KeyboardHelper
import com.bratanor.hyperinutils.helpers.PickerData
import com.bratanor.hyperinutils.helpers.PickerDialogBuilder
import com.bratanor.loyalty.R
import com.bratanor.user.model.Gender

abstract class LoyaltyFormActivity: BratanorActivity(), BratanorFieldHelper.TextChangeHelper{

    /**
     * Created once in initialize. loadViews reads it straight away, so initialize must run first,
     * or the lateinit access throws.
     */
    lateinit var bratanorFieldHelper: BratanorFieldHelper

    /**
     * Becomes true on the first continue press and never resets here. It decides whether errors
     * and button enabling react to validation at all.
     */
    var nextPressed = false

    override fun initSetContentView() {
        setContentView(R.layout.loyalty_register_form)
    }

    override fun initialize() {
        super.initialize()
        // The guard keeps an existing helper and the validity it has tracked if initialize runs
        // again on the same instance. Only the first call builds the helper and seeds its validity
        // from getInitialValid.
        if(!::bratanorFieldHelper.isInitialized) {
            bratanorFieldHelper = BratanorFieldHelper(
                shoppingCenter.getOptions().dateOfBirthFormatter,
                shoppingCenter.getOptions().ageLimit,
                this
            )
            bratanorFieldHelper.setTextChangeHelper(this)
            bratanorFieldHelper.setAllFieldsValid(getInitialValid())
        }

        setAnimBackTransition(
            R.anim.activity_slide_in_left,
            R.anim.activity_slide_out_right)
        initUser()
    }


    override fun loadViews() {
        super.loadViews()
        // Every watcher is attached before the TempUser values are written back at the end of this
        // method. Those setText calls therefore pass through the validators too.
        val firstName = findViewById<EditText>(R.id.first_name_et).apply {
            this.addTextChangedListener(bratanorFieldHelper.getFieldTextWatcher(
                BratanorFieldType.FIRST_NAME,
                bratanorFieldHelper.firstNameValidator,
                false
            ))
        }

        val lastName = findViewById<EditText>(R.id.last_name_et).apply {
            this.addTextChangedListener(bratanorFieldHelper.getFieldTextWatcher(
                BratanorFieldType.LAST_NAME,
                bratanorFieldHelper.lastNameValidator,
                false
            ))
        }

        val birthYear = findViewById<EditText>(R.id.birth_year_et).apply {
            this.addTextChangedListener(bratanorFieldHelper.getFieldTextWatcher(
                BratanorFieldType.BIRTH_DATE,
                bratanorFieldHelper.getBirthDateValidator(),
                false
            ))
        }

        // The optional-postal-code option is passed both to build the validator and as the
        // watcher's third argument. Every other field passes false there.
        val postalCode = findViewById<EditText>(R.id.postal_code_et).apply {
            this.addTextChangedListener(bratanorFieldHelper.getFieldTextWatcher(
                BratanorFieldType.POSTAL_CODE,
                bratanorFieldHelper.getPostalCodeValidator(shoppingCenter.options.isOptionalPostalCodeEnabled()),
                shoppingCenter.options.isOptionalPostalCodeEnabled()
            ))
        }

        if(shoppingCenter.options.isOptionalPostalCodeEnabled()){
            findViewById<TextInputLayout>(R.id.postal_code_w).apply {
                // Drops the required-field marker from the hint, so "Postal code *" becomes
                // "Postal code".
                this.hint = this.hint.toString().replace(" *", "")
            }
        }
        val email = findViewById<EditText>(R.id.email_et).apply {
            this.addTextChangedListener(bratanorFieldHelper.getFieldTextWatcher(
                BratanorFieldType.EMAIL,
                bratanorFieldHelper.emailValidator,
                false
            ))
        }

        val phoneNumber = findViewById<EditText>(R.id.phone_number_et).apply {
            this.addTextChangedListener(bratanorFieldHelper.getFieldTextWatcher(
                BratanorFieldType.PHONE_NUMBER,
                bratanorFieldHelper.phoneNumberValidator,
                false
            ))
            // Prefill the country code when the empty phone field gains focus
            onFocusChangeListener = object: View.OnFocusChangeListener{
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if(hasFocus){
                        if(this@apply.text.isEmpty()){
                            // The country code is appended only to an empty field, so an existing
                            // number is never prefixed twice. post defers the append until the
                            // focus change has finished being handled.
                            this@apply.post {
                                this@apply.append(shoppingCenter.countryCode)
                            }
                        }
                    }
                }
            }
        }

        val gender = findViewById<EditText>(R.id.gender_et).apply {
            // TYPE_NULL stops the soft keyboard from typing into the field, so its text comes only
            // from the picker callback or the prefill below.
            this.inputType = InputType.TYPE_NULL
            // The picker opens on focus as well as on click. The tap that first focuses the field
            // is consumed by the focus change, while later taps on the already-focused field
            // arrive as clicks.
            this.onFocusChangeListener = object: View.OnFocusChangeListener{
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if(hasFocus){
                        KeyboardHelper.hideKeyboard(this@LoyaltyFormActivity)
                        val displayedValues = arrayListOf<String>(
                            getString(Gender.FEMALE.getGenderFront()),
                            getString(Gender.MALE.getGenderFront()),
                            getString(Gender.NONE.getGenderFront()),
                        )

                        val pickerData = PickerData(minValue = 0, maxValue = 3, displayedValues = displayedValues)
                        PickerDialogBuilder
                            .with(this@LoyaltyFormActivity)
                            .addPicker(pickerData)
                            .positiveActionWithValueSelected(GenderPickerCallback(this@LoyaltyFormActivity))
                            .title(getString(R.string.loyalty_register_form_gender_dialog_title))
                            .positiveButton(getString(R.string.common_ok))
                            .negativeText(getString(R.string.common_cancel))
                            .animate(true)
                            .build()


                    }
                }
            }
            this.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    KeyboardHelper.hideKeyboard(this@LoyaltyFormActivity)
                    val displayedValues = arrayListOf<String>(
                        getString(Gender.FEMALE.getGenderFront()),
                        getString(Gender.MALE.getGenderFront()),
                        getString(Gender.NONE.getGenderFront()),
                    )

                    val pickerData = PickerData(minValue = 0, maxValue = 3, displayedValues = displayedValues)
                    PickerDialogBuilder
                        .with(this@LoyaltyFormActivity)
                        .addPicker(pickerData)
                        .positiveActionWithValueSelected(GenderPickerCallback(this@LoyaltyFormActivity))
                        .title(getString(R.string.loyalty_register_form_gender_dialog_title))
                        .positiveButton(getString(R.string.common_ok))
                        .negativeText(getString(R.string.common_cancel))
                        .animate(true)
                        .build()

                }
            })
        }

        findViewById<TextInputLayout>(R.id.birth_year_w).apply {
            // The label comes from the shared helper for this shopping center, with " *" appended
            // to mark the field as required.
            this.hint = "${CommonCommunityHelper.getBirthFieldName(this@LoyaltyFormActivity, shoppingCenter)} *"
        }
        // As with gender, keyboard input is blocked, and the date dialog opens from both click and
        // focus. It is seeded with the field's current text so an existing date can be edited.
        birthYear.inputType = InputType.TYPE_NULL
        birthYear.setOnClickListener {
            KeyboardHelper.hideKeyboard(this)
            val birthDateDialogData =
                BirthDateDialogData(this@LoyaltyFormActivity, birthYear.text.toString())
            bratanorFieldHelper.getBirthDateValidator()
                .showDatePickerDialog(birthDateDialogData, BirthDatePickerCallback(this@LoyaltyFormActivity))
        }
        birthYear.onFocusChangeListener = object: View.OnFocusChangeListener{
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if(hasFocus){
                    KeyboardHelper.hideKeyboard(this@LoyaltyFormActivity)
                    val birthDateDialogData =
                        BirthDateDialogData(this@LoyaltyFormActivity, birthYear.text.toString())
                    bratanorFieldHelper.getBirthDateValidator()
                        .showDatePickerDialog(birthDateDialogData, BirthDatePickerCallback(this@LoyaltyFormActivity))
                }
            }
        }

        findViewById<ImageButton>(R.id.continue_btn).apply {
            this.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    // Set before the validity check, so that a failed attempt still switches on
                    // error display in onFieldError and button toggling in onFormValidityChanged.
                    nextPressed = true

                    if (bratanorFieldHelper.allFieldsValid) {
                        findViewById<ImageButton>(R.id.continue_btn).apply {
                            // Disabled before the hand-off to prevent a second submission. It is
                            // enabled again the next time loadViews runs.
                            this.isEnabled = false
                        }

                        // Each copy is skipped when getUser returns null, and onContinueClick is
                        // still called in that case.
                        TempUser.getUser()?.apply {
                            this.setFirstName(firstName.text.toString())
                        }

                        TempUser.getUser()?.apply {
                            this.setLastName(lastName.text.toString())
                        }

                        TempUser.getUser()?.apply {
                            this.setGender(
                                Gender.getGenderBack(gender.text.toString(), this@LoyaltyFormActivity)
                            )
                        }

                        TempUser.getUser()?.apply {
                            // The birth date is stored in the format produced by the validator,
                            // not as the text shown on screen. The prefill below converts it back
                            // for display.
                            this.setDateOfBirth(bratanorFieldHelper.getBirthDateValidator()
                                .getFormattedBirthDate(birthYear.text.toString()))
                        }

                        TempUser.getUser()?.apply {
                            this.setPostalCode(postalCode.text.toString())
                        }

                        TempUser.getUser()?.apply {
                            this.setEmailAddress(email.text.toString())
                        }

                        TempUser.getUser()?.apply {
                            this.setPhoneNumber(phoneNumber.text.toString())
                        }
                        onContinueClick()
                    } else {

                        // Asks the helper to refresh. Because nextPressed is now true, any errors
                        // it reports through onFieldError are shown.
                        bratanorFieldHelper.requestUpdate()
                    }
                }
            })

            // Resets the button each time the views load, in case an earlier submit left it
            // disabled.
            this.isEnabled = true
        }

        findViewById<TextView>(R.id.form_title).apply {
            this.text = getFormTitle()
        }

        firstName.setText(TempUser.getUser()?.getFirstName(), TextView.BufferType.EDITABLE)
        lastName.setText(TempUser.getUser()?.getLastName(), TextView.BufferType.EDITABLE)
        gender.setText(Gender.getGenderDisplay(TempUser.getUser()?.getGender(), this), TextView.BufferType.EDITABLE)
        // Birth date is written only when a non-empty value is stored, so a missing date leaves
        // the field blank rather than passing null or "" to the display formatter.
        if(TempUser.getUser()?.getDateOfBirth()?.isNotEmpty() == true) {
            birthYear.setText(
                bratanorFieldHelper.getBirthDateValidator()
                    .getDisplayFormattedBirthDate(TempUser.getUser()?.getDateOfBirth()),
                TextView.BufferType.EDITABLE)
        }
        postalCode.setText(TempUser.getUser()?.getPostalCode(), TextView.BufferType.EDITABLE)
        email.setText(TempUser.getUser()?.getEmailAddress(), TextView.BufferType.EDITABLE)
        phoneNumber.setText(TempUser.getUser()?.getPhoneNumber(), TextView.BufferType.EDITABLE)
    }

    /**
     * Called only after the form is valid and its fields have been copied into TempUser.
     */
    abstract fun onContinueClick()

    abstract fun initUser()

    abstract fun getFormTitle(): String

    /**
     * Seeds the helper's overall validity once, when it is first created.
     */
    abstract fun getInitialValid(): Boolean

    /**
     * When true, field errors stay hidden until continue has been pressed once. When false, they
     * show as soon as the helper reports them.
     */
    abstract fun isNextPressNeeded(): Boolean

    override fun showLifts(): Boolean {
        return false
    }

    override fun onFieldError(bratanorFieldType: BratanorFieldType, error: String) {
        // Errors are shown right away unless the subclass defers them, in which case they appear
        // only after nextPressed is set.
        if(!isNextPressNeeded() || nextPressed)
            updateEditTextWrapper(bratanorFieldType, error)
    }

    override fun onFieldValid(bratanorFieldType: BratanorFieldType?) {
        // A null field type is ignored. Otherwise the default null error clears that field's
        // message.
        bratanorFieldType?.apply {
            updateEditTextWrapper(bratanorFieldType)
        }

    }

    override fun onFormValidityChanged(isValid: Boolean) {
        // Before the first continue press, validity changes leave the button as loadViews set it,
        // which is enabled, so a first press is always possible.
        if(nextPressed){
            findViewById<ImageButton>(R.id.continue_btn).apply {
                this.isEnabled = isValid
            }
        }

    }

    /**
     * Maps each field type to its wrapper layout. A null error removes the message, and a non-null
     * one shows it under that input.
     */
    fun updateEditTextWrapper(bratanorFieldType: BratanorFieldType, error: String? = null){
        when(bratanorFieldType){
            BratanorFieldType.FIRST_NAME -> {
                findViewById<TextInputLayout>(R.id.first_name_w).apply {
                    this.error = error
                }
            }
            BratanorFieldType.LAST_NAME -> {
                findViewById<TextInputLayout>(R.id.last_name_w).apply {
                    this.error = error
                }
            }
            BratanorFieldType.EMAIL -> {
                findViewById<TextInputLayout>(R.id.email_w).apply {
                    this.error = error
                }
            }
            BratanorFieldType.POSTAL_CODE-> {
                findViewById<TextInputLayout>(R.id.postal_code_w).apply {
                    this.error = error
                }
            }
            BratanorFieldType.PHONE_NUMBER -> {
                findViewById<TextInputLayout>(R.id.phone_number_w).apply {
                    this.error = error
                }
            }
            BratanorFieldType.BIRTH_DATE -> {
                findViewById<TextInputLayout>(R.id.birth_year_w).apply {
                    this.error = error
                }
            }
        }
    }

    fun showProgressBar(){
        findViewById<ProgressBar>(R.id.progress_bar).apply {
            this.visibility = View.VISIBLE
        }
    }

    /**
     * GONE rather than INVISIBLE, so the bar also stops taking up space in the layout.
     */
    fun hideProgressBar(){
        findViewById<ProgressBar>(R.id.progress_bar).apply {
            this.visibility = View.GONE
        }
    }
}
