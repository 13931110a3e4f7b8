/*
 * Tests the Withdrow redeem screen against the in-memory server: the balance and per-option
 * minimums it shows, which options refuse a balance below their threshold, the payment form's
 * checks, and the server's accept, refuse and network-failure answers. withdrow(balance) sets the
 * user's balance on the server, logs in, opens the screen and waits until it has loaded. submit
 * fills the open form and waits for the server's alert. Each test reads the result both from the
 * UI and from the server's stored user.
 */
package com.dalvora.fastearnbdaio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Redeem: balance and minimums, thresholds, the payment form and the server's answers. */
public class WithdrowTest extends EarnTest {

    /**
     * The balance is written to the server before login so the screen loads it; the await covers
     * both the balance and the minimums because they arrive separately, and a test that reads only
     * one could see the other still empty.
     */
    Withdrow withdrow(double balance) throws Exception {
        server.user("rahim@example.com").put("balance", balance);
        Home_Menu home = home("rahim@example.com", "rahim123");
        click(home.getWindow().getDecorView(), "Withdraw");
        Withdrow withdrow = (Withdrow) follow(home);
        await(() -> withdrow.balance == balance && withdrow.minimum_bitcoin_text.getText().length() > 0);
        return withdrow;
    }

    static String alertTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /** Submits the open payment form with the account and waits for the server's alert. */
    static String submit(String account) throws Exception {
        // The reset clears earlier alerts so the await below can only match the alert raised by
        // this submission.
        ShadowAlertDialog.reset();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.paymentnumberid2)).setText(account);
        form.findViewById(R.id.paymentrequestsent).performClick();
        // the progress dialog is an alert too: wait for the one that answers
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return alertTitle();
    }

    @Test
    public void redeemSendsTheRequestAndReloadsTheBalance() throws Exception {
        Withdrow withdrow = withdrow(60);
        assertEquals("60.00", withdrow.balanceText.getText().toString());
        assertEquals("100.0 $", withdrow.minimum_bitcoin_text.getText().toString());
        assertEquals("50.0 $", withdrow.minimum_bkash_text.getText().toString());
        assertEquals("20.0 $", withdrow.minimum_topup_text.getText().toString());
        // With a balance of 60, "Play Store 50" passes the threshold; the server deducts 50, so
        // the reloaded balance shown later is 60 - 50 = 10.00.
        click(withdrow.getWindow().getDecorView(), "Play Store 50");
        assertEquals(" Thanks... !", submit("rahim@example.com"));
        JSONObject payment = server.user("rahim@example.com").getJSONArray("payments").getJSONObject(0);
        // The server records the form's "method" and "paying_account" as they were sent, so the
        // labels checked here are the app's own.
        assertEquals("Playstore", payment.getString("method"));
        assertEquals("rahim@example.com", payment.getString("account"));
        await(() -> withdrow.balanceText.getText().toString().equals("10.00"));
    }

    @Test
    public void eachOptionChecksItsThresholdAndShowsItsForm() throws Exception {
        Withdrow withdrow = withdrow(60);
        View root = withdrow.getWindow().getDecorView();
        // button, the form's hint, or null where a balance of 60 is below the option's threshold
        String[][] options = {{"Play Store 25", "Google Play Store Email "}, {"Play Store 50", "Google Play Store Email "},
                {"Play Store 100", null}, {"PayPal 25", "Paypal Email "}, {"PayPal 50", "Paypal Email "},
                {"PayPal 100", "Paypal Email "}, {"Amazon 25", "Amazon Email"}, {"Amazon 50", "Amazon Email"},
                {"Amazon 100", null}, {"TopUp", "Account Number"}, {"Bitcoin", null}, {"Bkash", "Bkash Number"}};
        for (String[] option : options) {
            ShadowDialog.reset();
            click(root, option[0]);
            Dialog shown = ShadowDialog.getLatestDialog();
            if (option[1] == null) {
                assertEquals(option[0], " Oops... !", alertTitle());
                assertEquals("You Have not reached the minimum balance to redeem your gift .",
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
                press(DialogInterface.BUTTON_POSITIVE);
            } else {
                EditText account = shown.findViewById(R.id.paymentnumberid2);
                assertEquals(option[0], option[1], account.getHint().toString());
                shown.findViewById(R.id.closid).performClick();
            }
            // Every option must leave its dialog closed, so the next click starts with nothing
            // left open.
            assertFalse(option[0], shown.isShowing());
        }
    }

    @Test
    public void emptyAccountKeepsTheFormOpen() throws Exception {
        Withdrow withdrow = withdrow(60);
        click(withdrow.getWindow().getDecorView(), "Bkash");
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.paymentnumberid2)).setText("   ");
        form.findViewById(R.id.paymentrequestsent).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.paymentnumberid2)).getError());
        assertTrue(form.isShowing());
    }

    @Test
    public void redeemAboveTheBalanceIsRefusedWithTheServersMessage() throws Exception {
        // At a balance of 6 the PayPal 25 form still opens, so the request reaches the server,
        // which refuses it because 6 < 25.
        Withdrow withdrow = withdrow(6);
        click(withdrow.getWindow().getDecorView(), "PayPal 25");
        assertEquals(" Sorry... !", submit("rahim@paypal.example"));
        assertEquals("Your balance 6.00 is less than 25.00",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The server returns its refusal before deducting anything, so the stored balance stays at
        // 6.
        assertEquals(6.0, server.user("rahim@example.com").getDouble("balance"), 0.001);
    }

    @Test
    public void networkFailureOnRedeemClosesTheScreen() throws Exception {
        Withdrow withdrow = withdrow(60);
        click(withdrow.getWindow().getDecorView(), "TopUp");
        // Stopping the server makes the submission fail, so the app shows its Oops alert;
        // confirming that alert finishes the screen.
        server.stop();
        assertEquals(" Oops... !", submit("01700000000"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(withdrow.isFinishing());
    }
}
