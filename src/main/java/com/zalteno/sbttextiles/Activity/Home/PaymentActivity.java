/*
 * Records a payment from a customer. onCreate fills the payment type spinner from DataHandler, may
 * take a customer id from the intent, and starts loadProductCustomer. That method POSTs the login
 * region and id and keeps only the entries flagged as customers; loadCustomer then feeds their ids
 * and names to the auto-complete field. Picking a suggestion sets customer_id and customer_name,
 * and picking payment type 2 shows the cheque field. The submit button runs Validation and, when
 * it returns Constants.STATUS, hands the login id, customer id, amount, payment type id and cheque
 * text to PaymentDao.
 */
package com.zalteno.sbttextiles.Activity.Home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalteno.sbttextiles.DAO.PaymentDao;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.PaymentTypeBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.DataHandler;
import com.zalteno.sbttextiles.Tools.HttpUrl;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity  {
    /** The screen's one request queue, made at its first request and stopped in onDestroy. */
    private RequestQueue requestQueue;
    private AutoCompleteTextView ac_customer;
    private Spinner spn_payment_type;
    private EditText etxt_amount,etxt_check;
    private Button btn_submit;
    private DataHandler dh;
    private SharedPreference sp;
    /**
     * Holds only the rows whose IS_CUSTOMER is 1; it is replaced on each successful response.
     */
    private ArrayList<CustomerBean> customerList;
    /**
     * Loaded once in onCreate. loadPaymentType builds the spinner rows from it in the same index
     * order, which lets a spinner position index straight into this list.
     */
    private ArrayList<PaymentTypeBean> paymentTypeList;
    private SimpleAdapter customerAdap,paymenttypeAdap;
    private ArrayList<HashMap<String, String>> customerHashMapList,paymenttypeList;
    private ProgressDialog Dialog;
    /**
     * Both start empty. Validation compares customer_name with the field text and checks
     * customer_id for emptiness; customer_id comes from the extras or from a picked suggestion.
     */
    private String customer_id = "", customer_name = "";
    private HashMap<String, String> customermap,paymenttypemap;
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Pay");
        ac_customer = (AutoCompleteTextView) findViewById(R.id.ac_customer);
        spn_payment_type = (Spinner) findViewById(R.id.spn_payment_type);
        etxt_amount = (EditText) findViewById(R.id.etxt_amount);
        etxt_check= (EditText) findViewById(R.id.etxt_check);
        btn_submit= (Button) findViewById(R.id.btn_submit);
        dh = new DataHandler(this);
        sp = new SharedPreference(this);
        // Must run before loadPaymentType, which reads paymentTypeList to build the spinner rows.
        paymentTypeList = dh.getPaymentType();
        loadPaymentType();
        if(getIntent().getExtras() != null){
            // A missing key gives 0, so customer_id becomes "0", which passes the empty check in
            // Validation.
            customer_id = String.valueOf(getIntent().getExtras().getInt(CustomerBean.CUSTOMER_ID));
        }
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation returns Constants.STATUS when every check passes and an error message
                // otherwise; the message is shown in a short snackbar.
                String msg = Validation();
                if (msg.equals(Constants.STATUS)) {

                    PaymentDao paymentDao = new PaymentDao(PaymentActivity.this);
                    // SimpleAdapter reports the row position as the item id, so getSelectedItemId
                    // indexes paymentTypeList. The arguments are login id, customer id, trimmed
                    // amount, payment type id and trimmed cheque text. The cheque text is sent
                    // even when its field is hidden.
                    paymentDao.execute(String.valueOf(sp.getLoginID()),customer_id,String.valueOf(etxt_amount.getText().toString().trim()),String.valueOf(paymentTypeList.get((int)spn_payment_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_check.getText().toString().trim()));
                } else {
                    Snackbar snackbar1 = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
                    snackbar1.show();
                }
            }
        });
        loadProductCustomer();
    }
    /**
     * Builds a date dialog from R.layout.dialog_date and finds its two buttons and picker. This
     * method does not show the dialog or attach listeners to the buttons.
     */
    private void setDatePicker(){
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_date);
        dialog.setTitle("Date");
        TextView textView1 = (TextView) dialog.findViewById(R.id.btn_s);
        TextView textView2 = (TextView) dialog.findViewById(R.id.btn_c);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        // The minimum date is now minus one second, so only today or later can be chosen.
        datePicker.setMinDate(System.currentTimeMillis()-1000);
    }
    private void loadProductCustomer(){
        // The progress dialog is dismissed on the parse, parse-failure and network-error paths.
        // Touches outside it do not cancel it.
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Load....");
        Dialog.show();
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_PRODUCTS_CUSTOMERS,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                Dialog.dismiss();
                                JSONObject jsonobject = new JSONObject(response);
                                customerList = new ArrayList<CustomerBean>();
                                String customerJson = jsonobject.getString(Constants.CUSTOMERS);
                                JSONArray jsonArrayCustomer = new JSONArray(customerJson);
                                for (int index = 0; index < jsonArrayCustomer.length(); index++) {
                                    JSONObject jobj = jsonArrayCustomer.getJSONObject(index);
                                    // Example: an entry with IS_CUSTOMER 0 is skipped and one with
                                    // 1 is kept. The other keys are read strictly, so a single
                                    // missing key aborts the whole parse.
                                    if(1==jobj.getInt(CustomerBean.IS_CUSTOMER)) {
                                        CustomerBean customerObj = new CustomerBean();
                                        customerObj.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                        customerObj.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                        customerObj.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));
                                        customerObj.setName(jobj.getString(CustomerBean.NAME));
                                        customerObj.setAddress(jobj.getString(CustomerBean.ADDRESS));
                                        customerList.add(customerObj);
                                    }
                                }
                                // Reached only when every entry parses. On a JSONException the
                                // auto-complete field gets no adapter, and only a stack trace is
                                // printed, with no toast.
                                loadCustomer();
                            }
                            catch (JSONException e) {
                                Dialog.dismiss();
                                e.printStackTrace();
                            }
                        }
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
                // Sent form-encoded when Volley builds the POST body: the login region and login
                // id read from SharedPreference.
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
    /**
     * Checks run in order and the first failure wins. A customer field that no longer shows the
     * picked name counts as no customer. Payment type id 0 counts as no selection. Id 2 also needs
     * cheque text, the same type that shows the cheque field.
     */
    private String Validation() {
        String msg = Constants.STATUS;
        // Example: after picking "X" the user edits the field to "Xy"; customer_name is still "X",
        // so this check fails. Opening with an id in the extras and leaving the field blank
        // passes, because both strings are empty.
        if (customer_id.equals("") || !customer_name.equals(ac_customer.getText().toString()))
            msg = "Please enter customer";
        else if(etxt_amount.length()==0)
            msg = "Please enter amount";
        else if(paymentTypeList.get((int)spn_payment_type.getSelectedItemId()).getId() == 0)
            msg = "Select payment type";
        else if(paymentTypeList.get((int)spn_payment_type.getSelectedItemId()).getId() == 2 && etxt_check.length()==0)
            msg = "Please enter cheque";
        return msg;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the screen. The case has no break, so the super call still runs
        // and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadPaymentType(){
        // Each map holds the type id as a string and the type name. SimpleAdapter binds them to
        // R.id.id and R.id.name in the spinner layout.
        paymenttypeList = new ArrayList<HashMap<String, String>>();
        for(int index=0;index<paymentTypeList.size();index++) {
            paymenttypemap = new HashMap<String, String>();
            paymenttypemap.put(PaymentTypeBean.ID, String.valueOf(paymentTypeList.get(index).getId()));
            paymenttypemap.put(PaymentTypeBean.NAME,paymentTypeList.get(index).getName());
            paymenttypeList.add(paymenttypemap);
        }
        paymenttypeAdap = new SimpleAdapter(PaymentActivity.this,paymenttypeList,R.layout.spinner,new String[] { PaymentTypeBean.ID,PaymentTypeBean.NAME },new int[] {R.id.id,R.id.name });
        spn_payment_type.setAdapter(paymenttypeAdap);
        spn_payment_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Also called for the spinner's first selection, so the cheque field's visibility
                // is set as soon as the spinner settles.
                HashMap<String,String> hashMap = (HashMap<String, String>) adapterView.getAdapter().getItem(i);
                Map.Entry<String,String> entry = null;
                // The name entry is ignored, and only the id entry acts; its value must parse as
                // an int or this throws.
                for( Iterator<Map.Entry<String, String>> it = hashMap.entrySet().iterator(); it.hasNext();){
                    entry = it.next();
                    if(!String.valueOf(entry.getKey()).equals(PaymentTypeBean.NAME)){
                        if(String.valueOf(entry.getKey()).equals(PaymentTypeBean.ID)){
                            // the cheque field is only shown for payment type 2
                            if(Integer.parseInt(String.valueOf(entry.getValue()))==2)
                                etxt_check.setVisibility(View.VISIBLE);
                            else
                                etxt_check.setVisibility(View.GONE);

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void loadCustomer(){
        // Rebuilt from customerList each time. Each map holds the customer id as a string and the
        // name, bound to the same two views as the spinner rows.
        customerHashMapList = new ArrayList<HashMap<String, String>>();
        for(int index=0;index<customerList.size();index++) {
            customermap = new HashMap<String, String>();
            customermap.put(CustomerBean.CUSTOMER_ID, String.valueOf(customerList.get(index).getCustomer_id()));
            customermap.put(CustomerBean.NAME,customerList.get(index).getName());
            customerHashMapList.add(customermap);
        }

        customerAdap = new SimpleAdapter(PaymentActivity.this,customerHashMapList,R.layout.spinner,new String[] { CustomerBean.CUSTOMER_ID,CustomerBean.NAME },new int[] {R.id.id,R.id.name });
        ac_customer.setAdapter(customerAdap);
        // Suggestions appear after one typed character. SimpleAdapter's filter matches the typed
        // prefix against the words of both mapped values, so digits of an id can match as well as
        // a name.
        ac_customer.setThreshold(1);
        ac_customer.setAdapter(customerAdap);

        ac_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                    long id) {
                // The item is one of the maps built above from customerList.
                HashMap<String,String> hashMap = (HashMap<String, String>) parent.getAdapter().getItem(position);
                Map.Entry<String,String> entry = null;
                for( Iterator<Map.Entry<String, String>> it = hashMap.entrySet().iterator(); it.hasNext();){
                    entry = it.next();
                    if (String.valueOf(entry.getKey()).equals(CustomerBean.NAME)) {
                        // Before this listener runs, AutoCompleteTextView has already written the
                        // item's string form into the field. setText replaces it with the bare
                        // name, which is what Validation later compares against customer_name.
                        ac_customer.setText(String.valueOf(entry.getValue()));
                        customer_name = String.valueOf(entry.getValue());
                    }else if(String.valueOf(entry.getKey()).equals(CustomerBean.CUSTOMER_ID)){
                        // customer_id changes only when a suggestion is picked. Typing a name by
                        // hand keeps the previous id, and Validation then refuses the payment.
                        customer_id = String.valueOf(Integer.parseInt(String.valueOf(entry.getValue())));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatcher threads, so no further queued requests are
        // processed after the screen is gone.
        if (requestQueue != null) requestQueue.stop();
    }
}
