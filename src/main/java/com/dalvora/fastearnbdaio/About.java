/*
 * Shows an about page. On creation it starts the ad SDK and shows an interstitial, then sets up a
 * toolbar with an up arrow. It then loads a remote page into a WebView while a progress dialog
 * that cannot be cancelled covers the screen. The WebChromeClient ties that dialog to the page's
 * load progress, and onDestroy dismisses it.
 */
package com.dalvora.fastearnbdaio;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import app.core.helper.SessionManager;

public class About extends AppCompatActivity {
    public SessionManager session;
    public StartAppAd startAppAd;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before StartAppSDK.init below, so the SDK starts with splash ads turned off.
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_about);


        session = new SessionManager(this);
        // The app ID is read from the stored session, so SessionManager must be built first.
        StartAppSDK.init(this, session.getStartAppId(),
                true);
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();



        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressDialog = new ProgressDialog(About.this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown before loadUrl so the page is covered from the start; onProgressChanged below
        // decides when it goes away.
        progressDialog.show();


        WebView webView = findViewById(R.id.webviewid);
        webView.requestFocus();
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.setSoundEffectsEnabled(true);
        webView.loadUrl("https://earn-pages.example/api/web/p/about.php");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                // Any load below 100 shows the dialog again, including later navigations inside
                // the page; a link tapped at progress 10 brings it back until progress reaches
                // 100.
                if (progress < 100) {
                    progressDialog.show();

                }
                if (progress == 100) {
                    progressDialog.dismiss();
                }
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The up arrow closes this activity and returns to the screen that started it.
                finish();
                break;

            default:
                // Unhandled items go to the default handling; handled ones fall through to return
                // true.
                return super.onOptionsItemSelected(item);
        }
        return true;



    };

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity window if
        // the page never reached 100.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
