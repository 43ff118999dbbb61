/*
 * Fills the PIN screen's description with the observed user's phone number each time the user
 * changes.
 */
package app.loyalty.profile.registration

import android.widget.TextView
import androidx.lifecycle.Observer
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterEnterPinActivity
import com.bratanor.user.model.User

class PinDescriptionObserver(val activity: LoyaltyRegisterEnterPinActivity): Observer<User> {

    /**
     * A null user or null phone number becomes an empty string, so a template such as "Code sent
     * to %@" shows as "Code sent to ".
     */
    override fun onChanged(user: User?) {

        // The description uses "%@" as the phone number placeholder
        activity.findViewById<TextView>(R.id.description).text =
                    activity.getString(R.string.loyalty_register_enter_pin_description).replace("%@", user?.phoneNumber ?: "")
    }
}
