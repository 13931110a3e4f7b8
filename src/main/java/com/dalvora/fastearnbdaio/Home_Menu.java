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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import b.b.k.m;
import b.b.m.a.d_2;

import com.google.android.material.navigation.NavigationView;
import com.startapp.sdk.adsbase.StartAppAd;

import d.a.a.l_2;
import d.b.c.f_2;
import d.b.c.o;
import d.b.c.p;
import d.b.c.q;
import d.b.c.u;
import d.b.c.w.k_2;
import d.e.a.i_2;
import app.core.helper.AppConfig;
import app.core.helper.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Home_Menu extends m
        implements NavigationView.b_2 {

    public SessionManager session;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public b.b.k.c_2 drawerToggle;
    public AppConfig apiConfig;
    public ProgressDialog progressDialog;
    public CountDownTimer countDownTimer;
    public int points = 0;


    public TextView headerNameText, headerEmailText, coinText, nameText, emailText;
    public ImageView coinImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();

        //when lunching this activity this line is required for disable splash ads
        setContentView(R.layout.activity_home__menu);

        session = new SessionManager(this);
        apiConfig = new AppConfig();





        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        drawerToggle = new b.b.k.c_2(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        //Setting the actionbarToggle to drawer layout
        drawerLayout.a(drawerToggle);
        //syncing the toggle with the drawer state, or else your hamburger icon wont show up
        if (drawerToggle.b.e(8388611)) {
            drawerToggle.a(1.0F);
        } else {
            drawerToggle.a(0.0F);
        }
        if (drawerToggle.e) {
            d_2 arrowDrawable = drawerToggle.c;
            int descriptionRes = drawerToggle.b.e(8388611) ? drawerToggle.g : drawerToggle.f;
            if (!drawerToggle.i && !drawerToggle.a.a()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                drawerToggle.i = true;
            }
            drawerToggle.a.a(arrowDrawable, descriptionRes);
        }
        setTitle(" ");




        progressDialog = new ProgressDialog(Home_Menu.this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();


        fetchUserData();



        if (session.getCountry().equalsIgnoreCase("Bangladesh")){
            showVpnNotice();
        }


        View headerView = navigationView.b(0);

        headerNameText = headerView.findViewById(R.id.nametextid);
        headerEmailText = headerView.findViewById(R.id.emailtextid);

        coinText = findViewById(R.id.cointextid);
        coinImage = findViewById(R.id.coinid);

        nameText = findViewById(R.id.nameid);
        emailText = findViewById(R.id.emailid);


        coinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConvertDialog();
            }
        });

    }


    @Override
    public void onRestart() {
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
        showExitDialog();
    }

    @Override
    public boolean a(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        switch (id ) {
            case R.id.howtoworkid:
                Intent b2wigplay = new Intent();
                b2wigplay.setAction(Intent.ACTION_VIEW);
                b2wigplay.addCategory(Intent.CATEGORY_BROWSABLE);
                b2wigplay.setData(Uri.parse(session.getYoutubeLink()));
                startActivity(b2wigplay);
                break;

            case R.id.paymentid:
                startActivity(new Intent(this, Withdrow.class));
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

        drawerLayout.a(8388611);

        return true;
    }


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
        Intent b2wigplay = new Intent();
        b2wigplay.setAction(Intent.ACTION_VIEW);
        b2wigplay.addCategory(Intent.CATEGORY_BROWSABLE);
        b2wigplay.setData(Uri.parse(session.getYoutubeLink()));
        startActivity(b2wigplay);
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
        Intent broseTel = new Intent();
        broseTel.setAction(Intent.ACTION_VIEW);
        broseTel.addCategory(Intent.CATEGORY_BROWSABLE);
        broseTel.setData(Uri.parse(session.getPreferences().getString("telegrame", "http://gogole.com/")));
        startActivity(broseTel);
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
        i_2.a_2 builder = new i_2.a_2(this);
        builder.v = getDrawable(R.drawable.review_ic);
        builder.x = 3.0F;
        builder.b = getString(R.string.rate_dialog_title);
        builder.l = R.color.black;

        builder.c = getString(R.string.rate_dialog_cancel);
        builder.d_4 = getString(R.string.rate_dialog_no);
        builder.j = R.color.colorPrimaryDark;
        builder.k = R.color.grey_500;
        builder.f = getString(R.string.rate_dialog_suggest);
        builder.i = getString(R.string.rate_dialog_suggestion);
        builder.g = getString(R.string.rate_dialog_submit);
        builder.h = getString(R.string.rate_form_cancel);
        builder.e = "http://play.google.com/store/apps/details?id=" + this.getPackageName();
        builder.t = new i_2.a_2.a_3() {
            @Override
            public void a(String str) {
            }
        };
        i_2 dialog = new i_2(builder.a, builder);
        dialog.show();
    }



    public void showToast(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
    }


    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.worning3);
        builder.setMessage(" Do you want to you Exit ?");
        builder.setTitle(" Exit !");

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
        if (points >= 1000) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.bell_ic);
            builder.setMessage("" + session.getPreferences().getString("save_convnotice", "this message from admin"));
            builder.setTitle(" Point Convert Notice : ");

            builder.setCancelable(true);

            builder.setPositiveButton(" Convert  ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestWithdrawal("0", "coinconvert");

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
        builder.setMessage("" + "Please use VPN and select the USA or UK server for more revenue.\nOtherwise you will not receive payment." + session.getCountry());
        builder.setTitle(" Notice : ");

        builder.setCancelable(false);

        builder.setPositiveButton("ok ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                        finish();
                    }
                });


        builder.show();
    }


    public void fetchUserData() {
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
                        headerNameText.setText(jsonObj.getString("name"));
                        nameText.setText(jsonObj.getString("name"));
                        headerEmailText.setText(jsonObj.getString("email"));
                        emailText.setText(jsonObj.getString("emailid"));
                        coinText.setText(jsonObj.getString("poin"));

                        points = jsonObj.getInt("poin");

                        session.getEditor().putString("savename", jsonObj.getString("name")).commit();

                        if (!jsonObj.getString("User_Stat").equals("1")) {
                            showBlockedDialog();
                        }

                    } else {
                        showToast(jsonObj.getString("message"));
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


    public final void requestWithdrawal(final String points, final String way) {
        o jsonObjReq = new k_2(1,
                apiConfig.pointsRequestUrl, new q.b_2() {
            @Override
            public void a(Object response) {
                String res = (String) response;

                try {
                    progressDialog.dismiss();

                    JSONObject jsonObj = new JSONObject(res);

                    boolean error = jsonObj.getBoolean("error");

                    if (!error) {
                        fetchUserData();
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
                params.put("points", points);
                params.put("way", way);
                params.put("locationa", session.getCountry());
                params.put("FCM_APP_ID", apiConfig.fcmAppId);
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
}
