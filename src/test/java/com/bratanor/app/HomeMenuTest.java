/*
 * Robolectric tests of the home menu, the login wrapper and the loyalty and intranet proxies,
 * built on ServerTestCase's nextStarted, follow and await helpers. rows binds each adapter
 * position into a new holder and keys the row by its text. click first drains the started
 * activities, so it returns only what its own click started. loggedInUser builds a user from JSON.
 * The tests cover the logged-out, customer and personnel states, and the menu component for a
 * center without community features.
 */
package com.bratanor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratanor.hyperinutils.DrawerListItem;
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity;
import com.bratanor.hyperinutils.activity.GenericWebViewActivity;
import com.bratanor.hyperinutils.models.ShoppingCenter;
import com.bratanor.intranet.IntranetProxy;
import com.bratanor.intranet.activity.IntranetUserProfile;
import com.bratanor.intranet.menu.DefaultIntranetOnlyMenuComponent;
import com.bratanor.loyalty.LoyaltyProxy;
import com.bratanor.loyalty.activity.LoginWrapperActivity;
import com.bratanor.loyalty.activity.LoyaltyIntroActivity;
import com.bratanor.loyalty.activity.LoyaltyProfileActivity;
import com.bratanor.loyalty.activity.login.LoyaltyLoginActivity;
import com.bratanor.loyalty.model.LoyaltyUserMapper;
import com.bratanor.map.activity.MapView;
import com.bratanor.user.model.User;
import com.bratanor.user.repositories.UserRepository;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import testsupport.ServerTestCase;

public class HomeMenuTest extends ServerTestCase {

