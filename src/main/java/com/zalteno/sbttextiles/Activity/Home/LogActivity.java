/*
 * Shows one customer's follow-up log. onCreate reads the customer's id, name and contact from the
 * intent extras, sets up the list and its two state panels, then calls getLog once. getLog posts
 * the id to GET_FOLLOWUP_LOG through Volley; its listener runs on the main thread, turns each
 * element of the reply's CUSTOMERS array into a LogBean and hands the list, with the follow-up
 * types from DataHandler, to a new CustomerLogListAdapter. The requestQueue field is shared by
 * getLog and onDestroy.
 */
package com.zalteno.sbttextiles.Activity.Home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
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
import com.zalteno.sbttextiles.Adapter.CustomerLogListAdapter;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.LogBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.DataHandler;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The follow-up log of one customer (extras CUSTOMER_ID, NAME and CONTACT), newest first.
 */
public class LogActivity extends AppCompatActivity {
    /** The screen's one request queue, made at its first request and stopped in onDestroy. */
    private RequestQueue requestQueue;
    private RecyclerView recyclerView;
    private LinearLayout noResultLayout, progressbar_loading;
    /**
     * Set once in onCreate; getLog posts the id, and name and contact are only copied into each
     * LogBean, never read from the reply.
     */
    private int customer_id;
    private String name, contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        // A missing CUSTOMER_ID extra reads as 0, which getLog then posts as "0".
        customer_id = extras.getInt(CustomerBean.CUSTOMER_ID);
        name = extras.getString(CustomerBean.NAME);
        contact = extras.getString(CustomerBean.CONTACT);
        getSupportActionBar().setTitle(name);
        recyclerView = (RecyclerView) findViewById(R.id.ListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        noResultLayout = (LinearLayout) findViewById(R.id.noResultLayout);
        progressbar_loading = (LinearLayout) findViewById(R.id.progressbar_loading);
        // The loading panel is expected to be showing until the reply or error callback hides it.
        getLog();
    }

    private void getLog() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_FOLLOWUP_LOG,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressbar_loading.setVisibility(View.GONE);
                        ArrayList<LogBean> logList = new ArrayList<>();
                        try {
                            // The value's text is parsed again, so CUSTOMERS may be either a
                            // nested array or a string holding one.
                            JSONArray jsonArray = new JSONArray(new JSONObject(response).getString(Constants.CUSTOMERS));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsObj = jsonArray.getJSONObject(i);
                                LogBean logBean = new LogBean();
                                logBean.setCustomer_name(name);
                                logBean.setMobile(contact);
                                // getInt and getString throw if a key is missing, which ends the
                                // loop at that entry.
                                logBean.setFollowup_type_id(jsObj.getInt(LogBean.FOLLOWUP_TYPE_ID));
                                logBean.setFollowup_date(jsObj.getString(LogBean.FOLLOWUP_DATE));
                                logBean.setFollowup_remark(jsObj.getString(LogBean.FOLLOWUP_REMARK));
                                logBean.setFollowup_status(jsObj.getString(LogBean.FOLLOWUP_STATUS));
                                logBean.setFollowup_subject(jsObj.getString(LogBean.FOLLOWUP_SUBJECT));
                                logBean.setDatetime(jsObj.getString(LogBean.DATETIME));
                                logList.add(logBean);
                            }
                        } catch (JSONException e) {
                            // Entries added before the bad one stay in logList and are still
                            // shown; a reply that is not JSON at all gives an empty list.
                            e.printStackTrace();
                        }
                        // For example, a reply of three entries shows three rows and hides the
                        // panel; an empty array or an unreadable reply shows the no-result panel.
                        noResultLayout.setVisibility(logList.isEmpty() ? View.VISIBLE : View.GONE);
                        // A new adapter is set on each reply rather than updating the old one.
                        recyclerView.setAdapter(new CustomerLogListAdapter(LogActivity.this, logList,
                                new DataHandler(getApplicationContext()).getFollowupType()));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressbar_loading.setVisibility(View.GONE);
                        // The same message is shown for every VolleyError, timeouts and server
                        // errors included, and the no-result panel is left as it was.
                        Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body, with customer_id as decimal text.
                Map<String, String> params = new HashMap<>();
                params.put(CustomerBean.CUSTOMER_ID, String.valueOf(customer_id));
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        // With Volley's defaults of one retry and a backoff multiplier of 1, the first attempt
        // waits 15 s and the retry 30 s.
        final int MY_SOCKET_TIMEOUT_MS = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate sends this id; finishing returns to the screen that
        // opened the log.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before any request made the queue.
        if (requestQueue != null) requestQueue.stop();
    }
}
