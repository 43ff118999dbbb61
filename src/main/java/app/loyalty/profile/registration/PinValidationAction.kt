/*
 * Sends the typed PIN with the user's email and phone number to the repository's validation call;
 * success goes to VerificationUserCallback and errors go to the given listener.
 */
package app.loyalty.profile.registration

import android.widget.EditText
import com.android.volley.Response
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterEnterPinActivity
import com.bratanor.user.model.User

class PinValidationAction(val activity: LoyaltyRegisterEnterPinActivity, val listener: Response.ErrorListener): (User) -> Unit {

    override fun invoke(user: User) {
        // A null email or phone number is sent as an empty string.
        activity.userRepository.registrationValidateVerificationPinCode(
            user.emailAddress ?: "",
            user.phoneNumber ?: "",
            activity.findViewById<EditText>(R.id.pin_et).text.toString(),
            VerificationUserCallback(this),
            listener
        )
    }
}
