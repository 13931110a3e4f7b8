/*
 * Walks the app from its launcher intent: each explicit intent is built into a live activity, the
 * main looper is idled until that activity starts another or five seconds pass, and then the
 * visible views, any showing dialog and the latest toast are printed before the next intent is
 * followed. An intent with no component, such as a link, is printed and ends the walk, as does an
 * activity that starts nothing.
 */
package com.dalvora.fastearnbdaio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (mvn -q test -Dtest=AppStart; not part of the test run): with the earn server
 * replacement running, launches the manifest's launcher activity under Robolectric, follows each
 * activity the app starts and prints the screen it reaches.
 */
public class AppStart extends EarnTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Earn server replacement at " + server.url());
        while (intent != null) {
            // An intent without a component cannot be built into an activity, so its data string
            // is printed instead.
            if (intent.getComponent() == null) {
                System.out.println("-> opens " + intent.getDataString());
                return;
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Polls every 50 ms for up to 5000 ms, idling the main looper so queued work such as
            // Volley replies runs, and stops early once a next activity is queued.
            long deadline = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < deadline && shadowOf(activity).peekNextStartedActivity() == null) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            // The latest dialog may come from an earlier screen; only one still showing is
            // printed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                if (dialog instanceof AlertDialog) {
                    System.out.println("  " + shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage());
                }
                print(dialog.getWindow().getDecorView());
            }
            // The toast is the latest of the whole walk, so an earlier screen's toast can be
            // printed again.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Consumes the queued intent; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Skips hidden views along with their subtrees; EditText is tested before TextView because it
     * is one, and prints its text and hint; other views with text print it, in parentheses when
     * clickable, and empty ones print nothing; groups recurse in child order.
     */
    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getText() + "] (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + (view.isClickable() ? "(" + ((TextView) view).getText() + ")" : ((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
