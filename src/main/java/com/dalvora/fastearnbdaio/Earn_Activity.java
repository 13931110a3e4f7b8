/*
 * Base activity for the earning screens: onCreate builds the session and the config, and
 * subclasses call super.onCreate before setting their own layout, then hand each win to
 * submitPoints. submitPoints posts the points, a way label, the stored credentials and the country
 * to pointsUrl, and toasts either the server's message or the Volley error.
 */
package com.dalvora.fastearnbdaio;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.core.helper.AppConfig;
import app.core.helper.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** A game screen that earns points: it posts them to pointsUrl as Watch_activity does. */
public class Earn_Activity extends AppCompatActivity {
    public SessionManager session;
    public AppConfig appConfig;

    /**
     * Used for both the server's message and error text; the concatenation turns a null message
     * into the text null.
     */
    public void showToast(String msg){
        Toast.makeText(this,""+msg,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(this);
        appConfig = new AppConfig();
    }

    /**
     * point travels as text, so callers format the number first, e.g. 2 becomes "2"; way labels
     * the earning, as math_quiz, lucky_spin or hard_spin.
     */
    public final void submitPoints(final String point, final String way) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, appConfig.pointsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that is not JSON, or one without message, only prints a stack
                        // trace, so the user then sees no toast at all.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            showToast(jsonObject.getString("message"));
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast("" + error);
                    }
                }
        ) {
            // Volley calls this when it builds the form body, so the email, password and country
            // are the ones stored at send time, not at the call.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("points", point);
                params.put("way", way);
                params.put("locationa", session.getCountry());
                params.put("FCM_APP_ID", appConfig.fcmAppId);
                params.put("password", session.getPassword());
                return params;
            }
        };
        // A new queue is made for every submission.
        RequestQueue queue = Volley.newRequestQueue(this);
        // 50000 ms timeout with Volley's default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }
}
