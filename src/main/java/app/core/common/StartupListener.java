/*
 * Volley success callback for Splash's start-up request that copies one field of the JSON reply
 * into the session of the Splash it holds.
 */
package app.core.common;

import com.android.volley.Response;
import com.dalvora.fastearnbdaio.Splash;

import org.json.JSONObject;

/** Stores the country from Splash's start-up request in the session. */
public class StartupListener implements Response.Listener<JSONObject> {
    private final Splash splash;

    public StartupListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optString gives empty text when the reply has no country, so the key is then overwritten
        // with empty text; commit writes before it returns.
        splash.session.getEditor().putString("country", response.optString("country")).commit();
    }
}
