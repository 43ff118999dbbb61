package com.bratanor.hyperinutils.models;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The shopping centre's user form options: the minimum age, how birth dates are stored and whether
 * the postal code may be left empty.
 */
public class Options {

    private static final String DEFAULT_DATE_OF_BIRTH_FORMAT = "yyyy-MM-dd";

    private int ageLimit;
    private String dateOfBirthFormat;
    private boolean optionalPostalCodeEnabled;

    public int getAgeLimit() {
        return ageLimit;
    }

    /**
     * A new non-lenient formatter of the stored birth date format ("yyyy-MM-dd" when not set).
     */
    public SimpleDateFormat getDateOfBirthFormatter() {
        String pattern = dateOfBirthFormat != null && !dateOfBirthFormat.isEmpty()
                ? dateOfBirthFormat : DEFAULT_DATE_OF_BIRTH_FORMAT;
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        formatter.setLenient(false);
        return formatter;
    }

    public boolean isOptionalPostalCodeEnabled() {
        return optionalPostalCodeEnabled;
    }
}
