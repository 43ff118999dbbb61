/*
 * Puts the picker's selection into the gender field as editable text, then reports the field
 * valid, passing null.
 */
package app.loyalty.profile

import android.widget.EditText
import android.widget.TextView
import com.bratanor.hyperinutils.utils.BratanorNumberPickerResult
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.LoyaltyFormActivity

class GenderPickerCallback(val activity: LoyaltyFormActivity): (List<Any>) -> Unit {
    override fun invoke(values: List<Any>) {
        // Only the first element is read, and it must be a BratanorNumberPickerResult; an empty
        // list or any other type throws.
        val selectedText = (values[0] as BratanorNumberPickerResult).displayValue
        activity.findViewById<EditText>(R.id.gender_et).setText(selectedText, TextView.BufferType.EDITABLE)
        activity.onFieldValid(null)
    }
}
