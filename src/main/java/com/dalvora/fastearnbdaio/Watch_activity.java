/*
 * Runs a reward screen where the user watches ads for points. watchads shows an ad, counts down
 * six seconds, credits adPoints and increments the session's ad count. Once the count reaches
 * adLimit, install shows another ad, resets the count and credits installPoints after forty
 * seconds. Points go to the server through submitPoints. A successful submission calls
 * loadUserInfo, which refreshes the coin total and decides whether the watch button is clickable.
 * The countDownTimer field holds the latest timer so that leaving the screen can cancel it.
 */
package com.dalvora.fastearnbdaio;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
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

public class Watch_activity extends AppCompatActivity {
    public TextView coinsText;
    public SessionManager session;
    public AppConfig appConfig;
    public TextView timerText;
    /**
     * Holds the most recently started timer. Back and home cancel it and set it to null so that a
     * pending onFinish cannot submit points after the user leaves.
     */
    public CountDownTimer countDownTimer;
    public TextView adCountText;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    public LinearLayout watchAdsButton,installButton;
    /**
     * The empty-string prefix turns a null message into the text "null" instead of failing.
     */
    public void showToast(String msg){
        Toast.makeText(this,""+msg,Toast.LENGTH_LONG).show();
    }
    /**
     * Runs only when the count is at or above adLimit. Both buttons are disabled first so that
     * taps cannot start a second round.
     */
    public void install(View view) {

        if(session.getAdCount()>=appConfig.adLimit){

            reloadAd();
            startAppAd.loadAd();
            startAppAd.showAd();

            watchAdsButton.setClickable(false);
            installButton.setClickable(false);
            // Submits "0.00" straight away under the same "watch_adsc" way that the timer later
            // uses for the real reward.
            submitPoints("0.00","watch_adsc");
            // Passes the negative of the current count, for example -10 after ten ads.
            session.addAdCount(-session.getAdCount());

        // Runs for 40 s with 1 s ticks. Ticks do nothing; only onFinish sends installPoints and
        // redraws the "count/limit" label.
        countDownTimer  =new CountDownTimer(40000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                submitPoints(appConfig.installPoints+"","watch_adsc");
                adCountText.setText(session.getAdCount()+"/"+appConfig.adLimit);



            }
        };countDownTimer.start();

        }else{
            showToast(" Watch All ads got this offer ! ");

        }

    }
    public StartAppAd startAppAd;
    @Override
    public void onBackPressed() {
        // The dispatcher is called before the cancel. The timer is stopped either way, so no
        // reward is submitted after leaving.
        getOnBackPressedDispatcher().onBackPressed();
        if(countDownTimer !=null){
            countDownTimer.cancel();
            countDownTimer =null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the layout is set and before SDK init, so the ad SDK's own splash is
        // turned off before it could appear.
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_watch_activity);
        session = new SessionManager(this);
        appConfig = new AppConfig();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // requireNonNull fails fast if the theme provides no action bar, because
        // setSupportActionBar is expected to have installed one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Init progress Bar
        progressDialog = new ProgressDialog(Watch_activity.this, R.style.Theme_MyDialog);

        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        adCountText = findViewById(R.id.watchadstv);

        adCountText.setText(session.getAdCount()+"/"+appConfig.adLimit);
        watchAdsButton = findViewById(R.id.watchads);
        installButton = findViewById(R.id.installbtn);
        coinsText = findViewById(R.id.cointextid);
        timerText = findViewById(R.id.wtimer);
        // The ad SDK is started with the id read from the session, so ads depend on a value saved
        // before this screen opened.
        StartAppSDK.init(this, session.getStartAppId(), true);
        //Init Start app
        startAppAd = new StartAppAd(this);

        //loading startapp
        startAppAd.loadAd();startAppAd.showAd();


        loadUserInfo();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating anything, so the menu is enabled but has no items; only
        // the home arrow is handled.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if(id == android.R.id.home){
            finish();
            if(countDownTimer !=null){
                countDownTimer.cancel();
                countDownTimer =null;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts the stored email and password. On a reply whose "error" is false, it shows the "poin"
     * total and sets the watch button's state from "watch_ads".
     */
    public void loadUserInfo(){

        StringRequest postRequest = new StringRequest(Request.Method.POST, appConfig.userInfoUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Dismissed before parsing, so the dialog closes even when the JSON
                            // turns out invalid.
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            if(!jsonObject.getBoolean("error")){

                                coinsText.setText(jsonObject.getString("poin"));

                                // The exact string "Claim" enables watching. Any other value is
                                // shown in the timer label and the button is disabled.
                                if(jsonObject.getString("watch_ads").equals("Claim")){
                                    watchAdsButton.setClickable(true);

                                }else{

                                    watchAdsButton.setClickable(false);
                                    timerText.setText(jsonObject.getString("watch_ads"));
                                }
                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("email",session.getEmail());
                params.put("password", session.getPassword());

                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(Watch_activity.this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);


    }



    /**
     * Requests a fresh ad and then shows one straight away. Whatever showAd displays depends on
     * what the SDK has ready at that moment.
     */
    public void reloadAd(){


        startAppAd.loadAd();startAppAd.showAd();


    }
    /**
     * Runs while the count is below adLimit. For example, with a limit of 10 and a count of 9 it
     * runs once more, and the count then reaches 10, which routes further taps to install.
     */
    public void watchads(View view) {

        if(session.getAdCount()<appConfig.adLimit){

            reloadAd();
            watchAdsButton.setClickable(false);

            // Runs for 6000 ms with 1000 ms ticks. Integer division truncates, so 5400 ms left
            // shows "5".
            countDownTimer = new CountDownTimer(6000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                timerText.setText(millisUntilFinished/1000+"");

            }

            @Override
            public void onFinish() {

                timerText.setText("Watch");

                watchAdsButton.setClickable(true);
                submitPoints(appConfig.adPoints+"" ,"watch_ads");
                // The count is raised only when the timer finishes. Leaving early cancels the
                // timer, so that ad is neither counted nor credited.
                session.addAdCount(1);
                adCountText.setText(session.getAdCount()+"/"+appConfig.adLimit);
                reloadAd();
            }
        };
            countDownTimer.start();
        }else{

            showToast("Please Get Bonus And try again after some time !");
        }
    }
    /**
     * Sends the points string, the way label, the country, the app id and the credentials. The
     * points are sent as text, for example adPoints+"", and are not checked here.
     */
    public final void submitPoints(final String point , final String way ){


        StringRequest postRequest = new StringRequest(Request.Method.POST, appConfig.pointsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(!jsonObject.getBoolean("error")){

                                // After a successful credit, the user info is reloaded so the coin
                                // total and the watch button reflect the server's state.
                                loadUserInfo();
                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON is shown to the user as the
                            // exception's text.
                            showToast("" + e);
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
                Map<String, String> params = new HashMap<>();

                params.put("email", session.getEmail());
                params.put("points",point);
                params.put("way", way);
                params.put("locationa", session.getCountry());
                params.put("FCM_APP_ID",appConfig.fcmAppId);
                params.put("password", session.getPassword());

                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(Watch_activity.this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }
}
