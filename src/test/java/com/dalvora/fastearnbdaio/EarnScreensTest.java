/*
 * Drives the earning screens through EarnTest's helpers and checks the server replacement's record
 * of the seed user: the points total and the way of the last earning. The user starts with 1200
 * points, so each win is checked as 1200 plus its prize, and Robolectric's clock is moved on with
 * idleFor so countdowns run without real waiting.
 */
package com.dalvora.fastearnbdaio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Watching ads and the install bonus, the math quiz and the two spins. */
public class EarnScreensTest extends EarnTest {

    /**
     * Signs in, reaches Home_Menu, clicks the labelled button and builds the activity it starts;
     * the cast fails for a screen not based on Earn_Activity.
     */
    Earn_Activity open(String button) throws Exception {
        Home_Menu home = home("rahim@example.com", "rahim123");
        click(home.getWindow().getDecorView(), button);
        return (Earn_Activity) follow(home);
    }

    /**
     * Last entry of the user's earnings; an empty list makes the index -1, and getJSONObject
     * throws.
     */
    JSONObject lastEarning() throws Exception {
        JSONArray earnings = server.user("rahim@example.com").getJSONArray("earnings");
        return earnings.getJSONObject(earnings.length() - 1);
    }

    /**
     * BooleanSupplier cannot throw checked exceptions, so a failed server lookup is rethrown
     * unchecked and fails the test.
     */
    void awaitPoints(int points) throws Exception {
        await(() -> {
            try {
                return server.user("rahim@example.com").getInt("points") == points;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    Watch_activity watch() throws Exception {
        Home_Menu home = home("rahim@example.com", "rahim123");
        click(home.getWindow().getDecorView(), "Watch ads");
        Watch_activity watch = (Watch_activity) follow(home);
        // Waits for the coin count fetched from the server before any ad is played.
        await(() -> watch.coinsText.getText().toString().equals("1200"));
        return watch;
    }

    @Test
    public void watchingAnAdEarnsItsPointsAfterTheCountdown() throws Exception {
        Watch_activity watch = watch();
        assertEquals("0/10", watch.adCountText.getText().toString());
        click(watch.getWindow().getDecorView(), "Watch ad");
        // After 3 simulated seconds the countdown shows 3; 4 more end it and submit adPoints, 1200
        // + 5 = 1205, with the count now 1/10.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("3", watch.timerText.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        awaitPoints(1205);
        assertEquals("watch_ads", lastEarning().getString("way"));
        assertEquals("1/10", watch.adCountText.getText().toString());
        await(() -> watch.coinsText.getText().toString().equals("1205"));

        click(watch.getWindow().getDecorView(), "Watch ad");
        // Stopping the server during the second countdown makes its submission fail, so the toast
        // carries NoConnectionError.
        server.stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("NoConnectionError"));
    }

    @Test
    public void overTheAdLimitOnlyTheInstallBonusPays() throws Exception {
        Watch_activity watch = watch();
        click(watch.getWindow().getDecorView(), "Install bonus");
        // With 0 of 10 ads watched, the bonus is refused.
        assertEquals(" Watch All ads got this offer ! ", ShadowToast.getTextOfLatestToast());

        // A count of 11 is past adLimit 10, so watching is refused and the bonus is now accepted.
        session().addAdCount(11);
        click(watch.getWindow().getDecorView(), "Watch ad");
        assertEquals("Please Get Bonus And try again after some time !", ShadowToast.getTextOfLatestToast());

        // Accepting resets the count to 0 and shows the wait text; 41 simulated seconds later
        // installPoints has been paid, 1200 + 50 = 1250.
        click(watch.getWindow().getDecorView(), "Install bonus");
        assertEquals(0, session().getAdCount());
        await(() -> watch.timerText.getText().toString().equals("Wait 30 min"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(41));
        awaitPoints(1250);
        assertEquals("0/10", watch.adCountText.getText().toString());
    }

    @Test
    public void rightQuizAnswerEarnsPointsAndAWrongOneDoesNot() throws Exception {
        Math_Quiz quiz = (Math_Quiz) open("Math quiz");
        View root = quiz.getWindow().getDecorView();
        click(root, "Check");
        // An empty answer sets an error and posts nothing.
        assertNotNull(quiz.answerText.getError());

        // The sum plus one is always wrong, and the field is cleared because newQuestion runs
        // after it.
        quiz.answerText.setText(String.valueOf(quiz.first + quiz.second + 1));
        click(root, "Check");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wrong answer"));
        assertEquals("", quiz.answerText.getText().toString());

        // The sum is read before the click, because check draws a new question afterwards; a right
        // answer gives 1200 + 2 = 1202.
        quiz.answerText.setText(String.valueOf(quiz.first + quiz.second));
        click(root, "Check");
        awaitPoints(1202);
        assertEquals("math_quiz", lastEarning().getString("way"));
        await(() -> "2 points added".equals(ShadowToast.getTextOfLatestToast()));
    }

    void spin(String button, String way, int... prizes) throws Exception {
        Spin_play spin = (Spin_play) open(button);
        click(spin.getWindow().getDecorView(), "Spin");
        // Keeps only the digits of the prize text: You won 20 points gives 20.
        int prize = Integer.parseInt(spin.prizeText.getText().toString().replaceAll("\\D", ""));
        assertTrue(Arrays.stream(prizes).anyMatch(p -> p == prize));
        awaitPoints(1200 + prize);
        assertEquals(way, lastEarning().getString("way"));
    }

    @Test
    public void luckySpinEarnsAPrizeOfItsList() throws Exception {
        spin("Lucky spin", "lucky_spin", 1, 2, 3, 5, 10);
    }

    @Test
    public void hardSpinEarnsAPrizeOfItsOwnList() throws Exception {
        spin("Hard spin", "hard_spin", 5, 20, 50, 100);
    }
}
