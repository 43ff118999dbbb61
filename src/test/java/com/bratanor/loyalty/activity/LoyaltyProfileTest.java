/*
 * Tests the loyalty profile screen against the test server. The screen must show the user as
 * synced from the server rather than a stale local copy, and fill its options menu with document,
 * help and id entries. It must log out through the menu, or when the session has ended or the
 * server has deleted the user. Newly published terms must send the user to re-approval while the
 * sync is kept for later. storedUser reads the repository through its callback API and collects
 * the value in a one-element array, because a lambda may capture only effectively final locals; it
 * needs the callback to run before getUser returns.
 */
package com.bratanor.loyalty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bratanor.app.HomeActivity;
import com.bratanor.loyalty.R;
import com.bratanor.user.activity.ReApprovalTermsOfServiceActivity;
import com.bratanor.user.model.User;
import com.bratanor.user.repositories.UserRepository;

import kotlin.Unit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ServerTestCase;

public class LoyaltyProfileTest extends ServerTestCase {
    private static final String ANNA = "+358401111111";

    @Test
    public void showsSyncedUserWithDocumentsAndHelpAndLogsOut() {
        // A stale first name is saved locally, so the screen has to replace it with the server's
        // value.
        User stale = logIn(ANNA);
        stale.setFirstName("Old");
        repository().save(stale);

        LoyaltyProfileActivity activity = Robolectric.buildActivity(LoyaltyProfileActivity.class).setup().get();
        await(() -> "Anna".contentEquals(text(activity, R.id.first_name)));
        assertEquals("anna@example.com", text(activity, R.id.email));
        assertEquals(ANNA, text(activity, R.id.phone_number));

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The document title fills in only after the documents load, so each poll prepares the
        // menu again before reading it.
        await(() -> {
            activity.onPrepareOptionsMenu(menu);
            return "Privacy policy".contentEquals(menu.findItem(R.id.terms_of_service).getTitle());
        });
        assertEquals("ID: 100001", menu.findItem(R.id.user_id).getTitle().toString());
        ((RoboMenuItem) menu.findItem(R.id.terms_of_service)).click();
        // The terms item starts a page whose title is the document's name.
        assertEquals("Privacy policy", nextStarted().getStringExtra("title"));
        shadowOf(activity).clickMenuItem(R.id.help);
        assertEquals(activity.getString(R.string.help_url), nextStarted().getStringExtra("url"));

        shadowOf(activity).clickMenuItem(R.id.log_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(HomeActivity.class);
        assertNull(storedUser());
    }

    @Test
    public void resumeWithEndedSessionOrRemovedUserLogsOut() {
        logIn(ANNA);
        // An expired session is found while the screen sets up, and the user is sent home logged
        // out.
        server.expireTokens();
        Robolectric.buildActivity(LoyaltyProfileActivity.class).setup();
        follow(HomeActivity.class);
        assertNull(storedUser());

        logIn(ANNA);
        // A user deleted on the server leads the same way home and out.
        server.deleteUser(ANNA);
        Robolectric.buildActivity(LoyaltyProfileActivity.class).setup();
        follow(HomeActivity.class);
        assertNull(storedUser());
    }

    @Test
    public void resumeWithUnapprovedTermsAsksApprovalAndKeepsTheSyncAsRetry() {
        logIn(ANNA);
        server.publishDocument(3, "MOBILE_LOYALTY_TERMS", "New terms");
        Robolectric.buildActivity(LoyaltyProfileActivity.class).setup();
        follow(ReApprovalTermsOfServiceActivity.class);
        // The held sync is stored under 3001, and the user stays logged in while approval is
        // pending.
        assertNotNull(repository().getRequestCodeMap().get(3001));
        assertNotNull(storedUser());
    }

    private static String text(LoyaltyProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static User storedUser() {
        User[] stored = {null};
        repository().getUser(user -> {
            stored[0] = user;
            return Unit.INSTANCE;
        });
        return stored[0];
    }

    private static UserRepository repository() {
        return UserRepository.Companion.getInstance(RuntimeEnvironment.getApplication());
    }
}
