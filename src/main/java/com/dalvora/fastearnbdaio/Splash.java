/*
 * Runs the launch screen: it animates the icon, asks a server for startup settings and per-app
 * notices, and decides where the user goes next. onCreate sends a JSON request handled by separate
 * listener classes and then, if a network is present, calls loadNotices. loadNotices finds the
 * entry for this package, saves its links and notices through SessionManager, and then routes by
 * version and maintenance flags. The route is to the home screen or login screen, the update
 * dialog, or the maintenance dialog. Every path waits for a network reply; with no matching entry
 * the splash screen stays open.
 */
package com.dalvora.fastearnbdaio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.core.helper.AppConfig;
import app.core.helper.SessionManager;
import app.core.common.StartupErrorListener;
import app.core.common.StartupListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class    Splash extends AppCompatActivity {
    public ImageView iconImage;

    /**
     * Builds a dialog that cannot be cancelled, so the user can only leave it through its button.
     * The button opens the given link with a view intent, and the activity is not finished, so the
     * splash screen is still there underneath.
     */
    public   void showUpdateDialog(String url){
        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.worning3);
        builder.setMessage(" New Version Available Updrate your apps.");
        builder.setTitle("Updrate yopur apps. !");
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                Intent openUrlIntent = new Intent();
                openUrlIntent.setAction(Intent.ACTION_VIEW);
                openUrlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Uri.parse does not check the string, so a bad link only fails when startActivity
                // tries to resolve it.
                openUrlIntent.setData(Uri.parse(url));
                startActivity(openUrlIntent);
            }
        });
        builder.show();
    }

    public SessionManager session;
    public AppConfig appConfig;

    public Animation topAnimation;
    @Override
    public  void onCreate(Bundle savedinstanceState){
        super .onCreate(savedinstanceState);
        setContentView(R.layout.activity_splash);
        session=new SessionManager(this);
        appConfig=new AppConfig();

        iconImage=findViewById(R.id.imageicon);
        topAnimation= AnimationUtils.loadAnimation(this,R.anim.top_animation);

        iconImage.setAnimation(topAnimation);

        // This request runs whether or not the network check below passes. Its result handling
        // lives entirely in StartupListener and StartupErrorListener, which receive this activity.
        JsonObjectRequest startupRequest = new JsonObjectRequest(
                Request.Method.GET,
                appConfig.configUrl,
                null,
                new StartupListener(this),
                new StartupErrorListener(this)
        );
        // Each request in this class creates its own RequestQueue instead of sharing one.
        RequestQueue queue = Volley.newRequestQueue(Splash.this);
        // Sets the initial timeout to 50000 ms and keeps Volley's default retry count and backoff
        // multiplier, so a slow server can leave the splash screen up for a long time.
        startupRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        queue.add(startupRequest);
        // Without a network only a toast is shown, and nothing else moves the user off this
        // screen.
        if (isNetworkAvailable()) {

            loadNotices();

        }else {

            Toast.makeText(Splash.this,"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Posts a single form field and expects an object holding a "Notice" array. Only the entry
     * whose "name" equals this package's id is acted on. If several entries match, each one is
     * processed in turn.
     */
    public void loadNotices() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, appConfig.noticeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("Notice");
                            Log.v("tag","tagll"+jsonArray);
                            for (int i = 0 ; i < jsonArray.length(); i++) {
                                JSONObject entry = jsonArray.getJSONObject(i);
                                Log.v("tag","tag2");

                                // Any missing key makes getString throw a JSONException, which the
                                // catch below logs. Values already committed before the missing
                                // key stay saved, and no navigation happens.
                                if(entry.getString("name").equals("com.dalvora.fastearnbdaio")){

                                    session.setHowWork(entry.getString("how_work"));

                                    String telegramLink=entry.getString("telegram_link");
                                    // commit() writes synchronously, so each value is on disk
                                    // before the next key is read.
                                    session.getEditor().putString("telegrame",telegramLink).commit();



                                    String appLink= entry.getString("dlink");
                                    session.getEditor().putString("apps",appLink).commit();

                                    String notice= entry.getString("notice");
                                    session.getEditor().putString("save_notice",notice).commit();
                                    Log.v("tag","tag3");

                                    String convert_notice= entry.getString("convert_notice");
                                    session.getEditor().putString("save_convnotice",convert_notice).commit();

                                    String news_notice= entry.getString("news_notich");
                                    session.getEditor().putString("save_newsnotice",news_notice).commit();

                                    String pay_notice= entry.getString("payment_notich");
                                    session.getEditor().putString("save_paymentnotice",pay_notice).commit();

                                    String startAppId= entry.getString("strapps");
                                    session.getEditor().putString("save_strapps",startAppId).commit();

                                    String fb_link= entry.getString("fb_Link");
                                    session.getEditor().putString("fblink",fb_link).commit();
                                    Log.v("tag","tag4");


                                    // Only the exact string "1" counts as current. Any other
                                    // value, including "2", shows the update dialog with the same
                                    // "dlink" saved above as "apps".
                                    if(entry.getString("version").equals("1")) {


                                        // The exact string "0" means the service is running. Any
                                        // other value shows the maintenance dialog.
                                        if (entry.getString("maintan").equals("0")) {


                                            // The "logged_in" flag defaults to false, so a fresh
                                            // install goes to the login screen.
                                            if (session.getPreferences().getBoolean("logged_in", false)) {
                                                Intent intent = new Intent(Splash.this, Home_Menu.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

                                                // finish() removes the splash screen from the back
                                                // stack, so pressing back from the next screen does
                                                // not return here.
                                                finish();
                                            } else {
                                                Intent intent = new Intent(Splash.this, Login_Activity.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

                                                finish();
                                            }
                                        } else {

                                            showMaintenanceDialog();

                                        }

                                    } else {

                                        String updateLink= entry.getString("dlink");
                                        showUpdateDialog(updateLink);


                                    }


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

                        // Concatenating the error with an empty string shows its toString text,
                        // which also works when the error has no message.
                        Toast.makeText(getApplicationContext() ,"" + error, Toast.LENGTH_SHORT).show();
                        Log.v("tag","err"+error);
                    }
                }
        ) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mp","OK");


                return params;
            }

        };

        RequestQueue queue = Volley.newRequestQueue(Splash.this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }
    /**
     * Counts a network that is still connecting as available. A null active network, for example
     * in airplane mode, returns false.
     */
    public boolean isNetworkAvailable() {

        //Get Connectivity Manager
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        //Receive network data
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        //Check for network connection
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {

            return true;
        } else

            return false;
    }





    /**
     * Its button finishes the activity. Because setCancelable(false) blocks back and outside
     * touches, that button is the only way out.
     */
    public void showMaintenanceDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.worning3);
        builder.setMessage(" we are Maintenance our apps .Please try again after some time ..");
        builder.setTitle(" we Maintenance Our Apps !");
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                finish();
            }
        });
        builder.show();
    }
}
