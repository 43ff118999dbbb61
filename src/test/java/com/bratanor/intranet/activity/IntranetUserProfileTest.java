/*
 * Robolectric tests of the intranet profile screen, built on PersonnelTestCase's
 * logInForPersonnel, server, PEKKA and ANNA. The first test walks a personnel login through the
 * profile, benefits and news lists, the segment buttons, profile details, the documents menu and
 * logout. The second makes the server refuse a user in three ways and checks that each ends logged
 * out at home. loggedIn reads the intranet proxy's state, and toast resolves a string resource so
 * it can be compared with the toasts shown.
 */
package com.bratanor.intranet.activity;

import static com.bratanor.intranet.fragment.PersonnelBenefitsFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratanor.app.HomeActivity;
import com.bratanor.intranet.IntranetProxy;
import com.bratanor.intranet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class IntranetUserProfileTest extends PersonnelTestCase {

    private static boolean loggedIn() {
        return IntranetProxy.Companion.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn();
    }

    private static String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void personnelLogsInToProfileBenefitsNewsInfoDocumentsAndLogsOut() {
        IntranetUserProfile profile = logInForPersonnel(PEKKA);
        // Waits until the benefits are loaded, since every check below reads filled lists.
        await(() -> ((RecyclerView) profile.findViewById(R.id.benefits_recycler_view)).getAdapter().getItemCount() > 0);
        RecyclerView benefits = profile.findViewById(R.id.benefits_recycler_view);
        assertEquals("Pekka Henkilo", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        assertEquals("Kahvila Aroma", ((TextView) profile.findViewById(R.id.store_name)).getText().toString());
        assertEquals(List.of("K*", "Kahvila Aroma@0", "Kirjakauppa Sivu@0", "-", "P", "Pikaruoka Nopsa@4", "-", "U",
                "Urheilu Areena@7"), rows(benefits));
        // The index list holds the same single-letter rows as the benefits list, including the
        // starred K.
        assertEquals(List.of("K*", "P", "U"), rows(profile.findViewById(R.id.index_recycler_view)));
        // The server returns three news items.
        assertEquals(3, ((RecyclerView) profile.findViewById(R.id.intranet_news_recycler_view)).getAdapter().getItemCount());

        // Clicking a segment moves the pager to that page and selects only that segment's button;
        // profile is page 0 and benefits page 1.
        profile.findViewById(R.id.benefits_segment).performClick();
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(profile.findViewById(R.id.benefits_segment).isSelected());
        assertFalse(profile.findViewById(R.id.profile_segment).isSelected());
        profile.findViewById(R.id.profile_segment).performClick();
        assertEquals(0, ((ViewPager) profile.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(profile.findViewById(R.id.profile_segment).isSelected());

        shadowOf(profile).clickMenuItem(R.id.view_profile);
        // The menu click posts work to the main looper, and idling it runs that work before the
        // fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        // PEKKA is also the phone number shown on the profile.
        assertEquals(PEKKA, ((TextView) profile.findViewById(R.id.personnel_phone_number)).getText().toString());
        assertEquals("pekka@example.com", ((TextView) profile.findViewById(R.id.personnel_email)).getText().toString());

        // The documents menu offers the two current documents, each opening its page.
        RoboMenu menu = new RoboMenu(profile);
        profile.getMenuInflater().inflate(R.menu.intranet_menu, menu);
        // The test inflates the menu into a RoboMenu and prepares it by hand, then reads the
        // titles the activity set on it.
        profile.onPrepareOptionsMenu(menu);
        assertEquals("Terms of service", menu.findItem(R.id.terms_of_service).getTitle().toString());
        assertEquals("Privacy policy", menu.findItem(R.id.privacy_policy).getTitle().toString());
        // Drains earlier intents so the next one comes from the menu click.
        while (nextStarted() != null) { }
        ((RoboMenuItem) menu.findItem(R.id.privacy_policy)).click();
        // The privacy policy item opens the page of document 2.
        assertTrue(nextStarted().getStringExtra("url").endsWith("/documents/2.html"));

        shadowOf(profile).clickMenuItem(R.id.log_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !loggedIn());
        // After logout the profile activity finishes.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void usersTheServerNoLongerAcceptsAsPersonnelAreLoggedOut() {
        // A customer's own record says not personnel.
        logInForPersonnel(ANNA);
        // Following to HomeActivity shows the user was sent home; the checks below add the
        // logged-out state and the not-personnel toast.
        follow(HomeActivity.class);
        assertFalse(loggedIn());
        assertTrue(ShadowToast.showedToast(toast(com.bratanor.commonuser.R.string.common_user_not_personnel)));

        // Personnel rights withdrawn after login: the server refuses the intranet requests.
        logInForPersonnel(PEKKA);
        server.setPersonnel(PEKKA, false);
        // A new profile screen makes the intranet requests the server now refuses, and that
        // failure sends the user home logged out.
        Robolectric.buildActivity(IntranetUserProfile.class).setup();
        follow(HomeActivity.class);
        assertFalse(loggedIn());

        // An ended session.
        server.setPersonnel(PEKKA, true);
        logInForPersonnel(PEKKA);
        server.expireTokens();
        Robolectric.buildActivity(IntranetUserProfile.class).setup();
        follow(HomeActivity.class);
        assertFalse(loggedIn());
        // showedToast matches any toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast(toast(com.bratanor.commonuser.R.string.common_user_session_expired)));
    }
}
