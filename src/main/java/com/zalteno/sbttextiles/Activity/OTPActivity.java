/*
 * Handles the second step of a password reset: it checks the one-time code and then sends the new
 * password. The email, the code and the user id come from the Intent extras put there by
 * Forget_PasswordActivity. A tap on the submit button compares the typed code with the one from
 * the extras after a 3-second progress dialog, with no network call. A match swaps the code layout
 * for the password layout. The reset button then POSTs the new password with the user id. Once it
 * gets a response, the screen returns to LoginActivity in a fresh task.
 */
package com.zalteno.sbttextiles.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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

import static com.zalteno.sbttextiles.Tools.Constants.*;

public class OTPActivity extends AppCompatActivity implements TextWatcher{
    private EditText etxt_otp,etxt_id,etxt_new_password,etxt_confirm_password;
    private Button btn_reset,otp_submit;
    private static final char space = ' ';
    /**
     * All three are read from the launching Intent's extras in onCreate; user_id is later sent
     * with the reset request.
     */
    private String server_sent_otp,user_id,server_status;
    private TextView txt_number, txt_wrong_number, txt_resend_otp;
    private ProgressDialog Dialog;
    private SharedPreference sp;
    private RequestQueue requestQueue;
    private LinearLayout forget_password_layout,otp_layout,reset_password_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        sp = new SharedPreference(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Reset Password");
        txt_number = (TextView) findViewById(R.id.txt_number);
        etxt_otp=(EditText) findViewById(R.id.etxt_otp);
        // getExtras() is used without a null check, so this screen expects to be started with the
        // Bundle that the forget-password screen builds.
        txt_number.setText("Hello " + getIntent().getExtras().getString(LOGIN_EMAIL));
        server_sent_otp = getIntent().getExtras().getString(OTP);
        server_status = getIntent().getExtras().getString(STATUS);
        etxt_new_password=(EditText)findViewById(R.id.etxt_new_password);
        etxt_confirm_password=(EditText)findViewById(R.id.etxt_confirm_password);
        user_id = getIntent().getExtras().getString(LOGIN_ID);
        btn_reset=(Button)findViewById(R.id.reset_button);
        otp_submit=(Button)findViewById(R.id.otp_submit);
        otp_layout=(LinearLayout)findViewById(R.id.otp_layout);
        reset_password_layout=(LinearLayout)findViewById(R.id.reset_password_layout);
        otp_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerifyOTP();
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String.equals compares exactly, including case and spaces. Two empty fields also
                // count as matching, so they go on to the request.
                if(etxt_new_password.getText().toString().equals(etxt_confirm_password.getText().toString())) {
                    onResetListener();
                }
                else {
                    Snackbar snackbar = Snackbar.make(view,"Enter Same Password in Both fields ", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            }
        });
        onClickLisner();
        etxt_otp.addTextChangedListener(this);
    }
    private void onResetListener()  {
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("changing Password...");
        Dialog.show();
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.PASSWORD_RESET,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any successful response string is handled the same way: the body is not
                        // parsed. The code dismisses the dialog, calls sp.clearLogin(), shows the
                        // success Snackbar and schedules the move to the login screen.
                        Dialog.dismiss();
                        sp.clearLogin();
                        Snackbar.make(btn_reset,"Password Changed Successfully",Snackbar.LENGTH_SHORT).show();
                        // The thread waits 3 seconds so the Snackbar can be seen. It then starts
                        // LoginActivity with NEW_TASK | CLEAR_TASK, which removes the task's other
                        // activities. Any exception, such as an interrupt during sleep, is
                        // swallowed and skips the navigation.
                        Thread background = new Thread() {
                            @Override
                            public void run() {

                                try {
                                    sleep(3*1000);
                                    startActivity(new Intent(getApplicationContext(),LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                } catch (Exception e) {
                                }
                            }
                        };
                        background.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Dialog.dismiss();
                        Toast.makeText(getApplicationContext(),"CHECK YOUR CONNECTION", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // These values are read when Volley builds the body: the password from the
                // new-password field and the id taken from the extras.
                Map<String, String> params = new HashMap<>();
                params.put(LOGIN_PASSWORD, String.valueOf(etxt_new_password.getText().toString()));
                params.put(LOGIN_ID, String.valueOf(user_id));
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        final int MY_SOCKET_TIMEOUT_MS = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
    /**
     * The method body is empty, so the call from onCreate has no effect.
     */
    private void onClickLisner() {

    }
    /**
     * TextWatcher requires all three callbacks; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public void afterTextChanged(Editable editable) {
        // Typing a fifth character (for example "12345", length 5) shows the toast. The input is
        // not cut or blocked, and the toast repeats on each edit while the length stays above 4.
        if (etxt_otp.getText().length() > 4) {
            Toast.makeText(this, "OTP contains only 4 digit", Toast.LENGTH_SHORT).show();
        }
    }
    private void VerifyOTP() {
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("OTP Verification....");
        Dialog.show();
        Dialog.setCanceledOnTouchOutside(false);
        // The 3000 ms delay only keeps the dialog on screen; the check is a local comparison.
        // trim() drops whitespace at both ends, so "1234 " matches "1234".
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Dialog.dismiss();
                if (server_sent_otp.equals(etxt_otp.getText().toString().trim())) {
                   // Hiding the code layout and showing the password layout is the only way this
                   // screen reaches the reset button.
                   otp_layout.setVisibility(View.GONE);
                    reset_password_layout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Correct OTP", Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed, so it returns to the forget-password screen,
        // the same as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }
    @Override
    public void onBackPressed() {
        // After super finishes this screen, CLEAR_TOP brings an existing Forget_PasswordActivity
        // to the front, or starts a new one.
        super.onBackPressed();
        Intent i = new Intent(this, Forget_PasswordActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
