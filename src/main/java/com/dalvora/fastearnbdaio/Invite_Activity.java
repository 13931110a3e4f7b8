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

import androidx.appcompat.widget.Toolbar;

import b.b.k.m;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import d.a.a.l_2;
import d.b.c.f_2;
import d.b.c.o;
import d.b.c.p;
import d.b.c.q;
import d.b.c.u;
import d.b.c.w.k_2;
import app.core.helper.AppConfig;
import app.core.helper.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Invite_Activity extends m {

    public SessionManager session;
    public Toolbar toolbar;
    public AppConfig apiConfig;
    public ProgressDialog progressDialog;

    public TextView referCodeText;

    public StartAppAd startAppAd;

    @Override
    public void onBackPressed() {
        e.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_invite);

        apiConfig = new AppConfig();

        session = new SessionManager(this);

        referCodeText = findViewById(R.id.refercodetextid);

        progressDialog = new ProgressDialog(Invite_Activity.this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        fetchReferCode();


        toolbar = (Toolbar)findViewById(R.id.toolbar);
        a(toolbar);
        Objects.requireNonNull(n()).c(true);
        n().e(true);


        StartAppSDK.init(this, session.getStartAppId(),
                true);
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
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
        o jsonObjReq = new k_2(1,
                apiConfig.userDataUrl, new q.b_2() {
            @Override
            public void a(Object response) {
                String res = (String) response;

                try {
                    progressDialog.dismiss();

                    JSONObject jsonObj = new JSONObject(res);

                    boolean error = jsonObj.getBoolean("error");

                    if (!error) {
                        referCodeText.setText("Your Refer Code : "+jsonObj.getString("refer_code"));
                    }


                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }
            }
        }, new q.a_2() {
            @Override
            public void a(u error) {
            }
        }) {

            @Override
            public Map<String, String> d() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", session.getEmail());

                params.put("password", session.getPassword());

                return params;
            }

        };
        int socketTimeout = 5 * 10000;// 50 seconds

        f_2 policy = new f_2(socketTimeout, 1, 1.0f);

        jsonObjReq.m = policy;

        p requestQueue = l_2.e(this);
        requestQueue.a(jsonObjReq);

    }

    public void share(View view){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody = " Cat Blast";
        intent.putExtra(Intent.EXTRA_SUBJECT,shareBody);
        intent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.dalvora.fastearnbdaio");
        startActivity(Intent.createChooser(intent,shareBody));
    }
}
