package com.bratanor.hyperinutils.helpers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import com.bratanor.hyperinutils.R;

import java.text.DateFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Validates form fields while they are typed. Each field gets its TextWatcher from
 * getFieldTextWatcher; on every change the field is checked with its validator, the result is
 * reported to the TextChangeHelper (onFieldError or onFieldValid) and then the validity of the
 * whole form (onFormValidityChanged). allFieldsValid holds the form's validity: it keeps the value
 * given to setAllFieldsValid until a field changes.
 */
public class BratanorFieldHelper {

    /**
     * Checks a field's text; returns the error message, or null when the text is valid.
     */
    public interface FieldValidator {
        String validate(String text);
    }

    /**
     * Receives the validation results.
     */
    public interface TextChangeHelper {
        void onFieldError(BratanorFieldType type, String error);

        void onFieldValid(BratanorFieldType type);

        void onFormValidityChanged(boolean isValid);
    }

    /**
     * matches() is used with these patterns, so the whole text must fit: "+12345678" passes,
     * "12345678" fails.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("\\+[0-9]{8,15}");
    private static final Pattern VERIFICATION_CODE = Pattern.compile("[0-9]{4}");
    private static final Pattern POSTAL_CODE = Pattern.compile("[0-9]{5}");

    private final Context context;
    private final BirthDateValidator birthDateValidator;
    /**
     * Reports follow registration order; registering a type again replaces its field but keeps its
     * place.
     */
    private final Map<BratanorFieldType, Field> fields = new LinkedHashMap<>();
    private TextChangeHelper textChangeHelper;
    /**
     * False until a field changes, requestUpdate runs or setAllFieldsValid is called; registering
     * fields does not update it.
     */
    private boolean allFieldsValid;

    private final FieldValidator firstNameValidator = new RequiredValidator();
    private final FieldValidator lastNameValidator = new RequiredValidator();

    private final FieldValidator emailValidator = new FieldValidator() {
        @Override
        public String validate(String text) {
            // Text from a field arrives trimmed, so only blanks count as empty.
            if (text.isEmpty()) {
                return getString(R.string.hyperinutils_field_required);
            }
            return Patterns.EMAIL_ADDRESS.matcher(text).matches() ? null : getString(R.string.hyperinutils_invalid_email);
        }
    };

    private final FieldValidator phoneNumberValidator = new FieldValidator() {
        @Override
        public String validate(String text) {
            if (text.isEmpty()) {
                return getString(R.string.hyperinutils_field_required);
            }
            return PHONE_NUMBER.matcher(text).matches() ? null : getString(R.string.hyperinutils_invalid_phone_number);
        }
    };

    private final FieldValidator verificationCodeValidator = new FieldValidator() {
        @Override
        public String validate(String text) {
            // No empty check: an empty code gets the invalid-code message, not "required".
            return VERIFICATION_CODE.matcher(text).matches() ? null : getString(R.string.hyperinutils_invalid_verification_code);
        }
    };

    /**
     * A helper without birth date validation (getBirthDateValidator returns null).
     */
    public BratanorFieldHelper(Context context) {
        this.context = context;
        this.birthDateValidator = null;
    }

    /**
     * @param dateOfBirthFormatter the stored format of birth dates
     * @param ageLimit             the minimum age a birth date must give
     */
    public BratanorFieldHelper(DateFormat dateOfBirthFormatter, int ageLimit, Context context) {
        this.context = context;
        this.birthDateValidator = new BirthDateValidator(ageLimit, dateOfBirthFormatter, context);
    }

    public void setTextChangeHelper(TextChangeHelper textChangeHelper) {
        this.textChangeHelper = textChangeHelper;
    }

    public boolean getAllFieldsValid() {
        return allFieldsValid;
    }

    public void setAllFieldsValid(boolean allFieldsValid) {
        // Kept only until a field change or requestUpdate recomputes it.
        this.allFieldsValid = allFieldsValid;
    }

