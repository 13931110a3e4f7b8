/*
 * Tests of Home_Menu and the screens it opens, each starting from home, which signs a seed user in
 * and loads the dashboard. Started intents are read with opened, which consumes them in order, and
 * alerts are checked by title and answered with press. Network failures are made by stopping the
 * server before a request goes out.
 */
package com.dalvora.fastearnbdaio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard, its links, coin convert, rating, invite and about. */
public class HomeMenuTest extends EarnTest {
    /**
     * Store page of the app's package, which a three-star rating is expected to open.
     */
    static final String STORE = "http://play.google.com/store/apps/details?id=com.dalvora.fastearnbdaio";

    /**
     * Consumes the next started intent, returning the class name of an explicit one or the data
     * URL of a link; with none queued it throws.
     */
    static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /**
     * Title of the latest alert, whether or not it is still showing.
     */
    static String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void dashboardShowsTheUserAndExitsFromItsDialog() throws Exception {
        Home_Menu home = home("rahim@example.com", "rahim123");
        // Name, header name, email and coin count come from the seed user, and the progress dialog
        // must be closed once they are shown.
        assertEquals("Rahim", home.nameText.getText().toString());
        assertEquals("Rahim", home.headerNameText.getText().toString());
        assertEquals("rahim@example.com", home.emailText.getText().toString());
        assertEquals("1200", home.coinText.getText().toString());
        assertFalse(home.progressDialog.isShowing());

        // No on the exit alert offers the rating dialog; a second back answered with yes finishes
        // the dashboard.
        home.onBackPressed();
        assertEquals(" Exit !", title());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        home.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void blockedUserAndBangladeshAreStopped() throws Exception {
        // The second seed user is blocked, so the dashboard shows the block alert and yes finishes
        // it.
        Home_Menu home = home("karim@example.com", "karim123");
        assertEquals(" Block !", title());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());

        // Setting a country on the server makes Splash's start-up reply store it; the test waits
        // for the session to hold it before building Home_Menu, whose notice depends on it.
        server.state.put("country", "Bangladesh");
        signIn("rahim@example.com", "rahim123");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        await(() -> session().getCountry().equals("Bangladesh"));
        home = (Home_Menu) follow(splash);
        assertEquals(" Notice : ", title());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void buttonsAndDrawerOpenTheirScreensAndLinks() throws Exception {
        Home_Menu home = home("rahim@example.com", "rahim123");
        View root = home.getWindow().getDecorView();
        String howWork = "https://www.youtube.com/watch?v=fastearnbd";
        // Label and expected target: a class name for screens and a URL for links, with How to
        // work and YouTube sharing one link.
        String[][] buttons = {{"Refer", Invite_Activity.class.getName()}, {"Withdraw", Withdrow.class.getName()},
                {"Watch ads", Watch_activity.class.getName()}, {"Math quiz", Math_Quiz.class.getName()},
                {"About", About.class.getName()}, {"Lucky spin", Spin_play.class.getName()},
                {"Hard spin", Spin_play2.class.getName()}, {"How to work", howWork}, {"YouTube", howWork},
                {"Telegram", "https://t.me/fastearnbd"}};
        // Each click queues one intent and opened consumes it, so a wrong target fails with the
        // label as its message.
        for (String[] button : buttons) {
            click(root, button[0]);
            assertEquals(button[0], button[1], opened(home));
        }
        click(root, "Rate us");
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);

        // Drawer items are run through the menu directly, without opening the drawer.
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        int[] items = {R.id.howtoworkid, R.id.paymentid, R.id.refderid, R.id.aboutid};
        String[] targets = {howWork, Withdrow.class.getName(), Invite_Activity.class.getName(), About.class.getName()};
        for (int i = 0; i < items.length; i++) {
            drawer.performIdentifierAction(items[i], 0);
            assertEquals(targets[i], opened(home));
        }
        drawer.performIdentifierAction(R.id.nav_share, 0);
        // Sharing goes through a chooser, so the text sits on the intent wrapped in EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.dalvora.fastearnbdaio"));
        // Clears the record of dialogs, so the next check can only pass on a new rating dialog.
        ShadowDialog.reset();
        drawer.performIdentifierAction(R.id.rating, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        drawer.performIdentifierAction(R.id.exit, 0);
        assertEquals(" Exit !", title());
    }

    @Test
    public void coinConvertTurnsPointsIntoBalance() throws Exception {
        Home_Menu home = home("rahim@example.com", "rahim123");
        // The alert states the rate of 1000 points to 10.00 balance; yes converts all the points,
        // so the coin count drops to 0 and the server's balance becomes 72.0.
        home.coinImage.performClick();
        assertEquals("1000 points make 10.00 balance.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> home.coinText.getText().toString().equals("0"));
        assertEquals(72.0, server.user("rahim@example.com").getDouble("balance"), 0.001);
    }

    @Test
    public void coinConvertNeedsAThousandPoints() throws Exception {
        // 999 is one below the threshold, so a toast explains and the server's points stay
        // unchanged.
        server.user("rahim@example.com").put("points", 999);
        Home_Menu home = home("rahim@example.com", "rahim123");
        home.coinImage.performClick();
        assertEquals("You Need At last 1000 Point For Convert", ShadowToast.getTextOfLatestToast());
        assertEquals(999, server.user("rahim@example.com").getInt("points"));
    }

    @Test
    public void networkFailuresCloseTheLoadingDialogAndSaySo() throws Exception {
        Home_Menu home = home("rahim@example.com", "rahim123");
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle(); // the launch's other two fetches land first
        // The alert opens while the server runs; stopping it before yes makes the convert request
        // fail.
        home.coinImage.performClick();
        server.stop();
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> !home.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));

        // Reset so the assertion sees only the toast of the next screen.
        ShadowToast.reset();
        // A dashboard and an invite screen built with the server down must still close their
        // loading dialogs and show the error.
        Home_Menu launch = Robolectric.buildActivity(Home_Menu.class).setup().get();
        await(() -> !launch.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));

