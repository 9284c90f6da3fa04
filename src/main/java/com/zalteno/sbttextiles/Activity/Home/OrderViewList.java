/*
 * Shows the orders of one customer, named in the launching intent, as a vertical list. onCreate
 * reads the customer id and name from the intent extras and wires the up button, drawer toggle and
 * add button. It then calls loadCustomer, which POSTs the login region, login id and customer id.
 * The returned customers array is parsed into CustomerBean rows that all carry the intent's name,
 * and these are bound to the RecyclerView through OrderListRecycleAdapter. The add button opens
 * OrderUpdateNewActivity for the same customer, and the shared request queue is created lazily and
 * stopped in onDestroy.
 */
package com.zalteno.sbttextiles.Activity.Home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalteno.sbttextiles.Adapter.OrderListRecycleAdapter;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.HttpUrl;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderViewList extends AppCompatActivity {
    private RecyclerView ordersRecyclerView;
    /**
     * Looked up from R.id.ListView, so it is the same view as ordersRecyclerView; the response
     * handler configures the list only through this field.
     */
    private RecyclerView ListView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    FloatingActionButton fab;
    private OrderListRecycleAdapter adapter;
    private ArrayList<CustomerBean> customerList;
    private ProgressDialog Dialog;
    private SharedPreference sp;
    /**
     * Kept as a string because it is sent as a form parameter. It is set from the intent's int
     * extra, so a missing key gives "0", and it stays null when the activity starts with no extras
     * at all.
     */
    String customer_id;
    /**
     * Copied into every parsed row, because the order objects in the response are not read for a
     * customer name.
     */
    String name = "";
    /**
     * The screen's one request queue, made at its first request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_view_list);
        ListView=(RecyclerView)findViewById(R.id.ListView);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //create the ordersRecyclerView and related components
        ordersRecyclerView = (RecyclerView) findViewById(R.id.ListView);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both titles capture the activity title here. The later setTitle changes only the action
        // bar text, so opening or closing the drawer puts the activity title back in place of the
        // "'s Order" title.
        mTitle = mDrawerTitle = getTitle();
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.app_name, R.string.app_name) {
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        fab = (FloatingActionButton)findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The bundle passes order id 0, this customer's id and the status string "4".
                    // customer_id must hold digits here: parseInt throws if the activity was
                    // started without extras and the field is still null.
                    Bundle mBundle = new Bundle();
                    mBundle.putInt(CustomerBean.ORDER_ID, 0);
                     mBundle.putInt(CustomerBean.CUSTOMER_ID,Integer.parseInt(customer_id));
                    mBundle.putString(CustomerBean.STATUS, "4");
                    startActivity(new Intent(OrderViewList.this, OrderUpdateNewActivity.class)
                            .putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        });
        sp = new SharedPreference(this);
        // Without extras the action bar keeps the activity's own title and customer_id stays null.
        if (getIntent().getExtras() != null) {
            customer_id = String.valueOf(getIntent().getExtras().getInt(CustomerBean.CUSTOMER_ID));
            name = getIntent().getExtras().getString(CustomerBean.NAME);
            // Example: a name extra of "X" gives the title "X's Order"; a missing name extra gives
            // "null's Order".
            getSupportActionBar().setTitle(name+"'s Order");

        }
        // Runs after the extras are read, because the request's getParams sends customer_id.
        loadCustomer();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the screen. The case has no break or return, so control still
        // reaches the super call, whose result is returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
    private void loadCustomer(){
        // A new progress dialog is made on each call and dismissed on the parse, parse-failure and
        // network-error paths. Touches outside it do not cancel it.
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Load....");
        Dialog.show();
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_CUSTOMER_ORDER_NEW,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                Dialog.dismiss();
                                JSONObject jsonobject = new JSONObject(response);
                                // The list is created anew on each response, so rows never pile up
                                // across loads.
                                customerList = new ArrayList<CustomerBean>();
                                // The customers value is read as a string and parsed again as an
                                // array. An empty array leaves the list empty, but the adapter is
                                // still installed and shows no rows.
                                String customerJson = jsonobject.getString(Constants.CUSTOMERS);
                                JSONArray jsonArrayCustomer = new JSONArray(customerJson);
                                for (int index = 0; index < jsonArrayCustomer.length(); index++) {
                                    JSONObject jobj = jsonArrayCustomer.getJSONObject(index);
                                    CustomerBean customerObj = new CustomerBean();
                                    // Every key is read with getString, so one order lacking any
                                    // of them throws and no list is shown at all, only a toast.
                                    customerObj.setOrder_ids(jobj.getString("id"));
                                    customerObj.setIs_paid(jobj.getString(CustomerBean.IS_PAID));
                                    customerObj.setIs_aproved(jobj.getString(CustomerBean.IS_APPROVED));
                                    customerObj.setIs_completed(jobj.getString(CustomerBean.IS_COMPLETED));
                                    customerObj.setExpected_delivery_date(jobj.getString(CustomerBean.EXPECTED_DELIVERY_DATE));
                                    customerObj.setStart_date(jobj.getString(CustomerBean.START_DATE));
                                    customerObj.setEnd_date(jobj.getString(CustomerBean.END_DATE));
                                    customerObj.setDispatch_no(jobj.getString(CustomerBean.DISPATCH_NO));
                                    customerObj.setName(name);
                                    customerList.add(customerObj);
                                }
                                // The layout manager, animator and adapter are set only after a
                                // successful parse, so the view has no adapter until then.
                                ListView.setHasFixedSize(true);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
                                ListView.setLayoutManager(linearLayoutManager);
                                ListView.setItemAnimator(new DefaultItemAnimator());
                                adapter = new OrderListRecycleAdapter(
                                        getApplicationContext(), customerList);
                                ListView.setAdapter(adapter);
                            }
                            catch (JSONException e) {
                                // On a parse failure the exception text is shown as a long toast,
                                // and no adapter is set, so the list stays blank.
                                Dialog.dismiss();
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                            }
                        }

                        // Logs the raw body once either path has finished.
                        Log.d("Response", response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Dialog.dismiss();
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                params.put("customer_id", customer_id);
                return params;
            }
        };
        // Created on first use with the application context; later calls reuse the same queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Volley's default retry count is 0, so the one try waits 15000 ms.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatcher threads, so no further queued requests are
        // processed after the screen is gone.
        if (requestQueue != null) requestQueue.stop();
    }

}
