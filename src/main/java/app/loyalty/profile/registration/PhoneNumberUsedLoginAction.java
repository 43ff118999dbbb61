package app.loyalty.profile.registration;

import android.app.Activity;
import android.content.Intent;

import com.bratanor.hyperinutils.helpers.Closure;
import com.bratanor.loyalty.activity.login.LoyaltyLoginActivity;

/**
 * Takes no input and opens LoyaltyLoginActivity from any Activity, so it is not tied to one
 * screen.
 */
public final class PhoneNumberUsedLoginAction implements Closure<Void> {
    public final Activity activity;

    public PhoneNumberUsedLoginAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(Void result) {
        // The argument is ignored. With no flags and no finish, the calling screen stays on the
        // back stack under the login screen.
        activity.startActivity(new Intent(activity, LoyaltyLoginActivity.class));
    }
}
