/*
 * Walks the loyalty sign-up against the test server. An intro screen leads to a registration form,
 * a terms screen with consent switches, a PIN request screen and a PIN entry screen, ending on a
 * thank-you screen. signUpToPinEntry chains the ordinary path up to PIN entry and is reused, so
 * each test starts where its own checks begin. The dialog helpers clear Robolectric's record of
 * the latest dialog after reading it, so each wait sees only a dialog shown after the previous
 * one. Tests check the stored fields after a full sign-up, form validation and contacts in use,
 * the hourly PIN limit, and a terms screen that shows only the published documents.
 */
package com.bratanor.loyalty.activity.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.bratanor.app.HomeActivity;
import com.bratanor.app.LauncherActivity;
import com.bratanor.hyperinutils.old.utilities.AppPreferences;
import com.bratanor.loyalty.R;
import com.bratanor.loyalty.activity.LoyaltyIntroActivity;
import com.bratanor.loyalty.activity.LoyaltyThankYouActivity;
import com.bratanor.loyalty.activity.login.LoyaltyLoginActivity;
import com.bratanor.user.repositories.UserRepository;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;
import java.util.Map;

import testsupport.ServerTestCase;

public class LoyaltySignUpTest extends ServerTestCase {

    /**
     * PINs for sign-up are looked up on the server by this email, while the new user is stored
     * under PHONE.
     */
    private static final String EMAIL = "liisa@example.com";
    private static final String PHONE = "+358403333333";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity activity, int wrapperId) {
        // Field errors are set on the TextInputLayout wrappers, not on the EditTexts, so callers
        // pass the wrapper's id.
        return ((TextInputLayout) activity.findViewById(wrapperId)).getError();
    }

    /** Waits for a dialog and returns it, forgotten for the next wait. */
    private static Dialog nextDialog() {
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After the reset, getLatestDialog returns null until another dialog shows, so the next
        // wait cannot pick up this one again.
        ShadowDialog.reset();
        return dialog;
    }

    /** The message of the next dialog. */
    private static String takeDialog() {
        // String.valueOf turns the message's CharSequence into a String so assertEquals can
        // compare it with getString.
        return String.valueOf(((TextView) nextDialog().findViewById(android.R.id.message)).getText());
    }

    private static LoyaltyIntroActivity intro() {
        return Robolectric.buildActivity(LoyaltyIntroActivity.class).setup().get();
    }

    /** Signs up from the intro: fills the form and presses continue. */
    private static LoyaltyRegisterFormActivity fillForm(LoyaltyIntroActivity intro, String birthDate, String email, String phone) {
        intro.findViewById(R.id.sign_up).performClick();
        // Pressing continue on the form may go on to the terms or show a dialog; fillForm returns
        // the form either way, and callers follow what comes next.
        LoyaltyRegisterFormActivity form = follow(LoyaltyRegisterFormActivity.class);
        type(form, R.id.first_name_et, "Liisa");
        type(form, R.id.last_name_et, "Laine");
        // Birth dates are typed day first, as 01.02.1990.
        type(form, R.id.birth_year_et, birthDate);
        type(form, R.id.postal_code_et, "00100");
        type(form, R.id.email_et, email);
        type(form, R.id.phone_number_et, phone);
        form.findViewById(R.id.continue_btn).performClick();
        return form;
    }

    /** Signs up through the form, the terms and the PIN request, up to the PIN entry. */
    private static LoyaltyRegisterEnterPinActivity signUpToPinEntry(LoyaltyIntroActivity intro) {
        fillForm(intro, "01.02.1990", EMAIL, PHONE);
        LoyaltyRegisterTermsOfServiceActivity terms = follow(LoyaltyRegisterTermsOfServiceActivity.class);
        // Continue starts disabled; here all four switches are turned on, sms marketing included,
        // which the first test then finds stored as accepted.
        assertFalse(terms.findViewById(R.id.continue_btn).isEnabled());
        ((Switch) terms.findViewById(R.id.terms_of_service_first_s)).setChecked(true);
        ((Switch) terms.findViewById(R.id.terms_of_service_second_s)).setChecked(true);
        ((Switch) terms.findViewById(R.id.age_limit_s)).setChecked(true);
        ((Switch) terms.findViewById(R.id.sms_marketing_s)).setChecked(true);
        // Enabling is awaited rather than asserted at once, because it need not happen within
        // setChecked.
        await(() -> terms.findViewById(R.id.continue_btn).isEnabled());
        // The screen ignores taps within a second of the device's boot (its double-tap guard).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        terms.findViewById(R.id.continue_btn).performClick();

        // Continue on the request screen asks the server to send the PIN, the second request of
        // the hour after the one made when PIN entry opens.
        follow(LoyaltyRegisterRequestPinActivity.class).findViewById(R.id.continue_btn).performClick();
        return follow(LoyaltyRegisterEnterPinActivity.class);
    }

    private static Date pinSentDate(Activity activity) {
        // Date(1) is returned when no send time is stored, so a time above 1 means one has been
        // saved.
        return AppPreferences.getInstance(activity).getDate(AppPreferences.Keys.VERIFICATION_SENT_DATE, new Date(1));
    }

    @Test
    public void signsUpFromIntroToHome() {
        // On the first run the launcher opens the intro.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        LoyaltyRegisterEnterPinActivity enterPin = signUpToPinEntry(follow(LoyaltyIntroActivity.class));
        // The screen asks for the PIN again on opening; the time it was sent is then stored.
        await(() -> pinSentDate(enterPin).getTime() > 1);
        // The description ends with the number and a period.
        assertTrue(((TextView) enterPin.findViewById(R.id.description)).getText().toString().endsWith(PHONE + "."));
        type(enterPin, R.id.pin_et, server.lastPin(EMAIL));
        enterPin.findViewById(R.id.continue_btn).performClick();

        follow(LoyaltyThankYouActivity.class);
        assertTrue(UserRepository.Companion.getInstance(enterPin).getUser().getValue().getLoggedIn());
        Map<String, Object> stored = server.user(PHONE);
        // The typed 01.02.1990 comes back from the server reordered as 1990-02-01.
        assertEquals("1990-02-01", stored.get("dateOfBirth"));
        assertEquals(true, stored.get("termsOfServiceAccepted"));
        assertEquals(true, stored.get("privacyPolicyAccepted"));
        assertEquals(true, stored.get("smsSendingAccepted"));
        // Email marketing stays off because its switch was never set in signUpToPinEntry.
        assertEquals(false, stored.get("emailSendingAccepted"));
        follow(HomeActivity.class);
    }

    @Test
    public void formRejectsInvalidFieldsAndContactsInUse() {
        // Under the age limit, an email without a domain and a number without the country code.
        LoyaltyRegisterFormActivity form = fillForm(intro(), "01.02." + (java.time.Year.now().getValue() - 10), "liisa@", "0403333333");
        assertNotNull(error(form, R.id.birth_year_w));
        assertNotNull(error(form, R.id.email_w));
        assertNotNull(error(form, R.id.phone_number_w));
        assertFalse(form.findViewById(R.id.continue_btn).isEnabled());
        // No screen is started while the form shows errors.
        assertNull(nextStarted());

        // Anna's email address is taken.
        type(form, R.id.birth_year_et, "01.02.1990");
        type(form, R.id.email_et, "anna@example.com");
        type(form, R.id.phone_number_et, PHONE);
        form.findViewById(R.id.continue_btn).performClick();
        // A taken email shows both as a dialog and as the field's error, and continue is enabled
        // again for a retry.
        assertEquals(form.getString(R.string.common_community_email_used_error), takeDialog());
        assertEquals(form.getString(R.string.common_community_email_used_error), error(form, R.id.email_w));
        assertTrue(form.findViewById(R.id.continue_btn).isEnabled());

        // Anna's phone number is taken: the dialog offers to log in.
        type(form, R.id.email_et, EMAIL);
        type(form, R.id.phone_number_et, "+358401111111");
        form.findViewById(R.id.continue_btn).performClick();
        ((androidx.appcompat.app.AlertDialog) nextDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(LoyaltyLoginActivity.class);
    }

    @Test
    public void recentPinGoesToPinEntryWhereWrongPinFailsAndPinCanBeRequestedAgain() {
        LoyaltyRegisterEnterPinActivity first = signUpToPinEntry(intro());
        await(() -> pinSentDate(first).getTime() > 1);
        String sent = server.lastPin(EMAIL);

        // Signing up again within the hour opens the PIN entry without sending a new PIN.
        intro().findViewById(R.id.sign_up).performClick();
        follow(LoyaltyRegisterFormActivity.class);
        // The form forwards straight to PIN entry because a PIN was sent within the hour.
        LoyaltyRegisterEnterPinActivity enterPin = follow(LoyaltyRegisterEnterPinActivity.class);
        assertEquals(sent, server.lastPin(EMAIL));

        // Picks a PIN certain to differ from the one sent.
        type(enterPin, R.id.pin_et, "0000".equals(sent) ? "1111" : "0000");
        enterPin.findViewById(R.id.continue_btn).performClick();
        assertEquals(enterPin.getString(R.string.common_user_verification_error_text), takeDialog());
        // A wrong PIN keeps continue enabled for another try.
        assertTrue(enterPin.findViewById(R.id.continue_btn).isEnabled());

        // Sign-up and the PIN entry sent two PINs; the third request of the hour is allowed, the fourth is not.
        enterPin.findViewById(R.id.request_pin_again_btn).performClick();
        // The request screen is built from the intent PIN entry started, so the same intent can be
        // reused below for a second screen.
        Intent request = nextStarted();
        LoyaltyRequestNewPin newPin = Robolectric.buildActivity(LoyaltyRequestNewPin.class, request).setup().get();
        newPin.findViewById(R.id.continue_btn).performClick();
        await(newPin::isFinishing);
        // The third request of the hour sent a new PIN.
        assertFalse(sent.equals(server.lastPin(EMAIL)));
        // Even a RESULT_CANCELED answer must leave the request button enabled.
        shadowOf(enterPin).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(enterPin.findViewById(R.id.request_pin_again_btn).isEnabled());

        // A second request screen from the same intent makes the fourth request, which is refused
        // while its continue stays enabled.
        LoyaltyRequestNewPin again = Robolectric.buildActivity(LoyaltyRequestNewPin.class, request).setup().get();
        again.findViewById(R.id.continue_btn).performClick();
        assertEquals(again.getString(R.string.common_user_verification_too_many_requests_error), takeDialog());
        assertTrue(again.findViewById(R.id.continue_btn).isEnabled());

        // The PIN from the third request completes the sign-up.
        type(enterPin, R.id.pin_et, server.lastPin(EMAIL));
        enterPin.findViewById(R.id.continue_btn).performClick();
        follow(LoyaltyThankYouActivity.class);
    }

    @Test
    public void termsNeedEveryShownConsentAndPinRequestRechecksAChangedNumber() {
        // One document for both terms and privacy: its switch is the only one besides the age limit.
        server.publishDocument(3, "MOBILE_LOYALTY_TERMS_AND_PRIVACY", "Terms and privacy");
        fillForm(intro(), "01.02.1990", EMAIL, PHONE);
        LoyaltyRegisterTermsOfServiceActivity terms = follow(LoyaltyRegisterTermsOfServiceActivity.class);
        // The switches are set only after the document list arrives, so the layout already
        // reflects the single published document.
        await(() -> terms.getViewModel().getLoyaltyDocuments().getValue() != null);
        assertEquals(android.view.View.GONE, terms.findViewById(R.id.terms_of_service_second).getVisibility());
        ((Switch) terms.findViewById(R.id.terms_of_service_first_s)).setChecked(true);
        // With the age-limit switch still off, continue stays disabled, so both shown switches are
        // needed.
        assertFalse(terms.findViewById(R.id.continue_btn).isEnabled());
        ((Switch) terms.findViewById(R.id.age_limit_s)).setChecked(true);
        assertTrue(terms.findViewById(R.id.continue_btn).isEnabled());
        // Waits out the double-tap guard, as signUpToPinEntry does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        terms.findViewById(R.id.continue_btn).performClick();

        // A number changed here is checked again: Anna's is taken.
        LoyaltyRegisterRequestPinActivity requestPin = follow(LoyaltyRegisterRequestPinActivity.class);
        // A number changed on this screen is checked again, and one in use is rejected with the
        // phone-in-use dialog.
        type(requestPin, R.id.phone_number_et, "+358401111111");
        requestPin.findViewById(R.id.continue_btn).performClick();
        assertEquals(requestPin.getString(R.string.common_community_phone_number_used_error), takeDialog());

        type(requestPin, R.id.phone_number_et, "+358404444444");
        requestPin.findViewById(R.id.continue_btn).performClick();
        follow(LoyaltyRegisterEnterPinActivity.class);
        // Only document 3 is recorded as accepted, read back from the server's map as a double.
        assertEquals(java.util.List.of(3.0), server.user("+358404444444").get("consentDocumentsAccepted"));
    }
}
