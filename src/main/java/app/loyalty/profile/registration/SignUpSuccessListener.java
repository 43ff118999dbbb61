/*
 * When sign-up answers with the new user, hides the progress bar and stamps the joined date with
 * the current time. It then saves the user as not yet logged in and opens the enter-pin screen,
 * marked with FIRST_TIME, sliding in from the right.
 */
package app.loyalty.profile.registration;

import android.content.Intent;

import com.android.volley.Response;
import com.bratanor.loyalty.R;
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterEnterPinActivity;
import com.bratanor.loyalty.activity.registration.LoyaltyRegisterRequestPinActivity;
import com.bratanor.user.model.User;

import java.util.Date;

public final class SignUpSuccessListener implements Response.Listener<User> {
    public final LoyaltyRegisterRequestPinActivity activity;

    public SignUpSuccessListener(LoyaltyRegisterRequestPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(User user) {
        activity.hideProgressBar();
        user.setJoinedDate(new Date());
        // The logged-in flag is set to true later, by LoginUpdateSuccessListener on the enter-pin
        // screen.
        user.setLoggedIn(false);
        activity.getUserRepository().save(user);
        Intent intent = new Intent(activity, LoyaltyRegisterEnterPinActivity.class);
        intent.putExtra("FIRST_TIME", true);
        activity.startActivity(intent);
        // Called right after startActivity so that this transition uses the slide animations
        // instead of the default ones.
        activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
    }
}
