/*
 * Lets a user who forgot their password ask for a one-time code by email and then opens the
 * code-entry screen. A tap on the forget button validates the email field, then a Handler starts
 * the POST about 100 ms later. A success reply's account fields and code go into a Bundle that
 * starts OTPActivity. Any other outcome shows a toast. The Volley queue is created on the first
 * request, reused afterwards and stopped in onDestroy.
 */
package com.zalteno.sbttextiles.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.HttpUrl;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.zalteno.sbttextiles.Tools.Constants.*;

public class Forget_PasswordActivity extends AppCompatActivity {
    private EditText etxt_email,etxt_new_password,etxt_confirm_password,etxt_otp;
    private Button btn_forget,btn_reset,btn_otp;
    /**
     * A new ProgressDialog is created for each request, and whichever Volley listener fires
     * dismisses it, so the success path and the error path must both call dismiss.
     */
    private ProgressDialog Dialog;
    private SharedPreference sp;
    private RequestQueue requestQueue;
    private LinearLayout forget_password_layout,otp_layout,reset_password_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget__password);
        sp = new SharedPreference(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        etxt_email=(EditText)findViewById(R.id.etxt_email);
        btn_forget=(Button) findViewById(R.id.btn_forget);
        btn_otp=(Button) findViewById(R.id.otp_submit);
        etxt_otp=(EditText) findViewById(R.id.etxt_otp);
        forget_password_layout=(LinearLayout) findViewById(R.id.forget_password_layout);
        otp_layout=(LinearLayout) findViewById(R.id.otp_layout);
        btn_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation returns STATUS to mean the input is valid; any other string is the
                // error text, which is shown in a Snackbar instead of sending the request.
                String msg = Validation();
                if (msg.equals(STATUS)) {
                    requestOtp();
                } else {
                    Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            }
        });
    }
    private void requestOtp() {
        final Handler handler = new Handler();
        // The Runnable runs on the main thread after 100 ms, so the progress dialog and the
        // request are set up on the UI thread shortly after the click.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onForgetListener();
            }
        }, 100);
    }
    private void onForgetListener()  {
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Sending OTP...");
        Dialog.show();
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.FORGET_PASSWORD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Dialog.dismiss();
                            // If the response is null, the dialog is dismissed and nothing else
                            // happens: no toast and no navigation.
                            if (response != null) {
                                JSONObject jsonobject = new JSONObject(response);
                                // getString throws JSONException when a key is absent, so a
                                // success reply missing any of the six copied fields goes to the
                                // catch block's toast instead of opening OTPActivity.
                                if (jsonobject.getString(STATUS).equals(SUCCESS)) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString(LOGIN_ID,jsonobject.getString(LOGIN_ID));
                                    mBundle.putString(LOGIN_USERNAME,jsonobject.getString(LOGIN_USERNAME));
                                    mBundle.putString(LOGIN_CONTACT,jsonobject.getString(LOGIN_CONTACT));
                                    mBundle.putString(LOGIN_EMAIL,jsonobject.getString(LOGIN_EMAIL));
                                    mBundle.putString(LOGIN_PASSWORD,jsonobject.getString(LOGIN_PASSWORD));
                                    mBundle.putString(OTP,jsonobject.getString(OTP));
                                    // This activity is not finished here, so it stays on the back
                                    // stack under OTPActivity.
                                    startActivity(new Intent(getApplicationContext(), OTPActivity.class).putExtras(mBundle));
                                } else {
                                    Toast.makeText(getApplicationContext(), "CHECK CONNECTION", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "CHECK CONNECTION", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Dialog.dismiss();
                        Toast.makeText(getApplicationContext(),"CHECK CONNECTION", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(LOGIN_EMAIL, String.valueOf(etxt_email.getText().toString()));
                params.put(OTP,sp.otp());
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Each attempt first waits up to 15000 ms, and DefaultRetryPolicy grows the timeout by the
        // backoff multiplier on each retry, up to Volley's default retry count.
        final int MY_SOCKET_TIMEOUT_MS = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow goes through onBackPressed, so up and back both end on the login
        // screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    // Returns STATUS when the input is valid, otherwise the error message to show
    private String Validation(){
        // EditText.length counts characters, so only a completely empty field is rejected; a field
        // holding just a space passes.
        int emailLength = etxt_email.length();
        if (emailLength == 0) {
            return "Please enter email address";
        }
        return STATUS;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so no further queued requests are processed
        // after the activity is gone.
        if (requestQueue != null) requestQueue.stop();
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen by default. FLAG_ACTIVITY_CLEAR_TOP then brings
        // an existing LoginActivity to the front and clears any activities above it in the task.
        super.onBackPressed();
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
