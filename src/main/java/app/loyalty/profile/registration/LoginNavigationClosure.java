package app.loyalty.profile.registration;

import android.content.Intent;

import com.bratanor.hyperinutils.helpers.Closure;
import com.bratanor.loyalty.activity.login.LoyaltyLoginActivity;
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterFormActivity;

public final class LoginNavigationClosure<T> implements Closure {
    public final LoyaltyRegisterFormActivity activity;

    public LoginNavigationClosure(LoyaltyRegisterFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(Object it) {
        // The argument is ignored. With no flags and no finish, the register form stays on the
        // back stack under the login screen.
        activity.startActivity(new Intent(activity, LoyaltyLoginActivity.class));
    }
}
