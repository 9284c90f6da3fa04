/*
 * Sends a new password for the user id passed in the launching Intent. On a success reply it saves
 * the returned account fields through SharedPreference and opens MainActivity. The reset button
 * compares the two password fields, then a Handler starts the POST about 100 ms later. The reply
 * is parsed as JSON: a success status stores seven fields and opens the home screen, and any other
 * status shows the server's message. The Volley queue is created on the first request and stopped
 * in onDestroy.
 */
package com.zalteno.sbttextiles.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalteno.sbttextiles.Activity.Home.MainActivity;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.HttpUrl;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.zalteno.sbttextiles.Tools.Constants.*;

public class ResetPasswordActivity extends AppCompatActivity {
     private EditText etxt_new_password, etxt_confirm_password, etxt_otp, etxt_id;
    private Button btn_reset;
   private String user_id;
   private SharedPreference sp;
   private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = new SharedPreference(this);
        setContentView(R.layout.activity_reset_password);
        etxt_new_password = (EditText) findViewById(R.id.etxt_new_password);
        etxt_confirm_password = (EditText) findViewById(R.id.etxt_confirm_password);
        // The id comes from the LOGIN_ID extra, and getExtras() is assumed non-null. It is read
        // once here and sent with every reset request from this screen.
        user_id = getIntent().getExtras().getString(LOGIN_ID);
        btn_reset = (Button) findViewById(R.id.reset_button);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passwords must match exactly; two empty fields also match. The "reset processed"
                // toast appears before the request is even scheduled.
                if (etxt_new_password.getText().toString().equals(etxt_confirm_password.getText().toString()) ) {
                    Toast.makeText(ResetPasswordActivity.this, "reset processed", Toast.LENGTH_SHORT).show();
                ResetActivity();
                } else {
                    Snackbar snackbar = Snackbar.make(view, "WRONG pass", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            }
        });

        // These toasts show the email and id extras; a missing extra shows as "null" through
        // String.valueOf.
        Toast.makeText(this, String.valueOf(getIntent().getExtras().getString(LOGIN_EMAIL)), Toast.LENGTH_SHORT).show();
        Toast.makeText(this, String.valueOf(getIntent().getExtras().getString(LOGIN_ID)), Toast.LENGTH_SHORT).show();
    }
    private void ResetActivity(){

        // The Runnable runs on the main thread after 100 ms, and this screen shows no progress
        // dialog while the request runs.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onResetListener();
            }
        }, 100);
    }
    private void onResetListener() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.PASSWORD_RESET,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw response text is shown as a toast before it is parsed.
                        Toast.makeText(ResetPasswordActivity.this, response, Toast.LENGTH_SHORT).show();
                        if (response != null) {
                            JSONObject jsonobject = null;
                            try {
                                // A malformed body, or any missing key read below, throws
                                // JSONException. That exception is only printed, so the user sees
                                // no further message.
                                jsonobject = new JSONObject(response);
                                if (jsonobject.getString(STATUS).equals(SUCCESS)) {
                                    // All seven fields must be present in the reply. If any
                                    // getString call throws, nothing after it runs and
                                    // MainActivity is not started.
                                    sp.setLoginCricantial(jsonobject.getString(LOGIN_ID),
                                            jsonobject.getString(LOGIN_USERNAME),
                                            jsonobject.getString(LOGIN_CONTACT),
                                            jsonobject.getString(LOGIN_EMAIL),
                                            jsonobject.getString(LOGIN_PASSWORD),
                                            jsonobject.getString(Constants.LOGIN_ROLE),
                                            jsonobject.getString(LOGIN_RESION)
                                    );
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    Toast.makeText(ResetPasswordActivity.this, "success", Toast.LENGTH_SHORT).show();
                                    Toast.makeText(ResetPasswordActivity.this, response, Toast.LENGTH_SHORT).show();

                                } else  {
                                    // A non-success reply is expected to carry a MESSAGE field. If
                                    // it has none, the JSONException is caught and printed, and no
                                    // toast appears.
                                    Toast.makeText(getApplicationContext(),   jsonobject.getString(MESSAGE), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError's toString() is shown as the user-facing message.
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(LOGIN_PASSWORD, String.valueOf(etxt_new_password.getText().toString()));
                params.put(LOGIN_ID, String.valueOf(user_id));
                return params;
            }
        };
        // The queue is built on the first reset and reused for repeated taps; each request uses a
        // 15000 ms initial timeout with Volley's default retries and backoff.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        final int MY_SOCKET_TIMEOUT_MS = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so no queued request is processed once the
        // activity is destroyed.
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }
}
