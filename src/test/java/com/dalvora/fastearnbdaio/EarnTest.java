/*
 * Base of the Robolectric tests: each test gets a fresh server replacement loaded from the seed
 * file, and earn.server points every AppConfig built during the test at it; afterwards the server
 * is stopped and the property cleared. The helpers write the session directly, idle the main
 * looper until a condition holds, open started activities, and find and click views by their text.
 */
package com.dalvora.fastearnbdaio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.helper.SessionManager;
import earnserver.EarnServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the earn server replacement for each test and drives the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class EarnTest {
    public EarnServer server;

    @Before
    public void startServer() throws Exception {
        // Set before any activity is built, since AppConfig reads the property only when it is
        // constructed.
        server = new EarnServer("stubs/server/seed.json", 0);
        System.setProperty("earn.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("earn.server");
    }

    /**
     * A new SessionManager on each call, over the same preferences file the app uses, so it reads
     * what the app committed.
     */
    public static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** The session that Login_Activity leaves for a user of the seed. */
    public static void signIn(String email, String password) {
        // The same keys and values that Login_Activity commits on a successful sign-in.
        session().getEditor().putString("email", email).putString("password", password)
                .putBoolean("logged_in", true).commit();
    }

    /** Idles the main looper until the condition holds: Volley delivers its replies there. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Ten-second limit; the condition is checked first, so one already true returns without
        // idling.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idle();
            // Sleeping between idles gives Volley's network threads time to finish.
            Thread.sleep(10);
        }
    }

    /** Opens the activity that the given one started last, with its intent. */
    public static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent, so each started activity is followed only
        // once.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in, starts the app at Splash and follows it to the dashboard with its data loaded. */
    public static Home_Menu home(String email, String password) throws Exception {
        signIn(email, password);
        Home_Menu home = (Home_Menu) follow(Robolectric.buildActivity(Splash.class).setup().get());
        // A non-empty name is taken as the sign that the user's data has loaded.
        await(() -> home.nameText.getText().length() > 0);
        return home;
    }

    /** Presses a button of the latest alert; the alert handles it on the main looper. */
    public static AlertDialog press(int button) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Idling runs the click's handler and whatever it posts, so the alert's result is visible
        // on return.
        alert.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return alert;
    }

    /** Clicks the view that shows the text, or its nearest clickable parent. */
    public static void click(View root, String text) {
        View view = find(root, text);
        // Text often sits in a non-clickable child, so the walk climbs to the first clickable
        // ancestor; the text must be present, as a null view throws.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static View find(View view, String text) {
        // Depth-first in child order with an exact text match; the first hit wins, and null means
        // no match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
