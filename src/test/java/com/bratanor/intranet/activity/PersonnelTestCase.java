/*
 * Base class for the personnel tests. Before each test it turns community features off in the
 * centre settings. It also offers a helper that logs a phone number in through the intranet's
 * personnel entry: the helper enters the number on the phone step, waits for the PIN step and
 * types the PIN read from the test server. It then follows the thank-you screen to the profile
 * that screen opens, which is returned.
 */
package com.bratanor.intranet.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratanor.commonlogin.R;
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity;
import com.bratanor.hyperinutils.models.ShoppingCenter;
import com.bratanor.intranet.IntranetProxy;
import com.bratanor.login.LoginFragment;
import com.bratanor.login.LoginVerificationFragment;
import com.bratanor.login.activity.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.time.Duration;

import testsupport.ServerTestCase;

/** The intranet-only app (community features off), where personnel log in from the intranet's entry. */
abstract class PersonnelTestCase extends ServerTestCase {
    static final String PEKKA = "+358402222222";
    static final String ANNA = "+358401111111";

    @Before
    public void intranetOnly() throws Exception {
        // Reads the bundled shopping_center.json and changes only one flag, so the other settings
        // stay as shipped; the result replaces the static centre settings that activities read.
        JsonObject settings = new Gson().fromJson(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("shopping_center.json")), JsonObject.class);
        settings.addProperty("communityFeaturesEnabled", false);
        DefaultBratanorActivity.mShoppingCenter = new Gson().fromJson(settings, ShoppingCenter.class);
    }

    /**
     * The login screen shows its current step as the fragment in content_frame; callers check its
     * type to tell which step is showing.
     */
    private static Fragment step(LoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Logs in from the personnel entry with the PIN the server sent, and opens what the thank-you screen opens. */
    IntranetUserProfile logInForPersonnel(String phoneNumber) {
        // A bare activity only supplies a context for building the personnel intent.
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = IntranetProxy.Companion.getInstance(start).getPersonnelIntent(start);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        LoginFragment phone = (LoginFragment) step(login);
        phone.phoneEdit.setText(phoneNumber);
        phone.okButton.performClick();
        // The PIN step replaces the phone step only after the server answers, so the fragment type
        // is polled.
        await(() -> step(login) instanceof LoginVerificationFragment);
        View pin = step(login).getView();
        ((TextView) pin.findViewById(R.id.pin_edit)).setText(server.lastPin(phoneNumber));
        pin.findViewById(R.id.ok).performClick();
        follow(IntranetThankyouActivity.class);
        // Advances the main looper three seconds so the thank-you screen moves on to the profile
        // that follow expects next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return follow(IntranetUserProfile.class);
    }
}