    /** The home screen's menu rows by their text, bound as the list binds them. */
    private static Map<String, View> rows(HomeActivity home) {
        // Rows come from calling the adapter directly instead of laying out the list, so every
        // item is bound even if it would be off screen.
        RecyclerView list = home.findViewById(R.id.home_menu);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // LinkedHashMap keeps adapter order, which the first test compares as a list; two rows
        // with the same text would keep only the later view.
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(R.id.drawer_item_text);
            rows.put(text.getText().toString(), holder.itemView);
        }
        return rows;
    }

    private static Intent click(View row) {
        // Drains every intent started before the click; the empty loop ends when nextStarted
        // returns null.
        while (nextStarted() != null) { }
        row.performClick();
        // Null here means the click started no activity.
        return nextStarted();
    }

    private static User loggedInUser(boolean personnel) {
        // The personnel flag is spliced into the JSON as the literal true or false.
        User user = new Gson().fromJson("{\"communityId\":\"100001\",\"userToken\":\"t\",\"firstName\":\"Anna\","
                + "\"personnelUser\":" + personnel + "}", User.class);
        user.setLoggedIn(true);
        return user;
    }

    @Test
    public void launcherShowsTheIntroOnceThenHomeWhoseItemsOpenTheirDestinations() {
        // The first launch follows to the intro and the second goes straight to HomeActivity, so
        // the intro is not shown again.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        follow(LoyaltyIntroActivity.class);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        HomeActivity home = follow(HomeActivity.class);

        Map<String, View> rows = rows(home);
        // Logged out, the menu holds exactly these seven rows in this order, with no profile rows.
        assertEquals(List.of("Loyalty benefits", "Join the loyalty program", "Mobile benefits", "Offers", "Events",
                "Discover", "Map"), List.copyOf(rows.keySet()));
        assertEquals(LoyaltyIntroActivity.class.getName(), click(rows.get("Join the loyalty program")).getComponent().getClassName());
        assertEquals(MapView.class.getName(), click(rows.get("Map")).getComponent().getClassName());
        // Loyalty content asks for a login first: the wrapper gets the real destination as "class".
        Intent offers = click(rows.get("Offers"));
        assertEquals(LoginWrapperActivity.class.getName(), offers.getComponent().getClassName());
        // The extra is the Class object itself, carried as a Serializable.
        assertEquals(GenericWebViewActivity.class, offers.getSerializableExtra("class"));
        // The Discover row starts no activity.
        assertNull(click(rows.get("Discover")));
        // Logged out, the wrapper offers sign-up and login instead.
        LoginWrapperActivity wrapper = Robolectric.buildActivity(LoginWrapperActivity.class, offers).setup().get();
        // Without a session the wrapper starts nothing on its own.
        assertNull(nextStarted());
        assertEquals(LoyaltyLoginActivity.class.getName(), click(wrapper.findViewById(R.id.login)).getComponent().getClassName());
        Intent signUp = click(wrapper.findViewById(R.id.sign_up));
        // The extra's default is false, so a sign-up intent without it fails this check.
        assertTrue(signUp.getBooleanExtra("NEW_REGISTRATION", false));
    }

    @Test
    public void loggedInPersonnelSeesProfileAndPersonnelItemsAndTheWrapperForwards() {
        // The logged-in personnel user is stored before launch, and await then waits until both
        // proxies report it.
        UserRepository.Companion.getInstance(RuntimeEnvironment.getApplication()).save(loggedInUser(true));
        Robolectric.buildActivity(LauncherActivity.class).setup();
        LoyaltyProxy loyalty = LoyaltyProxy.Companion.getInstance(RuntimeEnvironment.getApplication());
        IntranetProxy intranet = IntranetProxy.Companion.getInstance(RuntimeEnvironment.getApplication());
        await(() -> loyalty.isLoggedIn() && intranet.isAPersonnelUser());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Map<String, View> rows = rows(home);
        assertEquals(LoyaltyProfileActivity.class.getName(), click(rows.get("My profile")).getComponent().getClassName());
        assertEquals(IntranetUserProfile.class.getName(), click(rows.get("Personnel profile")).getComponent().getClassName());
        // Once the user is logged in as personnel, getPersonnelIntent points at the profile; when
        // logged out it gives a login intent instead.
        assertEquals(IntranetUserProfile.class.getName(), intranet.getPersonnelIntent(home).getComponent().getClassName());
        // The intranet button shows both when logged out and for personnel, but not for a
        // customer, as the next test checks.
        assertTrue(intranet.intranetButtonIsVisible(DefaultBratanorActivity.mShoppingCenter));

        Intent wrapped = click(rows.get("Offers"));
        // Logged in, the wrapper forwards straight to the class carried in the intent, with the
        // offers page as its url.
        Robolectric.buildActivity(LoginWrapperActivity.class, wrapped).setup();
        Intent forwarded = nextStarted();
        assertEquals(GenericWebViewActivity.class.getName(), forwarded.getComponent().getClassName());
        assertTrue(forwarded.getStringExtra("url").endsWith("offers.html"));

        // A session the server calls expired logs out and goes home.
        loyalty.handleExpiredUserFailure(home);
        // Expiry handled through the loyalty proxy also leaves the intranet proxy logged out.
        await(() -> !loyalty.isLoggedIn() && !intranet.isLoggedIn());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Only the latest toast is compared, so a later toast would fail this check.
        assertEquals(home.getString(R.string.common_user_session_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proxiesAnswerByLoginAndPersonnelState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntranetProxy intranet = IntranetProxy.Companion.getInstance(RuntimeEnvironment.getApplication());
        LoyaltyProxy loyalty = LoyaltyProxy.Companion.getInstance(RuntimeEnvironment.getApplication());
        ShoppingCenter center = DefaultBratanorActivity.mShoppingCenter;
        // Logged out: the personnel entry goes to the login screen marked "for personnel".
        Intent personnel = intranet.getPersonnelIntent(activity);
        assertTrue(personnel.getBooleanExtra("for personnel", false));
        assertTrue(intranet.intranetButtonIsVisible(center));
        // Logged out, the loyalty proxy adds no registration parameters.
        assertEquals(Collections.emptyMap(), loyalty.addParamsToRegistrationToServer(new LinkedHashMap<>()));

        User customer = loggedInUser(false);
        // A logged-in user whose personnelUser is false is no personnel user and hides the
        // intranet button.
        intranet.setIntranetUser(customer);
        assertFalse(intranet.isAPersonnelUser());
        assertFalse(intranet.intranetButtonIsVisible(center));
        // emailAddress is added even when the user has none, as an empty string.
        assertEquals(Map.of("emailAddress", ""), intranet.addParamsToRegistrationToServer(new LinkedHashMap<>()));
        // The sign-up parameters leave out what is not set and add the consented documents.
        Map<String, List<String>> params = new LoyaltyUserMapper().mapBean(customer);
        assertEquals(List.of("Anna"), params.get("firstName"));
        assertFalse(params.containsKey("lastName"));
        // With no consented documents the key holds an empty list rather than being left out.
        assertEquals(Collections.emptyList(), params.get("consentDocumentsAccepted"));
    }

    @Test
    public void withoutCommunityFeaturesOnlyThePersonnelLoginFollowsTheBaseItems() {
        // This center has community features off and the intranet on.
        ShoppingCenter center = new Gson().fromJson("{\"communityFeaturesEnabled\":false,\"intranetFeatureEnabled\":true}",
                ShoppingCenter.class);
        DrawerListItem base = DrawerListItem.Builder.Companion.create(0).text("Map").build();
        boolean[] loggedIn = {false};
        // Base items, the login check and the login destination come in as lambdas; the
        // one-element array lets the login lambda see the flag change later.
        DefaultIntranetOnlyMenuComponent menu = new DefaultIntranetOnlyMenuComponent(s -> List.of(base),
                RuntimeEnvironment.getApplication(), () -> loggedIn[0], () -> LoyaltyIntroActivity.class);
        List<DrawerListItem> items = menu.getMenuItems(center);
        assertEquals(3, items.size());
        // Index 1, right after the single base item, leads to the intro while logged out; after
        // the flag flips, the same slot leads to the personnel profile, so each getMenuItems call
        // checks the login again.
        assertEquals(LoyaltyIntroActivity.class, items.get(1).getDestination());
        loggedIn[0] = true;
        items = menu.getMenuItems(center);
        assertEquals(IntranetUserProfile.class, items.get(1).getDestination());
    }
}
