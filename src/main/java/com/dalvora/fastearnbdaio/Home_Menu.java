/*
 * Main dashboard for a signed-in user. A navigation drawer and tile buttons open the other screens
 * or external links, while the header and body show the user's name, email and point balance.
 * fetchUserData posts the stored email and password, fills those views, caches the balance in
 * points and the name in the session, and blocks the account when its status is not "1".
 * showConvertDialog checks that cached balance before calling submitPoints, which on success calls
 * fetchUserData again to refresh the balance. The shared progressDialog is shown before requests
 * and dismissed by their callbacks.
 */
package com.dalvora.fastearnbdaio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;
import com.startapp.sdk.adsbase.StartAppAd;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.codemybrainsout.ratingdialog.RatingDialog;
import app.core.helper.AppConfig;
import app.core.helper.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Home_Menu extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public SessionManager session;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;
    public AppConfig appConfig;
    public ProgressDialog progressDialog;
    public CountDownTimer countDownTimer;
    /**
     * Balance from the last successful fetchUserData; it stays 0 until a response arrives, so the
     * convert dialog refuses until then.
     */
    public int points = 0;


    /**
     * Assigned in onCreate after fetchUserData is queued; Volley delivers responses on the main
     * thread only after onCreate returns, so the callback finds these set.
     */
    public TextView headerNameText, headerEmailText, coinText, nameText, emailText;
    public ImageView coinImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();

        //when lunching this activity this line is required for disable splash ads
        setContentView(R.layout.activity_home__menu);

        session = new SessionManager(this);
        appConfig = new AppConfig();





        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item taps are routed to onNavigationItemSelected in this activity.
        navigationView.setNavigationItemSelectedListener(this);

        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        //Setting the actionbarToggle to drawer layout
        drawerLayout.addDrawerListener(drawerToggle);
        //syncing the toggle with the drawer state, or else your hamburger icon wont show up
        drawerToggle.syncState();
        // A single space instead of a label leaves the toolbar title visually empty.
        setTitle(" ");




        progressDialog = new ProgressDialog(Home_Menu.this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dismissed by whichever fetchUserData callback arrives, success or error.
        progressDialog.show();


        // On a fresh launch this is the first of three fetches, because onStart and onResume each
        // call fetchUserData as well.
        fetchUserData();



        // Case is ignored, so "bangladesh" also matches; every other country skips the notice.
        if (session.getCountry().equalsIgnoreCase("Bangladesh")){
            showVpnNotice();
        }


        // The name and email in the drawer header live inside the NavigationView header at index
        // 0, not in the activity layout, so they are looked up through headerView.
        View headerView = navigationView.getHeaderView(0);

        headerNameText = headerView.findViewById(R.id.nametextid);
        headerEmailText = headerView.findViewById(R.id.emailtextid);

        coinText = findViewById(R.id.cointextid);
        coinImage = findViewById(R.id.coinid);

        nameText = findViewById(R.id.nameid);
        emailText = findViewById(R.id.emailid);


        // The coin icon starts the convert flow, which first checks the cached points.
        coinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConvertDialog();
            }
        });

    }


    @Override
    public void onRestart() {
        // onRestart is always followed by onStart and onResume, which fetch again, so a return to
        // this screen sends three requests.
        fetchUserData();
        super.onRestart();
    }

    @Override
    public void onResume() {
        fetchUserData();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        fetchUserData();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing; only the dialog's ok button finishes the
        // activity.
        showExitDialog();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        switch (id ) {
            case R.id.howtoworkid:
                // Opens the session's video link in whatever app handles it; if no installed app
                // can, startActivity throws ActivityNotFoundException.
                Intent openUrlIntent = new Intent();
                openUrlIntent.setAction(Intent.ACTION_VIEW);
                openUrlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                openUrlIntent.setData(Uri.parse(session.getYoutubeLink()));
                startActivity(openUrlIntent);
                break;

            case R.id.paymentid:
                startActivity(new Intent(this, Withdrow.class));
                // overridePendingTransition must follow startActivity to apply the slide pair to
                // that transition.
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                break;

            case R.id.refderid:
                startActivity(new Intent(this, Invite_Activity.class));
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                break;

            case R.id.rating:
                showRateDialog();
                break;

            case R.id.nav_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Built from the running package name, so the store link follows the app id.
                String shareBody = "Download this APP From : http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                String shareSub = getResources().getString(R.string.app_name);
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Share Now"));
                break;

            case R.id.aboutid:
                startActivity(new Intent(this, About.class));
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                break;

            case R.id.exit:
                showExitDialog();
                break;



            default:
                break;
        }

        // The drawer closes after every item, including unknown ids that reach default.
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }


    /**
     * The handlers below take a View so layouts can bind them through android:onClick; each opens
     * a screen or an external link.
     */
    public void refer(View view){
        startActivity(new Intent(this, Invite_Activity.class));

        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

    }
    public void paymentcl(View view){
        startActivity(new Intent(this, Withdrow.class));

        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

    }

    public void rateus(View view){

        showRateDialog();
    }

    public void whatch(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(session.getYoutubeLink()));
        startActivity(intent);
    }

    public void watchads(View view){
        startActivity(new Intent(this, Watch_activity.class));

        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

    }

    public void youtube(View view) {
        Intent openUrlIntent = new Intent();
        openUrlIntent.setAction(Intent.ACTION_VIEW);
        openUrlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        openUrlIntent.setData(Uri.parse(session.getYoutubeLink()));
        startActivity(openUrlIntent);
    }

    public void mathquiz(View view) {
        startActivity(new Intent(this, Math_Quiz.class));

        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void aboutus(View view) {
        startActivity(new Intent(this, About.class));

        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void telegramid(View view) {
        Intent openUrlIntent = new Intent();
        openUrlIntent.setAction(Intent.ACTION_VIEW);
        openUrlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The link comes from preferences under "telegrame"; the fallback address is used only
        // when that key was never stored.
        openUrlIntent.setData(Uri.parse(session.getPreferences().getString("telegrame", "http://gogole.com/")));
        startActivity(openUrlIntent);
    }

     public void hardspin(View view) {
        startActivity(new Intent(this, Spin_play2.class));

        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void luckyspin(View view) {

        startActivity(new Intent(this, Spin_play.class));

        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }


    public void showRateDialog() {
        // Create dialog
        RatingDialog.Builder builder = new RatingDialog.Builder(this);
        builder.icon(getDrawable(R.drawable.review_ic));
        // In this rating library, ratings at or above 3.0 lead to the store URL set below, and
        // lower ratings lead to the feedback form set up by the form calls.
        builder.threshold(3.0F);
        builder.title(getString(R.string.rate_dialog_title));
        builder.titleTextColor(R.color.black);

        builder.positiveButtonText(getString(R.string.rate_dialog_cancel));
        builder.negativeButtonText(getString(R.string.rate_dialog_no));
        builder.positiveButtonTextColor(R.color.colorPrimaryDark);
        builder.negativeButtonTextColor(R.color.grey_500);
        builder.formTitle(getString(R.string.rate_dialog_suggest));
        builder.formHint(getString(R.string.rate_dialog_suggestion));
        builder.formSubmitText(getString(R.string.rate_dialog_submit));
        builder.formCancelText(getString(R.string.rate_form_cancel));
        builder.playstoreUrl("http://play.google.com/store/apps/details?id=" + this.getPackageName());
        builder.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
            @Override
            public void onFormSubmitted(String str) {
            }
        });
        RatingDialog dialog = new RatingDialog(this, builder);
        dialog.show();
    }



    public void showToast(String message) {
        // Prefixing "" turns a null message into the text "null" instead of passing null to Toast.
        Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
    }


    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.worning3);
        builder.setMessage(" Do you want to you Exit ?");
        builder.setTitle(" Exit !");

        // Cancelable, so back or an outside tap only closes the dialog and keeps this screen open.
        builder.setCancelable(true);

        builder.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                    }
                });

        builder.setNegativeButton("Rate us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The negative button goes to the rating dialog instead of cancelling, leaving the
                // user on this screen.
                showRateDialog();
            }
        });

        builder.show();
    }

    public void showBlockedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.worning3);
        builder.setMessage(" Sorry ! Your Account Has been Blocked ?");
        builder.setTitle(" Block !");

        // Cannot be cancelled, so ok is the only way out, and it finishes the activity.
        builder.setCancelable(false);

        builder.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        finish();

                    }
                });
        builder.show();
    }

    public void showConvertDialog() {
        // The check uses the cached balance from the last fetch; 999 shows the toast and 1000
        // opens the dialog.
        if (points >= 1000) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.bell_ic);
            // The notice text is read from preferences under "save_convnotice", with a default
            // when it was never saved.
            builder.setMessage("" + session.getPreferences().getString("save_convnotice", "this message from admin"));
            builder.setTitle(" Point Convert Notice : ");

            builder.setCancelable(true);

            builder.setPositiveButton(" Convert  ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The points field is sent as "0" and only the way tag marks this as a
                    // conversion; on success the new balance is read back by fetchUserData.
                    submitPoints("0", "coinconvert");

                    // Shown after the request is queued; both submitPoints callbacks dismiss it.
                    progressDialog.show();
                }
            });
            builder.setNegativeButton(" Not Now !", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            showToast("You Need At last 1000 Point For Convert");
        }
    }


    public void showVpnNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.mobile_ic);
        // The country is appended straight after the text with no separator.
        builder.setMessage("" + "Please use VPN and select the USA or UK server for more revenue.\nOtherwise you will not receive payment." + session.getCountry());
        builder.setTitle(" Notice : ");

        builder.setCancelable(false);

        builder.setPositiveButton("ok ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                        // Because the dialog cannot be cancelled and ok finishes the activity,
                        // showing this notice always ends Home_Menu.
                        finish();
                    }
                });


        builder.show();
    }


    public void fetchUserData() {
        // Posts to userDataUrl and fills the name, email and balance views from the JSON reply; it
        // is called on create, start, resume, restart and after a successful conversion.
        Request<String> stringRequest = new StringRequest(Request.Method.POST,
                appConfig.userDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing, so the dialog still closes when the response is
                    // not valid JSON.
                    progressDialog.dismiss();

                    JSONObject jsonObj = new JSONObject(response);

                    boolean error = jsonObj.getBoolean("error");

                    if (!error) {
                        headerNameText.setText(jsonObj.getString("name"));
                        nameText.setText(jsonObj.getString("name"));
                        headerEmailText.setText(jsonObj.getString("email"));
                        // The header email comes from the "email" key, while the body uses
                        // "emailid".
                        emailText.setText(jsonObj.getString("emailid"));
                        coinText.setText(jsonObj.getString("poin"));

                        // getInt also accepts a numeric string, so "1500" gives 1500; a non-number
                        // throws JSONException and leaves points at its old value, after the text
                        // view was already set.
                        points = jsonObj.getInt("poin");

                        // commit writes the cached name synchronously before the status check
                        // below.
                        session.getEditor().putString("savename", jsonObj.getString("name")).commit();

                        // The status is compared as a string, so any value other than "1", such as
                        // "0" or "2", opens the blocked dialog.
                        if (!jsonObj.getString("User_Stat").equals("1")) {
                            showBlockedDialog();
                        }

                    } else {
                        // When error is true the server's own message is shown and no view or
                        // cached value changes.
                        showToast(jsonObj.getString("message"));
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
                // String concatenation shows the VolleyError's toString, such as its class name
                // for a timeout.
                showToast("" + error);
            }
        }) {

            // Volley calls getParams when it builds the request body, so session values are read
            // at send time, not when the request is created.
            @Override
            public Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", session.getEmail());

                params.put("password", session.getPassword());

                return params;
            }

        };
        // 5 * 10000 is 50000 ms for the first attempt; the default retry count and backoff
        // multiplier lengthen each retry's timeout.
        int socketTimeout = 5 * 10000;// 50 seconds

        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);

        // A new RequestQueue is created on every call instead of a shared one.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }


    /**
     * The points parameter shadows the points field, so inside getParams it refers to the string
     * passed in, not the cached balance.
     */
    public final void submitPoints(final String points, final String way) {
        Request<String> stringRequest = new StringRequest(Request.Method.POST,
                appConfig.pointsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();

                    JSONObject jsonObj = new JSONObject(response);

                    boolean error = jsonObj.getBoolean("error");

                    // Only a successful reply refreshes the balance; when error is true the dialog
                    // closes with no message.
                    if (!error) {
                        fetchUserData();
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
                showToast("" + error);
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", session.getEmail());
                params.put("points", points);
                params.put("way", way);
                // The session's country is sent with every point submission, together with the FCM
                // id from AppConfig and the stored credentials.
                params.put("locationa", session.getCountry());
                params.put("FCM_APP_ID", appConfig.fcmAppId);
                params.put("password", session.getPassword());

                return params;
            }

        };
        // Same 50000 ms timeout and default retry settings as fetchUserData.
        int socketTimeout = 5 * 10000;// 50 seconds

        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }
}
