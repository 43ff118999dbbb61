/*
 * Base class of the server-backed tests. Before each test it nulls the static fields of the listed
 * shared-instance classes and starts StubServer on port 8089; after each test it stops the server.
 * await() runs the main looper in 10 ms steps with real sleeps in between, so replies from other
 * threads get posted and handled. nextStarted() and follow() read the activity starts the app
 * recorded, and logIn() goes through UserRepository's two login calls the way the login screens
 * do. Subclasses reach the running server through the server field.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.bratanor.user.model.User;
import com.bratanor.user.model.VerificationDto;
import com.bratanor.user.repositories.UserRepository;

import kotlin.Unit;
import stubs.server.StubServer;

/**
 * Runs each test against a fresh server stand-in on the port the settings name, and with the app's
 * shared instances cleared, because Robolectric keeps static state between tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskStackInstrumentation.class)
public abstract class ServerTestCase {
    /**
     * Each of these classes has its static, non-final, reference-typed fields set to null before
     * every test; nested classes use the $ form that Class.forName needs.
     */
    private static final String[] SINGLETONS = {
        "com.bratanor.user.repositories.UserRepository",
        "com.bratanor.user.repositories.UserDocumentsRepository",
        "com.bratanor.user.db.UserDocumentsDatabase",
        "com.bratanor.user.db.UserDatabase",
        "com.bratanor.loyalty.LoyaltyProxy",
        "com.bratanor.commonCommunity.repositories.CommonCommunityUserRepository",
        "com.bratanor.bratanor_network.api.BratanorDataLoader",
        "com.bratanor.bratanor_network.api.ImageLoaderProvider",
        "com.bratanor.map.data.BratanorMapBratanorURL",
        "com.bratanor.intranet.IntranetProxy",
        "com.bratanor.intranet.repositories.IntranetRepository",
        "com.bratanor.intranet.helper.IntranetBratanorURL",
        "com.bratanor.login.CommonLoginProxy",
        "com.bratanor.user.DefaultCommonUserProxy",
        "com.bratanor.hyperinutils.old.utilities.AppPreferences",
        "com.bratanor.commonCommunity.helper.CommonCommunityHelper$TempUser",
    };

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // Final fields cannot be set this way and primitives cannot take null, so both are
                // skipped.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Waits while another test run on this machine holds the port.
        for (int tries = 0; server == null; tries++) {
            try {
                server = StubServer.start(8089);
            } catch (BindException e) {
                if (tries == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, letting the server's answers arrive. */
    protected static void await(BooleanSupplier condition) {
        // The 10 s limit is measured in wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // idleFor advances the paused looper's clock, while the real sleep gives network
            // threads time to post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever the awaited change posted, before the caller checks views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, or null. */
    protected static Intent nextStarted() {
        // Each call removes the intent it returns, so repeated calls walk through the recorded
        // starts in turn.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of this class, and starts it. */
    protected static <T extends Activity> T follow(Class<T> type) {
        // A one-element array lets the lambda hand back the matching intent.
        Intent[] next = new Intent[1];
        await(() -> {
            Intent intent = nextStarted();
            // Starts of other classes are discarded here and are gone for later calls.
            while (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
                intent = nextStarted();
            }
            next[0] = intent;
            return intent != null;
        });
        T activity = Robolectric.buildActivity(type, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Logs the user with this phone number in through the login calls, as the login screens do, and stores it. */
    protected User logIn(String phone) {
        UserRepository repository = UserRepository.Companion.getInstance(RuntimeEnvironment.getApplication());
        boolean[] sent = {false};
        VerificationDto[] verified = {null};
        // The Kotlin callbacks must return Unit; the error callback fails the test by throwing
        // AssertionError.
        repository.loginVerificationRequest(phone, result -> {
            sent[0] = true;
            return Unit.INSTANCE;
        }, error -> { throw new AssertionError(error); });
        await(() -> sent[0]);
        // The pin the server recorded for this phone exists only once the request was sent, which
        // the wait above ensures.
        repository.loginValidateVerificationPinCode(phone, server.lastPin(phone), dto -> {
            verified[0] = dto;
            return Unit.INSTANCE;
        }, error -> { throw new AssertionError(error); });
        await(() -> verified[0] != null);
        User user = verified[0].getUser();
        // The user is marked logged in before save, so the stored copy reads as logged in.
        user.setLoggedIn(true);
        repository.save(user);
        return user;
    }
}
