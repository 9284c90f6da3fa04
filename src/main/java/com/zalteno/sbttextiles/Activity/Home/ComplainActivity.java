/*
 * Lets the user file a complaint against one of their customers, with an optional photo. onCreate
 * joins the user's group ids into group_concat, asks for camera and storage permissions on API 23
 * and later, binds the views and posts login and group data to the customers endpoint. The reply
 * is filtered into an autocomplete list, and picking a suggestion sets customer_id. A camera
 * thumbnail is saved as a JPEG whose path goes into absPath1. On submit, both fields are passed
 * with the subject and description to ComplainDao.
 */
package com.zalteno.sbttextiles.Activity.Home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalteno.sbttextiles.DAO.ComplainDao;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.GroupBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.DataHandler;
import com.zalteno.sbttextiles.Tools.HttpUrl;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainActivity extends AppCompatActivity {
    /** The screen's one request queue, made at its first request and stopped in onDestroy. */
    private RequestQueue requestQueue;

    private AutoCompleteTextView ac_customer;
    private EditText etxt_subject,etxt_desc;
    private Button btn_submit;
    private ArrayList<CustomerBean> customerList;
    /**
     * Set only by the suggestion click listener in loadCustomer. Validation treats "" as no
     * customer chosen, so typed text alone never passes.
     */
    private String customer_id = "";
    private HashMap<String, String> customermap;
    private ArrayList<HashMap<String, String>> customerHashMapList;
    private SimpleAdapter customerAdap;
    private ProgressDialog Dialog;
    private SharedPreference sp;
    private ImageView image;
    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult and
     * uploadPic.
     */
    private static final int IMGAGE1_CAMERA_REQUEST = 11;
    private boolean camaraAccepted = false,readAccepted = false,writeAccepted = false;
    /**
     * The order matters: onRequestPermissionsResult reads grantResults 0, 1 and 2 as camera, read
     * and write.
     */
    private String perms[] = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Matched by case 200 in onRequestPermissionsResult.
     */
    private int permsRequestCode = 200;
    /**
     * Stays "" until a photo is saved, and returns to "" if saving fails. It is passed as the
     * first argument to ComplainDao either way.
     */
    private String absPath1 = "";
    /**
     * Built once when the activity is constructed and ends with a separator, so uploadPic can use
     * it both as the folder and as the parent of each file.
     */
    private String path = Environment.getExternalStorageDirectory() + File.separator + "sbt" + File.separator;
    private ArrayList<GroupBean> mGroupList;
    private DataHandler dh;
    /**
     * Filled by settingGroup and sent unchanged as the group_concat request parameter.
     */
    String group_concat = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Add Complain");
        dh = new DataHandler(this);
        // settingGroup reads this list, so it must be loaded before that call.
        mGroupList = dh.getUserGroup();
        settingGroup();
        if(Build.VERSION.SDK_INT>=23){
            // The dialog runs on its own while onCreate carries on, and its result arrives later
            // in onRequestPermissionsResult with code 200.
            requestPermissions(perms,permsRequestCode);
        }

        sp = new SharedPreference(this);
        ac_customer = (AutoCompleteTextView)findViewById(R.id.ac_customer);
        etxt_subject = (EditText)findViewById(R.id.etxt_subject);
        etxt_desc = (EditText)findViewById(R.id.etxt_desc);
        image = (ImageView)findViewById(R.id.image);
        btn_submit = (Button)findViewById(R.id.btn_submit);
        // The listeners use image and btn_submit, so every findViewById call must come first.
        onClickEvent();
        loadProductCustomer();
    }

    private void settingGroup() {
        // Index 0 is the "--Group--" entry that getUserGroup puts first, so it is skipped. The
        // user's groups 4, 7, 9 give "4,7,9,", always with a trailing comma; none gives "".
        for (int i = 1; i < mGroupList.size(); i++) {
            group_concat += mGroupList.get(i).getId() + ",";
        }
    }
    private void loadProductCustomer() {
        // A new dialog is made for each load. It is dismissed on parse success, on a JSON error
        // and on a network error.
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Load....");
        Dialog.show();
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_PRODUCTS_CUSTOMERS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response!=null){
                    try {
                        Dialog.dismiss();
                        JSONObject jsonobject = new JSONObject(response);
                        CustomerBean bean;
                        customerList = new ArrayList<>();
                        // The value is read as a string and parsed again. getString turns a JSON
                        // array into text, so this works whether the server sends an array or a
                        // string that holds one.
                        String customerJson = jsonobject.getString(Constants.CUSTOMERS);
                        JSONArray jsonArrayCustomer = new JSONArray(customerJson);
                        for(int i=0;i<jsonArrayCustomer.length();i++){
                            JSONObject jobj = jsonArrayCustomer.getJSONObject(i);
                            // Entries whose is_customer is not 1 are dropped. A missing key throws
                            // JSONException, which ends the whole parse before loadCustomer, so
                            // the field gets no suggestions.
                            if(1==jobj.getInt(CustomerBean.IS_CUSTOMER)) {
                                bean = new CustomerBean();
                                bean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                bean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                bean.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));
                                bean.setName(jobj.getString(CustomerBean.NAME));
                                bean.setAddress(jobj.getString(CustomerBean.ADDRESS));
                                customerList.add(bean);
                            }
                        }
                        // Volley delivers responses on the main thread, so the adapter can be
                        // built here directly.
                        loadCustomer();
                    } catch (JSONException e) {
                        Dialog.dismiss();
                        e.printStackTrace();
                    }
                }
                Log.d("Response",response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Dialog.dismiss();
                // The error text is shown and the list is not requested again. The customer field
                // then has no adapter.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the POST body, and the pairs are sent
                // form-encoded.
                Map<String, String> params = new HashMap<>();
                params.put(Constants.LOGIN_RESION,String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID,String.valueOf(sp.getLoginID()));
                params.put("group_concat",group_concat);
                return params;
            }
        };
        // Made lazily and reused by later calls, so only one queue exists for this activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        // The request waits 15000 ms. Volley's default retry count is 0, so it is not sent
        // again.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    private void onClickEvent() {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the "data"
                // extra, which is what uploadPic reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, IMGAGE1_CAMERA_REQUEST);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = Validation();
                // Validation returns Constants.STATUS only when every check passes. Otherwise it
                // returns the message to show.
                if(msg.equals(Constants.STATUS)) {
                    // Arguments in order are image path (possibly ""), login id, customer id,
                    // trimmed subject and trimmed description.
                    new ComplainDao(ComplainActivity.this).execute(absPath1,String.valueOf(sp.getLoginID()),customer_id,
                            String.valueOf(etxt_subject.getText().toString().trim()),
                            String.valueOf(etxt_desc.getText().toString().trim()));
                    // Shown as soon as execute returns, whatever the later outcome of the DAO.
                    Snackbar.make(view, "Complaint Added", Snackbar.LENGTH_SHORT).show();
                }else {
                    Snackbar snackbar1 = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
                    snackbar1.show();
                }
            }
        });
    }

    /**
     * Checks run in order and the first failure wins. For example, text typed without picking a
     * suggestion leaves customer_id "" and gives "Please enter customer".
     */
    private String Validation() {
        String msg = "";
        if(ac_customer.length()==0){
            msg = "Please enter customer";
        }else if(customer_id.equals("")) {
            msg = "Please enter customer";
        }else if(etxt_subject.length()==0){
            msg = "Please enter subject";
        }else if(etxt_desc.length()==0){
            msg = "Please enter description";
        }else {
            msg = Constants.STATUS;
        }
        return msg;
    }

    private void loadCustomer() {
        // Rebuilt from customerList on each load, one map per customer holding its id and name as
        // strings.
        customerHashMapList = new ArrayList<>();
        for(int i=0;i<customerList.size();i++){
            customermap = new HashMap<String, String>();
            customermap.put(CustomerBean.CUSTOMER_ID,String.valueOf(customerList.get(i).getCustomer_id()));
            customermap.put(CustomerBean.NAME,customerList.get(i).getName());
            customerHashMapList.add(customermap);
        }
        // The row layout shows the id and the name. SimpleAdapter's filter compares the typed
        // prefix against both values, so typing digits can match ids.
        customerAdap = new SimpleAdapter(this,customerHashMapList,R.layout.spinner,
                new String[]{CustomerBean.CUSTOMER_ID,CustomerBean.NAME},new int[]{R.id.id,R.id.name});
        ac_customer.setAdapter(customerAdap);
        // Suggestions start after one character.
        ac_customer.setThreshold(1);
        ac_customer.setAdapter(customerAdap);
        ac_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                    long id) {
                // gets the selected item and sets the text into Autocomplete text view
                HashMap<String, String> selected = (HashMap<String, String>) parent
                        .getAdapter().getItem(position);
                // HashMap order is unspecified, so each key is handled on its own and neither
                // depends on the other coming first.
                for (Map.Entry<String, String> mapEntry : selected.entrySet()) {
                    if(String.valueOf(mapEntry.getKey()).equals(CustomerBean.NAME)) {
                        ac_customer.setText(String.valueOf(mapEntry.getValue()));
                        String Customer = String.valueOf(mapEntry.getValue());
                    }else if(String.valueOf(mapEntry.getKey()).equals(CustomerBean.CUSTOMER_ID)) {
                        // The value came from String.valueOf(int), so parsing it and converting
                        // back leaves it unchanged: "42" becomes 42 and then "42" again.
                        customer_id = String.valueOf(Integer.parseInt(String.valueOf(mapEntry.getValue())));
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the capture is cancelled. resultCode is not checked, so any non-null
        // reply for this request code is processed.
        if ((data!=null)&&(requestCode == IMGAGE1_CAMERA_REQUEST)) {
            uploadPic(data, requestCode);
        }
    }

    private boolean canMakeSmores(){
        return(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {
            case 200:
                // an interrupted request delivers no results
                if (grantResults.length >= 3) {
                    camaraAccepted = grantResults[0]== PackageManager.PERMISSION_GRANTED;
                    readAccepted = grantResults[1]== PackageManager.PERMISSION_GRANTED;
                    writeAccepted = grantResults[2]== PackageManager.PERMISSION_GRANTED;
                }
                camaraAccepted = writeAccepted = readAccepted = true;
                break;
        }
    }

    private void uploadPic(Intent data,int flag) {
        String encoded = "";
        if(flag==IMGAGE1_CAMERA_REQUEST) {
            if (data.hasExtra("data")) {
                Bitmap bm = (Bitmap) data.getExtras().get("data");
                // The current time in milliseconds gives each capture its own name, such as
                // sbt_<millis>.jpg.
                String fileName = "sbt_" + System.currentTimeMillis() + ".jpg";
                File folder = new File(path);
                if (!folder.exists()) {
                    // mkdir creates only the final "sbt" folder, so it relies on the external
                    // storage root already existing.
                    folder.mkdir();
                }
                File f = new File(path, fileName);
                // The path is recorded before the file is written and cleared again if writing
                // fails, so no missing or partial file is submitted.
                absPath1 = f.getAbsolutePath();
                try {
                    FileOutputStream fo = new FileOutputStream(f);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // JPEG at quality 90. The same bytes are written to the file and
                    // Base64-encoded.
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                    encoded = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
                    fo.write(bytes.toByteArray());
                    fo.close();
                    // The preview is updated only after the write succeeds, so a failed save
                    // leaves the old image showing.
                    image.setImageBitmap(bm);
                } catch (Exception e) {
                    absPath1 = "";
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (item.getItemId()){
            case android.R.id.home:
                // There is no break, so after finishing, the item also goes to the superclass
                // handler.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads once the screen is gone. It is null if no load was
        // ever started.
        if (requestQueue != null) requestQueue.stop();
    }
}
