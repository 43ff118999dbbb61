package com.bratanor.hyperinutils.helpers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;

import com.bratanor.hyperinutils.R;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Validates a birth date typed or picked in the display format (string
 * hyperinutils_birth_date_display_format) against the age limit, converts between that format and
 * the stored format, and shows a date picker.
 */
public class BirthDateValidator implements BratanorFieldHelper.FieldValidator {

    private final int ageLimit;
    private final DateFormat storedFormat;
    private final Context context;

    /**
     * @param ageLimit             the minimum age in years; 0 or less allows any past date
     * @param dateOfBirthFormatter the stored format of birth dates
     */
    public BirthDateValidator(int ageLimit, DateFormat dateOfBirthFormatter, Context context) {
        this.ageLimit = ageLimit;
        // Cloned so setLenient below does not change the caller's formatter and no instance is
        // shared with it.
        this.storedFormat = (DateFormat) dateOfBirthFormatter.clone();
        // Non-lenient: day 31 of February fails to parse instead of rolling over into March.
        this.storedFormat.setLenient(false);
        this.context = context;
    }

    @Override
    public String validate(String text) {
        if (TextUtils.isEmpty(text)) {
            return context.getString(R.string.hyperinutils_field_required);
        }
        Date birthDate = parse(displayFormat(), text);
        // Today passes, as the parsed date is midnight and not after now.
        if (birthDate == null || birthDate.after(new Date())) {
            return context.getString(R.string.hyperinutils_invalid_birth_date);
        }
        // The limit is shown in the message through the format argument.
        if (ageLimit > 0 && !isOldEnough(birthDate)) {
            return context.getString(R.string.hyperinutils_birth_date_age_limit, ageLimit);
        }
        return null;
    }

    /**
     * Converts a stored birth date to the display format. Null or empty gives ""; a value that is
     * not in the stored format is returned unchanged.
     */
    public String getDisplayFormattedBirthDate(String stored) {
        if (TextUtils.isEmpty(stored)) {
            return "";
        }
        Date date = parse(storedFormat, stored);
        return date != null ? displayFormat().format(date) : stored;
    }

    /**
     * Converts a birth date in the display format to the stored format; null when the text is not
     * a date in the display format.
     */
    public String getFormattedBirthDate(String display) {
        if (TextUtils.isEmpty(display)) {
            return null;
        }
        // Trimmed here; validate gets text already trimmed by the field helper.
        Date date = parse(displayFormat(), display.trim());
        return date != null ? storedFormat.format(date) : null;
    }

    /**
     * Shows a date picker that opens at the date in data's current text (or, without one, at the
     * latest date the age limit allows) and passes the picked date, in the display format, to the
     * callback.
     */
    public void showDatePickerDialog(BirthDateDialogData data, final Closure<? super String> callback) {
        Calendar initial = Calendar.getInstance();
        // Trimmed like in getFormattedBirthDate, so a typed value with spaces still opens the
        // picker at its date.
        Date current = parse(displayFormat(), data.getCurrentValue().trim());
        if (current != null) {
            initial.setTime(current);
        } else {
            // Example: a limit of 18 opens 18 years before today; a negative limit counts as 0 and
            // opens today.
            initial.add(Calendar.YEAR, -Math.max(ageLimit, 0));
        }

        DatePickerDialog dialog = new DatePickerDialog(data.getActivity(), (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // Removes the time of day, so the picked date is midnight and validate accepts today.
            picked.clear();
            // month is 0-based in both DatePickerDialog and Calendar, so it is passed unchanged.
            picked.set(year, month, dayOfMonth);
            if (callback != null) {
                callback.execute(displayFormat().format(picked.getTime()));
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        // Future days cannot be picked; the age limit is still checked by validate.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private boolean isOldEnough(Date birthDate) {
        Calendar limit = Calendar.getInstance();
        limit.setTime(birthDate);
        limit.add(Calendar.YEAR, ageLimit);
        // The birthday itself counts: with a limit of 18, a user turns old enough on the 18th
        // birthday.
        return !limit.getTime().after(new Date());
    }

    private DateFormat displayFormat() {
        // Created on each call, so it follows the current format string and default locale.
        SimpleDateFormat format = new SimpleDateFormat(
                context.getString(R.string.hyperinutils_birth_date_display_format), Locale.getDefault());
        format.setLenient(false);
        return format;
    }

    /**
     * Parses the whole text; null when it is not a date in the format.
     */
    private static Date parse(DateFormat format, String text) {
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        // parse stops at the first character it cannot read; requiring the whole text rejects
        // trailing input such as extra digits.
        if (date == null || position.getIndex() != text.length()) {
            return null;
        }
        return date;
    }
}
