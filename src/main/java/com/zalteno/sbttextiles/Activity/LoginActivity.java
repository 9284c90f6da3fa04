/*
 * Signs the user in through three POSTs that must run in order, each started only from the
 * previous one's success listener. onLoginListener sends the credentials and, on SUCCESS, saves
 * the returned user; onInitData stores the master lists; onInitTerritory posts the saved login id
 * and region, stores territories and groups, then opens MainActivity and finishes. A JSONException
 * at any step logs and stops the chain with the form still open, and tapping login again restarts
 * from the first step. post is the shared Volley helper whose lazily made queue onDestroy stops.
 */
package com.zalteno.sbttextiles.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.zalteno.sbttextiles.Activity.Home.MainActivity;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.HttpUrl;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.zalteno.sbttextiles.Tools.Constants.*;

/**
 * Sign-in: posts the e-mail and password to GET_LOGIN, stores the user, then loads the master
 * lists (INIT_DATA) and the user's territories and groups (INIT_DATA_TERRITORY) before the home screen.
 */
public class LoginActivity extends AppCompatActivity {
    /** The screen's one request queue, made at its first request and stopped in onDestroy. */
    private RequestQueue requestQueue;
    private EditText etxt_username, etxt_password;
    private SharedPreference sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = new SharedPreference(this);
        // Returning before setContentView means no views or listeners are set up, and no request
        // is ever made.
        if (sp.getLogin()) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        etxt_username = (EditText) findViewById(R.id.etxt_username);
        etxt_password = (EditText) findViewById(R.id.etxt_password);
        Button btn_login = (Button) findViewById(R.id.btn_login);
        TextView txt_forget_password = (TextView) findViewById(R.id.txt_forget_password);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The e-mail is trimmed before the empty check but the password is not, so "  " is
                // rejected as an e-mail yet accepted as a password.
                if (etxt_username.getText().toString().trim().isEmpty() || etxt_password.getText().toString().isEmpty()) {
                    Snackbar.make(view, "Enter Email and Password", Snackbar.LENGTH_SHORT).show();
                } else {
                    onLoginListener();
                }
            }
        });
        txt_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, Forget_PasswordActivity.class));
            }
        });
    }

    private void onLoginListener() {
        Map<String, String> params = new HashMap<>();
        params.put(LOGIN_EMAIL, etxt_username.getText().toString().trim());
        // The password is sent exactly as typed; only the e-mail is trimmed.
        params.put(LOGIN_PASSWORD, etxt_password.getText().toString());
        post(HttpUrl.GET_LOGIN, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    // Any status other than SUCCESS shows the server's MESSAGE and leaves the user
                    // on the form.
                    if (jsonobject.getString(STATUS).equals(SUCCESS)) {
                        // All seven getString calls run before the call, so a missing field throws
                        // and nothing is saved.
                        sp.setLoginCricantial(jsonobject.getString(LOGIN_ID),
                                jsonobject.getString(LOGIN_USERNAME),
                                jsonobject.getString(LOGIN_CONTACT),
                                jsonobject.getString(LOGIN_EMAIL),
                                jsonobject.getString(LOGIN_PASSWORD),
                                jsonobject.getString(LOGIN_ROLE),
                                jsonobject.getString(LOGIN_RESION));
                        // Must follow the save, because onInitTerritory reads the login id and
                        // region back from sp.
                        onInitData();
                    } else {
                        Toast.makeText(getApplicationContext(), jsonobject.getString(MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onInitData() {
        // The empty map makes Volley send the POST with no form fields.
        post(HttpUrl.INIT_DATA, new HashMap<String, String>(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // All twelve fields must be present; one missing throws before anything is
                    // stored and stops the chain here.
                    sp.setSplashCricantial(json.getString(INIT_MST_REGION_PATH), json.getString(INIT_MST_CITY),
                            json.getString(INIT_MST_FIRM_TYPE), json.getString(INIT_MST_FOLLOWUP),
                            json.getString(INIT_MST_UNIT), json.getString(INIT_MST_PAYMENT_TYPE),
                            json.getString(INIT_MST_PRODUCT), json.getString(INIT_MST_TRANSPORT_TYPE),
                            json.getString(INIT_MST_PRODUCT_COLOR), json.getString(INIT_MST_PRODUCT_TYPE),
                            json.getString(INIT_MST_STATE), json.getString(INIT_ORDER_FIELD_STATUS));
                    onInitTerritory();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onInitTerritory() {
        Map<String, String> params = new HashMap<>();
        // Both values come from setLoginCricantial in the login step.
        params.put(LOGIN_ID, sp.getLoginID());
        params.put(LOGIN_RESION, sp.getLoginRESION());
        post(HttpUrl.INIT_DATA_TERRITORY, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // INIT_ORDER_FIELD_STATUS is read from this reply as well as from the
                    // INIT_DATA reply.
                    sp.setSplashTerritory(json.getString(INIT_MST_TERRITORY_PATH), json.getString(INIT_MST_GROUP_PATH),
                            json.getString(INIT_ORDER_FIELD_STATUS));
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    // Finishing keeps Back on MainActivity from returning to the sign-in form.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * params is final because getParams reads it later, when Volley builds the body; only the
     * success listener differs between steps.
     */
    private void post(String url, final Map<String, String> params, Response.Listener<String> listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed step stops the chain at that point; the values saved by earlier
                        // steps remain in sp.
                        Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        final int MY_SOCKET_TIMEOUT_MS = 15000;
        // With Volley's defaults of one retry and a backoff multiplier of 1, the first attempt
        // waits 15 s and the retry 30 s.
        RetryPolicy policy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is still null when onCreate went straight to MainActivity or no login was
        // tried.
        if (requestQueue != null) requestQueue.stop();
    }
}