    /**
     * Checks every field again and reports all results and the form's validity.
     */
    public void requestUpdate() {
        // All fields are checked before any is reported, so getAllFieldsValid already holds the
        // new value during the callbacks.
        for (Field field : fields.values()) {
            field.check();
        }
        allFieldsValid = computeAllFieldsValid();
        for (Field field : fields.values()) {
            report(field);
        }
        if (textChangeHelper != null) {
            textChangeHelper.onFormValidityChanged(allFieldsValid);
        }
    }

    /**
     * Registers a field and returns the watcher to add to its text view.
     *
     * @param optional an empty field is valid
     */
    public TextWatcher getFieldTextWatcher(final BratanorFieldType type, FieldValidator validator, boolean optional) {
        final Field field = new Field(type, validator, optional);
        // Checked at once with empty text, so a required field starts with an error, but nothing
        // is reported until the text changes or requestUpdate runs.
        field.check();
        fields.put(type, field);
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs on setText from code, so filling a field programmatically validates
                // and reports it.
                field.text = s.toString();
                onFieldChanged(field);
            }
        };
    }

    public FieldValidator getFirstNameValidator() {
        return firstNameValidator;
    }

    public FieldValidator getLastNameValidator() {
        return lastNameValidator;
    }

    public FieldValidator getEmailValidator() {
        return emailValidator;
    }

    /**
     * A phone number with its country code: "+" and 8 to 15 digits.
     */
    public FieldValidator getPhoneNumberValidator() {
        return phoneNumberValidator;
    }

    /**
     * A verification code of 4 digits.
     */
    public FieldValidator getVerificationCodeValidator() {
        return verificationCodeValidator;
    }

    /**
     * A postal code of 5 digits; with optional, an empty one is valid too.
     */
    public FieldValidator getPostalCodeValidator(final boolean optional) {
        return new FieldValidator() {
            @Override
            public String validate(String text) {
                if (text.isEmpty()) {
                    // An empty field registered as optional never reaches this validator; this
                    // flag matters only when it is used elsewhere.
                    return optional ? null : getString(R.string.hyperinutils_field_required);
                }
                return POSTAL_CODE.matcher(text).matches() ? null : getString(R.string.hyperinutils_invalid_postal_code);
            }
        };
    }

    public BirthDateValidator getBirthDateValidator() {
        return birthDateValidator;
    }

    private void onFieldChanged(Field field) {
        field.check();
        allFieldsValid = computeAllFieldsValid();
        // Only the changed field is reported; the others keep their last reported state.
        report(field);
        if (textChangeHelper != null) {
            textChangeHelper.onFormValidityChanged(allFieldsValid);
        }
    }

    private boolean computeAllFieldsValid() {
        for (Field field : fields.values()) {
            // With no fields registered the form counts as valid; empty optional fields never make
            // it invalid.
            if (field.error != null) {
                return false;
            }
        }
        return true;
    }

    private void report(Field field) {
        if (textChangeHelper == null) {
            return;
        }
        if (field.error != null) {
            textChangeHelper.onFieldError(field.type, field.error);
        } else {
            textChangeHelper.onFieldValid(field.type);
        }
    }

    private String getString(int id) {
        return context.getString(id);
    }

    private final class RequiredValidator implements FieldValidator {
        @Override
        public String validate(String text) {
            return text.isEmpty() ? getString(R.string.hyperinutils_field_required) : null;
        }
    }

    /**
     * One registered field: its last text and the error found in it (null when valid).
     */
    private static final class Field {
        final BratanorFieldType type;
        final FieldValidator validator;
        final boolean optional;
        /**
         * Starts empty, so the first check judges an empty field.
         */
        String text = "";
        String error;

        Field(BratanorFieldType type, FieldValidator validator, boolean optional) {
            this.type = type;
            this.validator = validator;
            this.optional = optional;
        }

        void check() {
            String trimmed = text.trim();
            // Empty optional fields skip the validator, so one that requires text does not apply
            // to them.
            if (optional && trimmed.isEmpty()) {
                error = null;
            } else {
                // Validators get trimmed text; a field without a validator is always valid.
                error = validator != null ? validator.validate(trimmed) : null;
            }
        }
    }
}
