package app.loyalty.profile;

import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.hyperinutils.helpers.Closure;
import com.bratanor.loyalty.R;
import com.bratanor.loyalty.activity.LoyaltyFormActivity;

public final class BirthYearClosure<T> implements Closure {
    public final LoyaltyFormActivity activity;

    public BirthYearClosure(LoyaltyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(Object o) {
        // The value must be a String or null. It replaces the field text as editable, so the user
        // can still change it.
        String it = (String) o;
        ((EditText) activity._$_findCachedViewById(R.id.birth_year_et)).setText(it, TextView.BufferType.EDITABLE);
    }
}
