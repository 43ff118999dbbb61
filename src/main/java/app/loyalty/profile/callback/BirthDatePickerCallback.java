/*
 * Receives the birth date string chosen in the picker and writes it as editable text into the
 * activity's birth_year_et field, replacing what the field held.
 */
package app.loyalty.profile.callback;

import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.hyperinutils.helpers.Closure;
import com.bratanor.loyalty.R;
import com.bratanor.loyalty.activity.LoyaltyFormActivity;

public final class BirthDatePickerCallback implements Closure<String> {
    public final LoyaltyFormActivity activity;

    public BirthDatePickerCallback(LoyaltyFormActivity activity) {
        this.activity = activity;
    }

    /**
     * The string is written as it comes; its format is set by whoever calls execute.
     */
    @Override
    public final void execute(String birthDate) {
        ((EditText) activity.findViewById(R.id.birth_year_et)).setText(birthDate, TextView.BufferType.EDITABLE);
    }
}
