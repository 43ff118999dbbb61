/*
 * Stores the current time under the verification-sent-date preference key and ignores the email
 * argument.
 */
package app.loyalty.profile.registration

import com.bratanor.hyperinutils.old.utilities.AppPreferences
import java.util.Date

class VerificationSentDateCallback(val owner: ResendVerificationCallback): (String) -> Unit {
    override fun invoke(email: String) {
        // Remember when the verification was last requested
        val preferences = owner.activity.mAppPreferences
        // Date() takes the device clock at the moment the callback runs.
        preferences.putDate(AppPreferences.Keys.VERIFICATION_SENT_DATE, Date())
    }
}
