/*
 * Handles a successful registration-form submission by resetting the form controls and then
 * opening the terms-of-service screen.
 */
package app.loyalty.profile.registration

import android.content.Intent
import android.widget.ImageButton
import com.android.volley.Response
import com.bratanor.loyalty.R
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterFormActivity
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterTermsOfServiceActivity

/**
 * Volley success callback for the registration form: the response body is ignored.
 */
class RegisterFormSuccessListener(private val activity: LoyaltyRegisterFormActivity) : Response.Listener<String> {

    override fun onResponse(response: String) {
        val button = activity.findViewById<ImageButton>(R.id.continue_btn)
        button.isEnabled = true
        // These are reset before navigating, so the form is usable again if the user comes back to
        // it.
        activity.hideProgressBar()
        activity.startActivity(Intent(activity, LoyaltyRegisterTermsOfServiceActivity::class.java))
        // Slides the new screen in from the right.
        activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left)
    }
}
