/*
 * Tests the app's start-up path: push set-up at application launch, the splash screen that stores
 * the server's notices and country and then chooses a screen, the login form, and Home_Activity.
 * The server is the in-memory EarnServer, which the tests change through server.state to force
 * update and maintenance answers. Each test builds its activities with Robolectric and waits with
 * await wherever a server reply must arrive first.
 */
package com.dalvora.fastearnbdaio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** App start, splash, login and Home_Activity. */
public class StartTest extends EarnTest {

    @Test
    public void appStartInitialisesPushWithTheManifestIds() {
        // No activity is built here, so this log line can only come from OneSignal.init having
        // been called while the application itself was created; the stub logs "sender id X, app id
        // Y", so the suffix pins both ids at once.
        assertTrue(ShadowLog.getLogsForTag("OneSignal").stream()
                .anyMatch(log -> log.msg.endsWith("sender id 100200300400, app id fastearnbd-push")));
    }

    @Test
    public void splashStoresNoticesAndCountryThenRoutesByTheSession() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Activity login = follow(splash);
        assertTrue(login instanceof Login_Activity);
        // The country is saved only after the login screen is already open, so the test polls
        // until the stored value is no longer empty instead of reading it at once.
        await(() -> !session().getCountry().isEmpty());
        assertEquals("United States", session().getCountry());
        assertEquals("https://www.youtube.com/watch?v=fastearnbd", session().getYoutubeLink());
        assertEquals("200000001", session().getStartAppId());
        assertEquals("1000 points make 10.00 balance.", session().getPreferences().getString("save_convnotice", null));

        // With a session stored, a second splash must skip the login screen and open Home_Menu
        // directly.
        signIn("rahim@example.com", "rahim123");
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(follow(splash) instanceof Home_Menu);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashStopsForAnUpdateOrMaintenance() throws Exception {
        // Raising the first notice's "version" to "2" makes the splash stop on an update dialog,
        // whose positive button opens the notice's "dlink" with ACTION_VIEW.
        server.state.getJSONArray("notices").getJSONObject(0).put("version", "2");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent update = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(server.state.getJSONArray("notices").getJSONObject(0).getString("dlink"), update.getDataString());

        // Without this reset, the await below would return at once on the update dialog still
        // recorded from the first half.
        ShadowAlertDialog.reset();
        // "version" goes back to "1" so the update check passes, and "maintan" set to "1" turns on
        // maintenance instead.
        server.state.getJSONArray("notices").getJSONObject(0).put("version", "1").put("maintan", "1");
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Pressing the first dialog's positive button leads to a second alert whose title carries
        // the maintenance text.
        assertEquals(" we Maintenance Our Apps !", shadowOf(press(DialogInterface.BUTTON_POSITIVE)).getTitle().toString());
        assertTrue(splash.isFinishing());
        // In maintenance the splash finishes without starting any activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashWithoutNetworkSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the splash only shows a toast
        // and never reaches the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals("Please Check your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginKeepsTheSessionAndOpensTheDashboard() throws Exception {
        Login_Activity login = (Login_Activity) follow(Robolectric.buildActivity(Splash.class).setup().get());
        login.emailText.setText("rahim@example.com");
        login.passwordText.setText("rahim123");
        click(login.getWindow().getDecorView(), "Sign in");
        assertTrue(follow(login) instanceof Home_Menu);
        assertTrue(login.isFinishing());
        // The session keeps the flag, the email and the password itself, which is what lets a
        // later splash skip the login screen.
        assertTrue(session().getPreferences().getBoolean("logged_in", false));
        assertEquals("rahim@example.com", session().getEmail());
        assertEquals("rahim123", session().getPassword());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // With both fields empty, only the email field is flagged; the password is checked only
        // once an email is present.
        click(login.getWindow().getDecorView(), "Sign in");
        assertNotNull(login.emailText.getError());
        login.emailText.setText("rahim@example.com");
        click(login.getWindow().getDecorView(), "Sign in");
        assertNotNull(login.passwordText.getError());

        // This password reaches the server, which answers "Wrong email or password" for an unknown
        // user or a mismatched password; the app shows that message as a toast, so the test waits
        // for the reply.
        login.passwordText.setText("wrong");
        click(login.getWindow().getDecorView(), "Sign in");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(session().getPreferences().getBoolean("logged_in", false));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void homeActivityOpensItsScreen() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // This only checks that the activity builds and shows a content view.
        assertNotNull(home.findViewById(android.R.id.content));
    }
}
