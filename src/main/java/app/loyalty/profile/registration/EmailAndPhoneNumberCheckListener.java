/*
 * A Volley success listener: any successful string answer makes the pin-request screen call
 * signUp. The response text is never read, and failures go to a separate error listener.
 */
package app.loyalty.profile.registration;

import com.android.volley.Response;
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterRequestPinActivity;

public final class EmailAndPhoneNumberCheckListener implements Response.Listener<String> {
    public final LoyaltyRegisterRequestPinActivity activity;

    public EmailAndPhoneNumberCheckListener(LoyaltyRegisterRequestPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        activity.signUp();
    }
}
