/*
 * Shows one customer's outstanding bills. Two POST requests go to the statement-of-accounts
 * endpoint and share one Volley queue. Each response is filtered to the rows whose BILLPARTY
 * equals the customer name from the intent. loadCustomer turns those rows into PaymentBean items
 * for the RecyclerView while a progress dialog is shown, and loadTotal sums the same rows' BILLCL
 * amounts into the total button. Both requests start from onCreate after the name is read, and the
 * queue is stopped in onDestroy.
 */
package com.zalteno.sbttextiles.Activity.Home;

import android.app.ProgressDialog;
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
import android.widget.Button;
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
import com.zalteno.sbttextiles.Adapter.PaymentDueListRecyclerAdapter;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.PaymentBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.HttpUrl;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDueListActivity extends AppCompatActivity {

    /**
     * ListView and paymentDueRecyclerView both look up R.id.ListView, so they refer to the same
     * RecyclerView; only paymentDueRecyclerView is configured and given an adapter.
     */
    private RecyclerView ListView;
    LinearLayout LinearLayout_total;
    String customer_id;
    private ProgressDialog Dialog;
    TextView pay_tv;
    Button gTotalBtn;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    LinearLayout header_layout;
    FloatingActionButton fab;
    /**
     * Starts as an empty string, so when the intent has no extras only rows whose BILLPARTY is
     * empty would match.
     */
    String name="";

    private PaymentDueListRecyclerAdapter adapter;
    /**
     * Each response in both load methods replaces this with a new list, but only loadCustomer adds
     * beans to it and hands it to the adapter.
     */
    private ArrayList<PaymentBean> paymentList;
    private RecyclerView paymentDueRecyclerView;

    private SharedPreference sp;
    /**
     * The screen's one request queue, made at its first request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymet_due_list);
        ListView = findViewById(R.id.ListView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        paymentDueRecyclerView = findViewById(R.id.ListView);
        LinearLayout_total = findViewById(R.id.LinearLayout_product);
        gTotalBtn =  findViewById(R.id.btn_gtotal);
        sp = new SharedPreference(this);
        if(getIntent().getExtras()!=null){
            // Bundle.getInt returns 0 when the key is absent, so a missing id becomes the text
            // "0"; the name must be read here because both response handlers filter on it.
            customer_id= String.valueOf(getIntent().getExtras().getInt(CustomerBean.CUSTOMER_ID));
            name= getIntent().getExtras().getString(CustomerBean.NAME);
            getSupportActionBar().setTitle( name);

        }
        // Both requests are queued at once and answer asynchronously in either order, since they
        // touch different views apart from the shared visibility of the total layout.
        loadCustomer();
        loadTotal();
    }

    /**
     * Posts the same statement request as loadCustomer but only sums the matching BILLCL amounts
     * into the total button, with no progress dialog.
     */
    private void loadTotal() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.STATEMENT_OF_ACCOUNTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {
                                JSONObject jsonobject = new JSONObject(response);
                                paymentList = new ArrayList<>();

                                String billJson = jsonobject.getString("BILLFIXED");
                                // Each of the four keys is read as a string and parsed as a JSON
                                // array; the BILLCL, BILLDUE and BILLOVERDUE arrays are read by
                                // the same index i as BILLFIXED, so they must be at least as long.
                                JSONArray jsonArrayBill = new JSONArray(billJson);

                                String BILLCL= String.valueOf(jsonobject.getString("BILLCL"));
                                JSONArray jsonArrayBILLCL = new JSONArray(BILLCL);

                                String BILLDUE= String.valueOf(jsonobject.getString("BILLDUE"));
                                JSONArray jsonArrayBILLDUE = new JSONArray(BILLDUE);

                                String BILLOVERDUE=String.valueOf(jsonobject.getString("BILLOVERDUE"));
                                JSONArray jsonArrayBILLOVERDUE = new JSONArray(BILLOVERDUE);
                               double total = 0.0 ;
                                for(int i=0;i<jsonArrayBill.length();i++){
                                    JSONObject jobj = jsonArrayBill.getJSONObject(i);
                                    // The match is exact and case-sensitive; the total layout
                                    // becomes visible only if at least one row matches, and
                                    // otherwise stays as the layout defines it.
                                    if (jobj.getString("BILLPARTY").equals(name)) {
                                        LinearLayout_total.setVisibility(View.VISIBLE);
                                        String BILLCLStr= jsonArrayBILLCL.get(i).toString();
                                        String BILLDUEStr= jsonArrayBILLDUE.get(i).toString();
                                        String BILLOVERDUEStr= jsonArrayBILLOVERDUE.get(i).toString();
                                        PaymentBean bean = new PaymentBean();
                                        // Removing every minus sign makes the amount positive
                                        // before it is summed; for example "-1500.00" becomes
                                        // "1500.00" and adds 1500.0.
                                        String BILLCLNumberOnly= BILLCLStr.replace("-", "");
                                        total+= Double.valueOf(BILLCLNumberOnly);
                                    }
                                }


                                // With matching BILLCL values "-1500" and "-250.5" the text reads
                                // "Total Pending Payment = 1750.5Rs"; when no row matches it shows
                                // 0.0.
                                gTotalBtn.setText("Total Pending Payment = " + total+"Rs");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        Log.d("Response", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error only the toast appears, and the button keeps
                // whatever text it had.
                Toast.makeText(getApplicationContext(), "Kindly Ask Yout Admin to open Tally in the Server system", Toast.LENGTH_LONG).show();
        }
        })

        {
        };

        // Whichever load method runs first creates the queue with the application context; the
        // other reuses it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        // Allows 15 seconds per attempt and keeps Volley's default retry count and backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        requestQueue.add(stringRequest);


    }

    private void loadCustomer() {
        // The dialog cannot be dismissed by touching outside it, so it closes only on the success,
        // parse-failure and error paths below.
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Load....");
        Dialog.show();
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.STATEMENT_OF_ACCOUNTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {
                                // Dismissed before parsing, so a JSONException thrown later still
                                // leaves the dialog closed.
                                Dialog.dismiss();
                                JSONObject jsonobject = new JSONObject(response);
                                paymentList = new ArrayList<>();

                                String billJson = jsonobject.getString("BILLFIXED");
                                JSONArray jsonArrayBill = new JSONArray(billJson);

                                String BILLCL= String.valueOf(jsonobject.getString("BILLCL"));
                                JSONArray jsonArrayBILLCL = new JSONArray(BILLCL);

                                String BILLDUE= String.valueOf(jsonobject.getString("BILLDUE"));
                                JSONArray jsonArrayBILLDUE = new JSONArray(BILLDUE);

                                String BILLOVERDUE=String.valueOf(jsonobject.getString("BILLOVERDUE"));
                                JSONArray jsonArrayBILLOVERDUE = new JSONArray(BILLOVERDUE);
                                double total = 0.0 ;
                                // For each matching row, one PaymentBean is built from the
                                // BILLFIXED object and the BILLCL value at the same index.
                                for(int i=0;i<jsonArrayBill.length();i++){
                                    JSONObject jobj = jsonArrayBill.getJSONObject(i);
                                    if (jobj.getString("BILLPARTY").equals(name)) {
                                        LinearLayout_total.setVisibility(View.VISIBLE);
                                        String BILLCLStr= jsonArrayBILLCL.get(i).toString();
                                        String BILLDUEStr= jsonArrayBILLDUE.get(i).toString();
                                        String BILLOVERDUEStr= jsonArrayBILLOVERDUE.get(i).toString();
                                        PaymentBean bean = new PaymentBean();
                                        String BILLCLNumberOnly= BILLCLStr.replace("-", "");
                                        total+= Double.valueOf(BILLCLNumberOnly);
                                        // Unlike the total, the stored amount keeps the sign
                                        // exactly as the server sent it.
                                        bean.setAmount(jsonArrayBILLCL.get(i).toString());
                                        bean.setDueDate(jobj.getString("BILLDATE"));
                                        // The invoice number and the payment id are both filled
                                        // from BILLPARTY, the same party name used for filtering.
                                        bean.setInvoice_no(jobj.getString("BILLPARTY"));
                                        bean.setPaymentId(jobj.getString("BILLPARTY"));
                                        bean.setPaymentBillReff(jobj.getString("BILLREF"));
                                        // This is the running sum so far, not the final total:
                                        // with amounts -1500 and -250.5, the first bean gets
                                        // 1500.0 and the second gets 1750.5.
                                        bean.setGrandTotal(total);
                                        paymentList.add(bean);
                                    }
                                }

                                // The layout manager, animator and adapter are set up again on
                                // every successful response, so the list always shows the latest
                                // paymentList.
                                paymentDueRecyclerView.setHasFixedSize(true);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                paymentDueRecyclerView.setLayoutManager(linearLayoutManager);
                                paymentDueRecyclerView.setItemAnimator(new DefaultItemAnimator());
                                adapter = new PaymentDueListRecyclerAdapter(getApplicationContext(), paymentList);
                                paymentDueRecyclerView.setAdapter(adapter);

                            } catch (JSONException e) {
                                Dialog.dismiss();
                                e.printStackTrace();
                            }
                        }

                        Log.d("Response", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The dialog is closed here as well, so a failed request does not leave the screen
                // blocked.
                Dialog.dismiss();
                Toast.makeText(getApplicationContext(), "Kindly Ask Your Admin to open Tally in the Server system", Toast.LENGTH_LONG).show();

            }
        }) {
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (item.getItemId()) {



            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Finishing the activity returns to the previous screen; the call still falls
                // through to the superclass handler.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers so queued requests are not sent after the
        // screen is gone.
        if (requestQueue != null) requestQueue.stop();
    }

}
