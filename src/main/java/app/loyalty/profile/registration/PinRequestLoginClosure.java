/*
 * Callback that opens the loyalty login screen from the PIN request activity when executed. The
 * result argument and the type parameter are unused, so every outcome leads to the same
 * navigation.
 */
package app.loyalty.profile.registration;

import android.content.Intent;

import com.bratanor.hyperinutils.helpers.Closure;
import com.bratanor.loyalty.activity.login.LoyaltyLoginActivity;
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterRequestPinActivity;

public final class PinRequestLoginClosure<T> implements Closure {
    public final LoyaltyRegisterRequestPinActivity activity;

    public PinRequestLoginClosure(LoyaltyRegisterRequestPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(Object result) {
        activity.startActivity(new Intent(activity, LoyaltyLoginActivity.class));
    }
}
