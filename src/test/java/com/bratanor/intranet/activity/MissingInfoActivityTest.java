/*
 * Drives the screen where a logged-in personnel user approves newly published consent documents,
 * using the test server and Robolectric. Each test logs PEKKA in through the shared personnel
 * helper and publishes a third document on the server. It then reaches the approval screen, either
 * by following the one a new profile starts or by building it directly. accept must run before any
 * press of ok, because ok stays disabled until the approval box is ticked. The first test checks
 * that the accepted ids reach the server and that the waiting profile continues. The second checks
 * that a failed save keeps the screen and that leaving it logs out.
 */
package com.bratanor.intranet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bratanor.app.HomeActivity;
import com.bratanor.intranet.IntranetProxy;
import com.bratanor.intranet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MissingInfoActivityTest extends PersonnelTestCase {
    /**
     * Document key that both tests publish as document 3.
     */
    private static final String TERMS_AND_PRIVACY = "MOBILE_LOYALTY_TERMS_AND_PRIVACY";

    /** Waits until the unapproved documents are listed, then ticks the approval. */
    private static void accept(MissingInfoActivity missing) {
        // The document link gets its click listener only once the documents have loaded, so this
        // wait marks the form as ready; ok must still be disabled at that point.
        await(() -> missing.findViewById(R.id.terms_and_privacy).hasOnClickListeners());
        assertFalse(missing.findViewById(R.id.ok).isEnabled());
        ((CheckBox) missing.findViewById(R.id.terms_and_privacy_edit)).setChecked(true);
        assertTrue(missing.findViewById(R.id.ok).isEnabled());
    }

    @Test
    public void newTermsAreApprovedAndTheProfileRequestThatWaitedRuns() {
        // The first profile's requests end before the new terms come, so only the second's news waits.
        IntranetUserProfile first = logInForPersonnel(PEKKA);
        await(() -> ((RecyclerView) first.findViewById(R.id.benefits_recycler_view)).getAdapter().getItemCount() > 0);
        server.publishDocument(3, TERMS_AND_PRIVACY, "Terms and privacy");
        // This profile is built after the publish, so its requests meet the unapproved document
        // and it opens the approval screen that follow picks up.
        IntranetUserProfile profile = Robolectric.buildActivity(IntranetUserProfile.class).setup().get();
        MissingInfoActivity missing = follow(MissingInfoActivity.class);
        accept(missing);
        missing.findViewById(R.id.terms_and_privacy).performClick();
        // The link opens a page for document 3, the id passed to publishDocument above.
        assertTrue(nextStarted().getStringExtra("url").endsWith("/documents/3.html"));

        missing.findViewById(R.id.ok).performClick();
        await(missing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(missing).getResultCode());
        // The list ends with 3 after the two ids the user already had; values read back from the
        // server's map compare as doubles, hence 1.0, 2.0, 3.0.
        assertEquals(List.of(1.0, 2.0, 3.0), server.user(PEKKA).get("consentDocumentsAccepted"));

        // Delivers RESULT_OK to the profile as if the approval screen had returned to it, which
        // lets its held request run.
        shadowOf(profile).receiveResult(new Intent(profile, MissingInfoActivity.class), Activity.RESULT_OK, null);
        // A synced user rebuilds the pages, so the list is looked up each time.
        await(() -> ((RecyclerView) profile.findViewById(R.id.intranet_news_recycler_view)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void aRefusedApprovalKeepsTheScreenAndLeavingItLogsOut() {
        logInForPersonnel(PEKKA);
        server.publishDocument(3, TERMS_AND_PRIVACY, "Terms and privacy");
        // A rotation keeps the one approval form.
        MissingInfoActivity missing = Robolectric.buildActivity(MissingInfoActivity.class).setup().recreate().get();
        assertEquals(1, missing.getSupportFragmentManager().getFragments().size());
        accept(missing);
        // Expired tokens make the save fail, so pressing ok shows a dialog instead of finishing
        // the screen.
        server.expireTokens();
        missing.findViewById(R.id.ok).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(missing.isFinishing());

        // Backing out without approving sends the user home, logged out of the intranet.
        missing.onBackPressed();
        follow(HomeActivity.class);
        assertFalse(IntranetProxy.Companion.getInstance(missing).isLoggedIn());
    }
}
