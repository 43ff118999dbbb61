/*
 * Exercises the loyalty login: a phone step asks the test server for a PIN, then a PIN step logs
 * in and stores the user. Each test starts from a freshly set-up login activity kept in a
 * controller, so a test can recreate it and take the new instance. The helpers type into the
 * visible step's field and press its ok button. onPinStep tells the steps apart by whether the pin
 * field exists, and awaitDialog waits for a showing dialog with a given message, then dismisses
 * it.
 */
package com.bratanor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.bratanor.commonlogin.R;
import com.bratanor.loyalty.activity.LoyaltyThankYouActivity;
import com.bratanor.loyalty.activity.login.LoyaltyLoginActivity;
import com.bratanor.user.model.User;
import com.bratanor.user.repositories.UserRepository;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ServerTestCase;

public class LoginTest extends ServerTestCase {
    private static final String ANNA = "+358401111111";

    /**
     * Kept so a test can recreate the activity; activity must then be reassigned, because recreate
     * yields a new instance.
     */
    private ActivityController<LoyaltyLoginActivity> login;
    private LoyaltyLoginActivity activity;

    @Before
    public void openLogin() {
        login = Robolectric.buildActivity(LoyaltyLoginActivity.class).setup();
        activity = login.get();
    }

    @Test
    public void phoneThenPinLogsInAndShowsThankYou() {
        requestPin(ANNA);
        await(this::onPinStep);
        // A rotation keeps the number the PIN was sent to.
        activity = login.recreate().get();
        assertTrue(((TextView) activity.findViewById(R.id.pin_code_help)).getText().toString().contains(ANNA));

        enterPin(server.lastPin(ANNA));
        follow(LoyaltyThankYouActivity.class);

        User user = storedUser();
        assertTrue(user.getLoggedIn());
        assertEquals("Anna", user.getFirstName());
    }

    @Test
    public void unknownAndForbiddenNumbersGetTheirDialogsAndStayOnPhoneStep() {
        // A number the server does not know.
        requestPin("+358409999999");
        awaitDialog(R.string.common_user_login_error_in_phonenumber);
        assertFalse(onPinStep());

        server.setForbidden(ANNA, true);
        requestPin(ANNA);
        awaitDialog(R.string.common_user_login_forbidden_error);
        assertFalse(onPinStep());
        // After the refused request, ok is enabled again so the user can retry.
        assertTrue(activity.findViewById(R.id.ok).isEnabled());
    }

    @Test
    public void tooManyRequestsStillOpensPinEntry() {
        // Three PINs an hour; "request a new PIN" returns to the phone step each time.
        for (int i = 0; i < 3; i++) {
            requestPin(ANNA);
            await(this::onPinStep);
            activity.findViewById(R.id.get_new_pin).performClick();
            await(() -> !onPinStep());
        }
        // The fourth request of the hour is refused, yet after its dialog is dismissed the PIN
        // step still opens.
        requestPin(ANNA);
        awaitDialog(R.string.common_user_verification_too_many_requests_error);
        await(this::onPinStep);
    }

    @Test
    public void wrongPinShowsVerificationErrorAndAllowsRetry() {
        requestPin(ANNA);
        await(this::onPinStep);
        String pin = server.lastPin(ANNA);

        // Picks a PIN certain to differ from the real one.
        enterPin(pin.equals("0000") ? "1111" : "0000");
        awaitDialog(R.string.common_user_verification_error_text);
        // A failed verification stores no user.
        assertNull(storedUser());

        enterPin(pin);
        follow(LoyaltyThankYouActivity.class);
        assertTrue(storedUser().getLoggedIn());
    }

    private void requestPin(String phone) {
        ((TextView) activity.findViewById(R.id.phone_edit)).setText(phone);
        activity.findViewById(R.id.ok).performClick();
    }

    private void enterPin(String pin) {
        ((TextView) activity.findViewById(R.id.pin_edit)).setText(pin);
        activity.findViewById(R.id.ok).performClick();
    }

    private boolean onPinStep() {
        // findViewById returns null while the phone step's layout is showing, since only the PIN
        // step has this field.
        return activity.findViewById(R.id.pin_edit) != null;
    }

    private void awaitDialog(int messageId) {
        String expected = activity.getString(messageId);
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            // The isShowing check skips dialogs already dismissed by an earlier call, so an old
            // dialog with the same message cannot satisfy a new wait.
            return message != null && dialog.isShowing() && expected.contentEquals(message.getText());
        });
        // Dismissing here means the next awaitDialog waits for a fresh dialog.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static User storedUser() {
        // Reads the repository's current user value; null means no user is stored.
        return UserRepository.Companion.getInstance(RuntimeEnvironment.getApplication()).getUser().getValue();
    }
}
