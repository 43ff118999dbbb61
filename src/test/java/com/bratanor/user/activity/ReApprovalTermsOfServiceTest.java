/*
 * Robolectric tests of the terms re-approval flow. logInAfterNewTerms publishes document 3 and
 * drives the login screen with the phone number and the pin the server recorded. awaitReApproval
 * then catches the login's request for result 3001 and builds that screen. The reApproval field
 * carries the caught intent to the tests, which hand it back to the login with receiveResult so
 * the login can resume. Approving saves the consent on the server and leads to the thank-you
 * screen with a logged-in user; declining clears the user, starts the intro with CLEAR_TOP and
 * keeps the waiting login from finishing.
 */
package com.bratanor.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.bratanor.commonuser.R;
import com.bratanor.loyalty.activity.LoyaltyIntroActivity;
import com.bratanor.loyalty.activity.LoyaltyThankYouActivity;
import com.bratanor.loyalty.activity.login.LoyaltyLoginActivity;
import com.bratanor.user.repositories.UserRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import testsupport.ServerTestCase;

public class ReApprovalTermsOfServiceTest extends ServerTestCase {

    private static final String ANNA = "+358401111111";

    /**
     * Set by awaitReApproval: null until a start for code 3001 is seen, then the intent that the
     * tests hand back through receiveResult.
     */
    private Intent reApproval;

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until caller opens the re-approval screen for result 3001, and opens it. */
    private ReApprovalTermsOfServiceActivity awaitReApproval(Activity caller) {
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
            // Each getNextStartedActivityForResult call removes one recorded start, so starts with
            // other request codes are dropped on the way.
            while (next != null && next.requestCode != 3001) {
                next = shadowOf(caller).getNextStartedActivityForResult();
            }
            reApproval = next == null ? null : next.intent;
            return next != null;
        });
        // Built from the caught intent so the screen gets the extras the login put in.
        return Robolectric.buildActivity(ReApprovalTermsOfServiceActivity.class, reApproval).setup().get();
    }

    /** Switches the shown consents on and continues; returns when the screen closes. */
    private static void approve(ReApprovalTermsOfServiceActivity screen) {
        View continueButton = screen.findViewById(R.id.continue_btn);
        await(() -> screen.getViewModel().getLoyaltyDocuments().getValue() != null);
        // The continue button must stay disabled after the documents load, until both switches are
        // on.
        assertFalse(continueButton.isEnabled());
        ((Switch) screen.findViewById(R.id.terms_of_service_first_s)).setChecked(true);
        ((Switch) screen.findViewById(R.id.age_limit_s)).setChecked(true);
        await(continueButton::isEnabled);
        continueButton.performClick();
        // isFinishing shows that the screen closed itself after continuing.
        await(screen::isFinishing);
    }

    /** New terms are published; Anna logs in, and fetching her user fails with the terms not approved. */
    private LoyaltyLoginActivity logInAfterNewTerms() {
        // Id 3 is the document that appears in consentDocumentsAccepted after approval.
        server.publishDocument(3, "MOBILE_LOYALTY_TERMS", "Terms of service 2");
        LoyaltyLoginActivity login = Robolectric.buildActivity(LoyaltyLoginActivity.class).setup().get();
        type(login, com.bratanor.commonlogin.R.id.phone_edit, ANNA);
        login.findViewById(com.bratanor.commonlogin.R.id.ok).performClick();
        // The pin field exists only after the first OK has gone through, and a pin must have been
        // recorded before it can be typed.
        await(() -> server.lastPin(ANNA) != null && login.findViewById(com.bratanor.commonlogin.R.id.pin_edit) != null);
        type(login, com.bratanor.commonlogin.R.id.pin_edit, server.lastPin(ANNA));
        login.findViewById(com.bratanor.commonlogin.R.id.ok).performClick();
        return login;
    }

    @Test
    public void approvingTheNewTermsResumesTheLogin() {
        LoyaltyLoginActivity login = logInAfterNewTerms();
        ReApprovalTermsOfServiceActivity screen = awaitReApproval(login);
        approve(screen);
        // Only the new terms waited for approval, so the second switch is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.terms_of_service_second).getVisibility());
        // The accepted ids come back as Double, so they are compared as 1.0, 2.0, 3.0.
        assertEquals(List.of(1.0, 2.0, 3.0), server.user(ANNA).get("consentDocumentsAccepted"));

        // Handing the caught intent back lets the login continue; with the consent already saved,
        // it goes on to the thank-you screen.
        shadowOf(login).receiveResult(reApproval, Activity.RESULT_CANCELED, null);
        follow(LoyaltyThankYouActivity.class);
        assertTrue(UserRepository.Companion.getInstance(login).getUser().getValue().getLoggedIn());
    }

    @Test
    public void decliningTheNewTermsLogsOut() {
        LoyaltyLoginActivity login = logInAfterNewTerms();
        ReApprovalTermsOfServiceActivity screen = awaitReApproval(login);
        screen.findViewById(R.id.cancel_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 100 ms of looper time lets the logout and the start of the intro run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        Intent intro = nextStarted();
        assertEquals(LoyaltyIntroActivity.class.getName(), intro.getComponent().getClassName());
        // CLEAR_TOP removes the screens above the intro from the back stack.
        assertTrue((intro.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(UserRepository.Companion.getInstance(screen).getUser().getValue());
        // The login that waited for the approval is dropped.
        shadowOf(login).receiveResult(reApproval, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drains every start recorded since the result was handed back; none may be the thank-you
        // screen.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertNotEquals(LoyaltyThankYouActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
