/*
 * Shows the user's balance and handles payout requests for several payment methods. On creation it
 * posts the session's email and password to fetch the balance. It also fetches a notice list that
 * supplies the minimums for three methods and a text saved to the session. Each button handler
 * compares the stored balance against a fixed or fetched threshold, then either opens the
 * account-entry dialog with an amount string or shows an error alert. The dialog hands the
 * account, amount and method type to submitWithdrawal, which posts them with the session
 * credentials and reloads the balance after a success.
 */
package com.dalvora.fastearnbdaio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Withdrow extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView balanceText;
    public AppConfig appConfig;
    /**
     * One builder serves every alert on this screen. Each use sets icon, message, title,
     * cancelable flag and positive button again before create(), so no setting from an earlier
     * alert carries over.
     */
    public AlertDialog.Builder alertBuilder;
    /**
     * Set up once, not cancelable and bottom-aligned. It is shown when a payout is submitted and
     * dismissed by the balance response, the withdrawal response and showPaymentDialog.
     */
    public ProgressDialog progressDialog;
    public SessionManager session;
    /**
     * All start at 0 and are filled asynchronously: balance by loadBalance, the three minimums by
     * loadNotices. Until the notices arrive, the topup, bitcoin and bkash handlers compare against
     * 0, so any balance passes and the amount sent is "0.0".
     */
    public double balance=0,minimum_bkash=0,minimum_topup = 0,minimum_bitcoin=0;

    /**
     * Labels that show the three fetched minimums; only loadNotices writes them, once it finds the
     * matching entry.
     */
    public TextView minimum_bitcoin_text,minimum_bkash_text,minimum_topup_text;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrow_activity);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       getSupportActionBar().setDisplayShowHomeEnabled(true);
        appConfig = new AppConfig();
        session = new SessionManager(this);
        balanceText = findViewById(R.id.cointextid);
        alertBuilder = new AlertDialog.Builder(this);
        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Both requests are asynchronous and Volley delivers their results on the main thread
        // after onCreate returns, so buttons can be pressed before either result has arrived.
        loadBalance();
        minimum_bitcoin_text = findViewById(R.id.btctid);
        minimum_bkash_text = findViewById(R.id.bktid);
        minimum_topup_text = findViewById(R.id.mobile);
       loadNotices();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled on the toolbar closes this screen.
        switch (item.getItemId()){
            case android.R.id.home:finish(); return  true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The gift-card handlers share one pattern: once the balance reaches the threshold, the dialog
     * opens with that amount as a string; otherwise an error alert appears. With a balance of 30,
     * play25 opens the dialog with "25" while play50 shows the error. A public void method with a
     * single View parameter is the form a layout's android:onClick can bind to.
     */
    public void play25(View view){

       if(balance>=25){
           showPaymentDialog("Playstore","25");

       }else{
           showErrorAlert("You Have not reached the minimum balance to redeem your gift .");
       }
    }

    public void play50(View view){

        if(balance>=50){

            showPaymentDialog("Playstore","50");
        }else{
            showErrorAlert("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    public void  play100(View view){

        if(balance>=100){
            showPaymentDialog("Playstore","100");
        }else{
            showErrorAlert("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    public void pay25(View view){

       if(balance>=5){

           showPaymentDialog("Paypal","25");
       }else{
           showErrorAlert("You Have not reached the minimum balance to redeem your gift .");
       }
    }

    public void pay50(View view){
       if(balance>=10){
           showPaymentDialog("Paypal","50");
       }else{
           showErrorAlert("You Have not reached the minimum balance to redeem your gift .");
       }

    }


    public void pay100(View view){
        if(balance>=15){
            showPaymentDialog("Paypal","100");
        }else{
            showErrorAlert("You Have not reached the minimum balance to redeem your gift .");
        }

    }

    public void ama25(View view){

       if(balance>=25){
           showPaymentDialog("Amazon","25");

       }else{
           showErrorAlert("You Have not reached the minimum balance to redeem your gift .");
       }
    }

    public void ama50(View view){

        if(balance>=50){

            showPaymentDialog("Amazon","50");
        }else{
            showErrorAlert("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    public void  ama100(View view){

        if(balance>=100){
            showPaymentDialog("Amazon","100");
        }else{
            showErrorAlert("You Have not reached the minimum balance to redeem your gift .");
        }
    }



    /**
     * The amount passed is the fetched minimum turned into text, so a minimum of 50 becomes
     * "50.0". The user gets no other amount for this method.
     */
    public void topup(View view){


        if(balance>=minimum_topup){

            showPaymentDialog("TopUp",""+minimum_topup);
        }else{

            showErrorAlert("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    public void bitcoin(View view){

        if(balance>=minimum_bitcoin){

            showPaymentDialog("Bitcoin",""+minimum_bitcoin);

        }else {
            showErrorAlert("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    public void bkash(View view){
        if(balance>=minimum_bkash){
            showPaymentDialog("Bkash",""+minimum_bkash);

        }else{
            showErrorAlert("You Have not reached the minimum balance to redeem your gift .");
        }

    }


    /**
     * Posts mp=OK to the notice URL and applies the entry for this package. If no entry matches,
     * the minimums and labels keep their values; if several match, the last one wins. A JSON error
     * stops the loop, keeping whatever an entry already processed had set.
     */
    public void loadNotices(){
        RequestQueue requestQueue;

        StringRequest stringRequest=new StringRequest(Request.Method.POST, appConfig.noticeUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // A response without a "Notice" array throws here, and nothing is applied.
                    JSONArray jsonArray = jsonObject.getJSONArray("Notice");
                    Log.v("tag","tagll"+jsonArray);
                    int len = jsonArray.length();
                    // Only the entry named after this app's package sets the minimums and the saved
                    // text; entries for other apps are skipped.
                    for(int i=0;i<len;i++){
                        JSONObject entry = jsonArray.getJSONObject(i);
                        Log.v("tag","tag2");
                        if(entry.getString("name").equals("com.dalvora.fastearnbdaio")){
                            session.setHowWork(entry.getString("how_work"));
                            minimum_bkash = entry.getDouble("minimum_bkash");
                            minimum_bitcoin  = entry.getDouble("minimum_btc");
                            minimum_topup  = entry.getDouble("minimum_flxiload");

                            // Labels show the double's default text plus " $", e.g. 2.5 becomes
                            // "2.5 $" and 10 becomes "10.0 $".
                            minimum_bitcoin_text.setText(minimum_bitcoin+" $");
                            minimum_bkash_text.setText(minimum_bkash+" $");
                            minimum_topup_text.setText(minimum_topup+" $");

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures appear as a toast of the error's text, and the minimums
                // stay as they were.
                Toast.makeText(getApplicationContext(), error + "", Toast.LENGTH_SHORT).show();
                Log.v("tag", "err" + error);
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mp","OK");

                return params;
            }
        };

        // A new request queue is created on each call, as in the other two request methods.
        requestQueue = Volley.newRequestQueue(this);
        // 50-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);



    }


    /**
     * Posts the session's email and password to the balance URL. On "error": false the "bdt"
     * string is shown as is and parsed into balance, which every handler's check reads. On
     * "error": true nothing changes apart from the progress dialog being dismissed.
     */
    public void loadBalance(){
        RequestQueue requestQueue;

        StringRequest stringRequest=new StringRequest(Request.Method.POST, appConfig.balanceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    boolean error = jsonObject.getBoolean("error");
                    if(!error){
                        // The label shows the server's raw string while balance holds its parsed
                        // value, e.g. "12.50" displays as "12.50" and compares as 12.5.
                        balanceText.setText(jsonObject.getString("bdt"));
                        String bdt = jsonObject.getString("bdt");
                        balance = Double.parseDouble(bdt);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are ignored; the shown balance stays unchanged
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String > params = new HashMap<>();
                // Credentials are read from the session each time Volley builds the request body
                // through getParams.
                params.put("email",session.getEmail());
                params.put("password",session.getPassword());
                return params;
            }
        };

        requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }


    /**
     * Opens a full-screen, non-cancelable dialog for the payout account. type picks the icon and
     * hint; a type matching no branch leaves the layout's own icon and hint. points is sent
     * unchanged as the amount, and type is sent as the method.
     */
    public final void showPaymentDialog(String type, final String points){
        // Closes any progress dialog still showing before the entry dialog appears.
        progressDialog.dismiss();
        final Dialog dialog = new Dialog(Withdrow.this);
        dialog.setContentView(R.layout.reddem_data);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations =R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final EditText paying_account = dialog.findViewById(R.id.paymentnumberid2);
        final ImageView iconView = dialog.findViewById(R.id.imageid);
        if(type.equals("Paypal")){
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.paypal_ic));
            paying_account.setHint("Paypal Email ");
        }else if(type.equals("Amazon")){
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.amazon_icon));
            paying_account.setHint("Amazon Email");
        }else if(type.equals("Playstore")){
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.playstore_ic));
            paying_account.setHint("Google Play Store Email ");
        }else if(type.equals("Bitcoin")){
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.bitcoin_ic));
            paying_account.setHint("Coinbase Email");
        }else if(type.equals("Bkash")){
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.bkash_ic));
            paying_account.setHint("Bkash Number");
        }else if(type.equals("TopUp")){
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.mobile_ic));
            paying_account.setHint("Account Number");
        }


        dialog.findViewById(R.id.paymentrequestsent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account is trimmed, so an entry of only spaces counts as empty and keeps the
                // dialog open with an error on the field.
                String account = paying_account.getText().toString().trim();
                if(account.isEmpty()){
                    paying_account.setError(" Entry your Account Number");
                    paying_account.requestFocus();

                }else{

                    // The entry dialog closes before the request starts, and the progress dialog
                    // is shown until submitWithdrawal's response listener dismisses it.
                    dialog.dismiss();
                    progressDialog.show();
                    submitWithdrawal(account, points,type);
                }
            }
        });
        // The close button is the only way out, since the dialog is made not cancelable below.
        dialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows a bottom-aligned alert with the given message whose ok button just closes it. It
     * serves both below-threshold presses and unreadable withdrawal replies.
     */
    public final void showErrorAlert(String message){

        alertBuilder.setIcon(R.drawable.bell_ic);
        alertBuilder.setMessage(message+"");
        alertBuilder.setTitle(" Oops... !");
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
        alert.getWindow().setGravity(Gravity.BOTTOM);
    }
    /**
     * Posts the session credentials with the account, amount and method to the withdraw URL. The
     * server's "error" flag chooses between a thanks alert and a sorry alert, both carrying its
     * "message".
     */
    public void submitWithdrawal(final String account, final String points, final String method){
        StringRequest request = new StringRequest(Request.Method.POST, appConfig.withdrawUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    if(!jsonObject.getBoolean("error")){
                        // Reloading here makes the next threshold check use the balance after the
                        // payout instead of the one loaded on create.
                        loadBalance();
                        alertBuilder.setIcon(R.drawable.bell_ic);
                        alertBuilder.setMessage(jsonObject.getString("message"));
                        alertBuilder.setTitle(" Thanks... !");
                        alertBuilder.setCancelable(false);
                        alertBuilder.setPositiveButton("ok", new SuccessClickListener(this));
                        AlertDialog alert = alertBuilder.create();
                        alert.show();
                        alert.getWindow().setGravity(Gravity.BOTTOM);

                    }else{

                        alertBuilder.setIcon(R.drawable.bell_ic);
                        alertBuilder.setMessage(jsonObject.getString("message"));
                        alertBuilder.setTitle(" Sorry... !");
                        alertBuilder.setCancelable(false);
                        alertBuilder.setPositiveButton("ok", new ErrorClickListener(this));
                        AlertDialog alert = alertBuilder.create();
                        alert.show();
                        alert.getWindow().setGravity(Gravity.BOTTOM);
                    }

                } catch (JSONException e) {
                    // A reply that is not the expected JSON also reloads the balance and shows the
                    // exception text in an error alert.
                    e.printStackTrace();
                    loadBalance();
                    showErrorAlert(e + "");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network failures show the error text, and pressing ok closes both the alert and
                // this screen.
                alertBuilder.setIcon(R.drawable.bell_ic);
                alertBuilder.setMessage(error.toString());
                alertBuilder.setTitle(" Oops... !");
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton("ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                        finish();
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
                alert.getWindow().setGravity(Gravity.BOTTOM);
            }
        }){
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email",session.getEmail());
                params.put("password",session.getPassword());
                params.put("paying_account",account);
                params.put("points",points);
                params.put("method",method);
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        // Same timeout as the other requests on this screen, but no retry: a resent request could
        // make a second withdrawal.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
