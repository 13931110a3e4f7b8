/*
 * Sign-in screen: login validates the two fields, posts them to loginUrl and, on a reply whose
 * error flag is false, commits the email, password and logged_in to the session before moving on
 * to Home_Menu. A reply with error true shows its message, a failed request shows the Volley
 * error, and in both cases the screen stays open for another try.
 */
package com.dalvora.fastearnbdaio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

/** Signs the user in at loginUrl and keeps the credentials in the session. */
public class Login_Activity extends AppCompatActivity {
    public SessionManager session;
    public AppConfig appConfig;
    public EditText emailText, passwordText;

    public void showToast(String msg){
        Toast.makeText(this,""+msg,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new SessionManager(this);
        appConfig = new AppConfig();
        emailText = findViewById(R.id.loginemail);
        passwordText = findViewById(R.id.loginpassword);
    }

    /**
     * Takes a View so it can serve as a click handler; the email is trimmed, but the password is
     * kept exactly as typed, spaces included.
     */
    public void login(View view) {
        final String email = emailText.getText().toString().trim();
        final String password = passwordText.getText().toString();
        // Checks stop at the first empty field, so with both empty only the email gets the error
        // and the focus.
        if (email.isEmpty()) {
            emailText.setError(" Enter your Email");
            emailText.requestFocus();
            return;
        }
        if (password.isEmpty()) {
            passwordText.setError(" Enter your Password");
            passwordText.requestFocus();
            return;
        }

        StringRequest postRequest = new StringRequest(Request.Method.POST, appConfig.loginUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A missing error key or a reply that is not JSON raises JSONException,
                        // which is only printed, leaving the user on this screen with no message.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getBoolean("error")) {
                                // Committed synchronously before Home_Menu starts, so the next
                                // screen reads the new credentials; the values stored are those
                                // captured when login was clicked.
                                session.getEditor().putString("email", email).putString("password", password)
                                        .putBoolean("logged_in", true).commit();
                                startActivity(new Intent(Login_Activity.this, Home_Menu.class));
                                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                // Finishing takes the sign-in screen off the back stack, so back
                                // from Home_Menu does not land on it.
                                finish();
                            } else {
                                showToast(jsonObject.getString("message"));
                            }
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
            @Override
            public Map<String, String> getParams() {
                // Sends the captured email and password, not the fields' current text.
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };
        // One new queue per attempt, with the same 50-second timeout as Earn_Activity's
        // submissions.
        RequestQueue queue = Volley.newRequestQueue(Login_Activity.this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }
}
