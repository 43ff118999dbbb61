/*
 * Tests the loyalty profile edit form against the test server, starting each test from a logged-in
 * ANNA's profile screen, whose edit icon opens the form. Saving ordinary fields goes straight to
 * the server. A changed phone number first passes a verification screen that takes a PIN sent to
 * the new number, and the user moves to that number only after it. The tests cover a partial save,
 * the verification path, a refusal after the code, a number in use, a wrong code, the PIN request
 * limit, and new terms that must be approved before saving. awaitDialog waits for a showing dialog
 * with the given message and returns it, so a test can press its buttons.
 */
package com.bratanor.loyalty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bratanor.loyalty.R;
import com.bratanor.user.activity.ReApprovalTermsOfServiceActivity;
import com.bratanor.user.repositories.UserRepository;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ServerTestCase;

public class LoyaltyEditProfileTest extends ServerTestCase {
    private static final String ANNA = "+358401111111";
    private static final String NEW_PHONE = "+358405555555";

    private LoyaltyEditProfileActivity edit;

    @Before
    public void openEditFromProfile() {
        logIn(ANNA);
        LoyaltyProfileActivity profile = Robolectric.buildActivity(LoyaltyProfileActivity.class).setup().get();
        profile.findViewById(R.id.edit_icon).performClick();
        edit = follow(LoyaltyEditProfileActivity.class);
    }

    @Test
    public void savesOnlyTheChangedFields() {
        // With nothing changed, continue is disabled.
        assertFalse(edit.findViewById(R.id.continue_btn).isEnabled());
        // Changed elsewhere after the form was opened: the save must not send the old first name back.
        server.setProfile(ANNA, "firstName", "Anne");
        type(edit, R.id.last_name_et, "Virtanen");
        type(edit, R.id.postal_code_et, "00500");
        // Any edited field enables continue.
        assertTrue(edit.findViewById(R.id.continue_btn).isEnabled());
        edit.findViewById(R.id.continue_btn).performClick();
        await(edit::isFinishing);

        assertEquals("Virtanen", server.user(ANNA).get("lastName"));
        assertEquals("00500", server.user(ANNA).get("postalCode"));
        assertEquals("Anne", server.user(ANNA).get("firstName"));
        // The local repository copy takes the new last name too.
        assertEquals("Virtanen", repository().getUser().getValue().getLastName());
    }

    @Test
    public void changedPhoneIsVerifiedByCodeBeforeSaving() {
        type(edit, R.id.phone_number_et, NEW_PHONE);
        edit.findViewById(R.id.continue_btn).performClick();
        PhoneVerificationActivity verification = follow(PhoneVerificationActivity.class);
        // The verification screen names the number the PIN went to.
        assertTrue(text(verification, R.id.description).contains(NEW_PHONE));

        type(verification, R.id.pin_et, server.lastPin(NEW_PHONE));
        verification.findViewById(R.id.continue_btn).performClick();
        await(verification::isFinishing);
        // The server now holds the user under the new number, and the local user follows.
        assertNotNull(server.user(NEW_PHONE));
        assertEquals(NEW_PHONE, repository().getUser().getValue().getPhoneNumber());
    }

    @Test
    public void saveRefusedAfterTheCodeLeavesTheVerificationReadyForAnotherTry() {
        type(edit, R.id.phone_number_et, NEW_PHONE);
        // This email makes the server refuse the save, and the email-in-use error arrives only
        // after the code has been entered.
        type(edit, R.id.email_et, "pekka@example.com");
        edit.findViewById(R.id.continue_btn).performClick();
        PhoneVerificationActivity verification = follow(PhoneVerificationActivity.class);
        type(verification, R.id.pin_et, server.lastPin(NEW_PHONE));
        verification.findViewById(R.id.continue_btn).performClick();
        awaitDialog(verification, com.bratanor.commonuser.R.string.common_community_email_used_error);
        // The refusal must leave continue enabled and the progress bar hidden, so the user can
        // enter the code again.
        assertTrue(verification.findViewById(R.id.continue_btn).isEnabled());
        assertEquals(View.GONE, verification.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void wrongCodeOrTakenNumberKeepsThePhone() {
        // A number already in use is refused on the form itself, before any verification screen
        // opens.
        type(edit, R.id.phone_number_et, "+358402222222");
        edit.findViewById(R.id.continue_btn).performClick();
        awaitDialog(edit, com.bratanor.commonuser.R.string.common_community_phone_number_used_error);

        type(edit, R.id.phone_number_et, NEW_PHONE);
        edit.findViewById(R.id.continue_btn).performClick();
        PhoneVerificationActivity verification = follow(PhoneVerificationActivity.class);
        String pin = server.lastPin(NEW_PHONE);
        // Picks a code certain to differ from the real one.
        type(verification, R.id.pin_et, pin.equals("0000") ? "1111" : "0000");
        verification.findViewById(R.id.continue_btn).performClick();
        awaitDialog(verification, com.bratanor.commonuser.R.string.common_user_verification_error_text);
        assertFalse(verification.isFinishing());
        // The server still has ANNA's original phone number.
        assertEquals(ANNA, server.user(ANNA).get("phoneNumber"));
    }

    @Test
    public void tooManyCodeRequestsStillLeadToVerification() {
        type(edit, R.id.phone_number_et, NEW_PHONE);
        edit.findViewById(R.id.continue_btn).performClick();
        PhoneVerificationActivity verification = follow(PhoneVerificationActivity.class);
        View progress = verification.findViewById(R.id.progress_bar);
        // Two more requests from the verification screen, each waited out until the progress bar
        // hides, make three PIN requests together with the one continue made.
        for (int i = 0; i < 2; i++) {
            verification.findViewById(R.id.request_pin_again_btn).performClick();
            await(() -> progress.getVisibility() == View.GONE);
        }
        // Finishing the screen returns to the form, whose next continue goes over the limit.
        verification.finish();

        edit.findViewById(R.id.continue_btn).performClick();
        Dialog dialog = awaitDialog(edit, com.bratanor.commonuser.R.string.common_user_verification_too_many_requests_error);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(PhoneVerificationActivity.class);
    }

    @Test
    public void saveWithUnapprovedTermsAsksApprovalAndKeepsTheSaveAsRetry() {
        // A newly published terms document makes the save wait for approval.
        server.publishDocument(3, "MOBILE_LOYALTY_TERMS", "New terms");
        type(edit, R.id.last_name_et, "Virtanen");
        edit.findViewById(R.id.continue_btn).performClick();
        follow(ReApprovalTermsOfServiceActivity.class);
        // The server's last name keeps its earlier value, because the save was held back.
        assertEquals("Asiakas", server.user(ANNA).get("lastName"));
        // The repository keeps the held save under request code 3001, so it can run again after
        // approval.
        assertNotNull(repository().getRequestCodeMap().get(3001));
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog awaitDialog(Activity activity, int messageId) {
        String expected = activity.getString(messageId);
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && dialog.isShowing() && expected.contentEquals(message.getText());
        });
        // Unlike the login test's helper, this one leaves the dialog open so callers can press its
        // buttons; a later wait for the same message would match it while it is still showing.
        return ShadowDialog.getLatestDialog();
    }

    private static UserRepository repository() {
        return UserRepository.Companion.getInstance(RuntimeEnvironment.getApplication());
    }
}