        ShadowToast.reset();
        Invite_Activity invite = Robolectric.buildActivity(Invite_Activity.class).setup().get();
        await(() -> !invite.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
    }

    /**
     * Setting the rating bar drives the rating dialog's own threshold logic, as a user's tap
     * would.
     */
    static RatingDialog rate(Home_Menu home, float stars) {
        click(home.getWindow().getDecorView(), "Rate us");
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        dialog.getRatingBarView().setRating(stars);
        return dialog;
    }

    @Test
    public void ratingOfThreeStarsOpensTheStorePage() throws Exception {
        Home_Menu home = home("rahim@example.com", "rahim123");
        // Three stars counts as high: the store page opens and the feedback form stays hidden.
        RatingDialog dialog = rate(home, 3);
        assertEquals(STORE, opened(home));
        assertFalse(dialog.getFormTitleTextView().isShown());
    }

    @Test
    public void ratingBelowThreeStarsOpensTheFeedbackForm() throws Exception {
        // Two stars shows the feedback form instead.
        RatingDialog dialog = rate(home("rahim@example.com", "rahim123"), 2);
        assertTrue(dialog.getFormTitleTextView().isShown());
    }

    @Test
    public void inviteShowsTheReferCodeAndSharesTheStoreLink() throws Exception {
        Home_Menu home = home("rahim@example.com", "rahim123");
        click(home.getWindow().getDecorView(), "Refer");
        Invite_Activity invite = (Invite_Activity) follow(home);
        // The refer code arrives from the server, so the test waits for text before checking it.
        await(() -> invite.referCodeText.getText().length() > 0);
        assertEquals("Your Refer Code : RAHIM50", invite.referCodeText.getText().toString());
        click(invite.getWindow().getDecorView(), "Share");
        // The shared text is the store page link, read from the chooser's wrapped intent.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.dalvora.fastearnbdaio", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutLoadsItsPageAndGoesUp() throws Exception {
        Home_Menu home = home("rahim@example.com", "rahim123");
        click(home.getWindow().getDecorView(), "About");
        About about = (About) follow(home);
        WebView page = about.findViewById(R.id.webviewid);
        assertEquals("https://earn-pages.example/api/web/p/about.php", shadowOf(page).getLastLoadedUrl());
        assertTrue(about.progressDialog.isShowing());
        // The progress dialog stays until the chrome client is told progress has reached 100.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertFalse(about.progressDialog.isShowing());
        assertEquals("Info", about.toolbar.getMenu().findItem(R.id.infoid).getTitle().toString());
        // The toolbar's up item finishes the screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
