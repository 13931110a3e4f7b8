/*
 * Volley error callback for Splash's start-up request: it keeps the Splash it was made with and
 * turns any failure into a short toast on that activity's application context.
 */
package app.core.common;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvora.fastearnbdaio.Splash;

/** Shows a failed start-up request as Splash shows its other errors. */
public class StartupErrorListener implements Response.ErrorListener {
    private final Splash splash;

    public StartupErrorListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Concatenating with an empty string gives the error's toString, which names the Volley
        // error class, such as NoConnectionError.
        Toast.makeText(splash.getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
    }
}
