/*
 * Shows the user's referral code and lets them share the app's store link. On creation it shows a
 * progress dialog and posts the stored email and password to the same user-data endpoint Home_Menu
 * uses. When the reply has error false, it writes refer_code into the text view, and both
 * callbacks dismiss the dialog. It then sets up the toolbar with an up arrow and starts the ad SDK
 * to show an interstitial.
 */
package com.dalvora.fastearnbdaio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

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
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Invite_Activity extends AppCompatActivity {

    public SessionManager session;
    public Toolbar toolbar;
    public AppConfig appConfig;
    public ProgressDialog progressDialog;

    public TextView referCodeText;

    public StartAppAd startAppAd;

    @Override
    public void onBackPressed() {
        // Hands the press to the AndroidX dispatcher, which runs any registered callbacks or else
        // finishes the activity as the default back press would.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_invite);

        appConfig = new AppConfig();

        session = new SessionManager(this);

        // Assigned before fetchReferCode is queued, so the response callback has a view to write
        // into.
        referCodeText = findViewById(R.id.refercodetextid);

        progressDialog = new ProgressDialog(Invite_Activity.this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // Queued before the toolbar and ad setup, but its response is delivered on the main thread
        // only after onCreate returns.
        fetchReferCode();


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails at once if the theme gives no action bar; the next line relies on
        // that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        StartAppSDK.init(this, session.getStartAppId(),
                true);
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows only the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;

    };

    public void fetchReferCode() {
        Request<String> stringRequest = new StringRequest(Request.Method.POST,
                appConfig.userDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();

                    JSONObject jsonObj = new JSONObject(response);

                    boolean error = jsonObj.getBoolean("error");

                    if (!error) {
                        // When error is true nothing is written, so the label keeps its layout
                        // text; no message is shown.
                        referCodeText.setText("Your Refer Code : "+jsonObj.getString("refer_code"));
                    }


                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Shows the VolleyError's toString, since no showToast helper exists in this
                // activity.
                Toast.makeText(Invite_Activity.this, "" + error, Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", session.getEmail());

                params.put("password", session.getPassword());

                return params;
            }

        };
        // 5 * 10000 is 50000 ms, the same timeout and retry policy Home_Menu uses.
        int socketTimeout = 5 * 10000;// 50 seconds

        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * The subject and the chooser title are both shareBody, and the store link uses a fixed
     * package id instead of reading the running package name as Home_Menu does.
     */
    public void share(View view){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody = " Cat Blast";
        intent.putExtra(Intent.EXTRA_SUBJECT,shareBody);
        intent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.dalvora.fastearnbdaio");
        startActivity(Intent.createChooser(intent,shareBody));
    }
}
