package com.bratanor.intranet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratanor.hyperinutils.activity.DefaultBratanorActivity;
import com.bratanor.hyperinutils.models.ShoppingCenter;
import com.bratanor.intranet.activity.IntranetThankyouActivity;
import com.bratanor.intranet.activity.IntranetUserProfile;
import com.bratanor.login.LoginFragment;
import com.bratanor.login.LoginVerificationFragment;
import com.bratanor.login.activity.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratanor.hyperinutils.adapter.RecyclerListAdapter;
import com.bratanor.intranet.model.PersonnelBenefit;
import com.bratanor.intranet.model.PersonnelBenefitHeaderItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ServerTestCase;

public class IntranetTest extends ServerTestCase {
    private static final String PEKKA = "+358402222222";

    /** The centre's settings with community features off: the intranet-only app. */
    @Before
    public void intranetOnly() throws Exception {
        JsonObject settings = new Gson().fromJson(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("shopping_center.json")), JsonObject.class);
        settings.addProperty("communityFeaturesEnabled", false);
        DefaultBratanorActivity.mShoppingCenter = new Gson().fromJson(settings, ShoppingCenter.class);
    }

    private static Fragment step(LoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(com.bratanor.commonlogin.R.id.content_frame);
    }

    /** Logs in from the intranet's personnel entry, and returns the profile the thank-you screen opens. */
    private IntranetUserProfile logIn(String phoneNumber) {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = IntranetProxy.Companion.getInstance(start).getPersonnelIntent(start);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        LoginFragment phone = (LoginFragment) step(login);
        phone.phoneEdit.setText(phoneNumber);
        phone.okButton.performClick();
        await(() -> step(login) instanceof LoginVerificationFragment);
        View pin = step(login).getView();
        ((TextView) pin.findViewById(com.bratanor.commonlogin.R.id.pin_edit)).setText(server.lastPin(phoneNumber));
        pin.findViewById(com.bratanor.commonlogin.R.id.ok).performClick();
        follow(IntranetThankyouActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return follow(IntranetUserProfile.class);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerListAdapter<?> adapter = (RecyclerListAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            rows.add(item instanceof PersonnelBenefitHeaderItem ? ((PersonnelBenefitHeaderItem) item).storeNameFirstCharacter
                    : item instanceof PersonnelBenefit ? ((PersonnelBenefit) item).store.getName() : "-");
        }
        return rows;
    }

    @Test
    public void personnelLogsInThroughThankYouToProfileBenefitsNewsAndLogout() {
        IntranetUserProfile profile = logIn(PEKKA);
        TextView name = profile.findViewById(R.id.name);
        RecyclerView benefits = profile.findViewById(R.id.benefits_recycler_view);
        RecyclerView index = profile.findViewById(R.id.index_recycler_view);
        RecyclerView news = profile.findViewById(R.id.intranet_news_recycler_view);
        await(() -> benefits.getAdapter().getItemCount() > 0);
        assertEquals("Pekka Henkilo", name.getText().toString());
        assertEquals("Kahvila Aroma", ((TextView) profile.findViewById(R.id.store_name)).getText().toString());
        assertEquals(List.of("K", "Kahvila Aroma", "Kirjakauppa Sivu", "-", "P", "Pikaruoka Nopsa", "-", "U", "Urheilu Areena"),
                rows(benefits));
        assertEquals(List.of("K", "P", "U"), rows(index));
        assertEquals(3, news.getAdapter().getItemCount());

        profile.findViewById(R.id.benefits_segment).performClick();
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(profile.findViewById(R.id.benefits_segment).isSelected());

        shadowOf(profile).clickMenuItem(R.id.view_profile);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PEKKA, ((TextView) profile.findViewById(R.id.personnel_phone_number)).getText().toString());
        assertEquals("pekka@example.com", ((TextView) profile.findViewById(R.id.personnel_email)).getText().toString());

        RoboMenu menu = new RoboMenu(profile);
        profile.getMenuInflater().inflate(R.menu.intranet_menu, menu);
        profile.onPrepareOptionsMenu(menu);
        assertEquals("Terms of service", menu.findItem(R.id.terms_of_service).getTitle().toString());
        assertEquals("Privacy policy", menu.findItem(R.id.privacy_policy).getTitle().toString());
        while (nextStarted() != null) { }
        ((RoboMenuItem) menu.findItem(R.id.privacy_policy)).click();
        assertTrue(nextStarted().getStringExtra("url").endsWith("/documents/2.html"));

        shadowOf(profile).clickMenuItem(R.id.log_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !IntranetProxy.Companion.getInstance(profile).isLoggedIn());
        assertTrue(profile.isFinishing());
    }
}
