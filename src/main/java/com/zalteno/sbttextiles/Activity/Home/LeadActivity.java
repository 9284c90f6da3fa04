package com.zalteno.sbttextiles.Activity.Home;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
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
import com.squareup.picasso.Picasso;
import com.zalteno.sbttextiles.Adapter.ProductRecyclerListViewAdapter;
import com.zalteno.sbttextiles.Controller.IProductEventListener;
import com.zalteno.sbttextiles.DAO.InquiryInsertDao;
import com.zalteno.sbttextiles.DAO.InquiryUpdateDao;
import com.zalteno.sbttextiles.Model.CityBean;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.FirmTypeBean;
import com.zalteno.sbttextiles.Model.FollowUpBean;
import com.zalteno.sbttextiles.Model.FollowupStatusBean;
import com.zalteno.sbttextiles.Model.GroupBean;
import com.zalteno.sbttextiles.Model.MstProductBean;
import com.zalteno.sbttextiles.Model.ProductBean;
import com.zalteno.sbttextiles.Model.ProductColorBean;
import com.zalteno.sbttextiles.Model.ProductTypeBean;
import com.zalteno.sbttextiles.Model.RegionBean;
import com.zalteno.sbttextiles.Model.StateBean;
import com.zalteno.sbttextiles.Model.TerritoryBean;
import com.zalteno.sbttextiles.Model.TransportTypeBean;
import com.zalteno.sbttextiles.Model.UserBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.DataHandler;
import com.zalteno.sbttextiles.Tools.HttpUrl;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity also serves as an IProductEventListener, so onSelectProduct can be called back from
 * outside this class to redraw the product list.
 */
public class LeadActivity extends AppCompatActivity implements IProductEventListener {
    /** The screen's one request queue, made at its first request and stopped in onDestroy. */
    private RequestQueue requestQueue;

    private AutoCompleteTextView ac_customer;
    /**
     * Text inputs for the customer, address, follow-up and product-line sections. Submit code
     * reads them with toString().trim(), except the follow-up date, whose text is sent as it
     * stands.
     */
    private EditText etxt_name, etxt_contact, etxt_contact2, etxt_email, etxt_firm_name, etxt_address, etxt_landmark,
            etxt_pincode, etxt_followup_date, etxt_gst, etxt_followup_subject, etxt_followup_remark, etxt_remark,
            etxt_transport_name,etxt_gsm,etxt_remark1,etxt_qty;
    /**
     * Spinners backed by SimpleAdapter, whose getItemId returns the row position. That is why
     * (int) getSelectedItemId() works below as an index into the parallel bean or row list.
     */
    private Spinner   spn_firm_type, spn_city, spn_followup_type, spn_state, spn_user_type, spn_product,
            spn_region, spn_group, spn_territory;

    /**
     * Section containers that the mode code shows or hides. followup holds the follow-up fields,
     * and Layout_gst holds the GST input that only customers fill in.
     */
    private LinearLayout LinearLayout_customer, LinearLayout_product,followup,Layout_gst;
    private FrameLayout FrameLayout_customer, FrameLayout_product;
    private TextInputLayout Layout_firm_name;

    private DataHandler dh;
    private Spinner spn_transport_type, spn_product_type, spn_product_color, spn_followup_status;
    /**
     * Transport name sent by the Next button. It is written only inside ValidationCustomer's
     * customer branch, so for an inquiry it stays "" unless an earlier press on that screen passed
     * the customer branch.
     */
    private String transport_type = "";
    /**
     * Progress dialog used by the network and list-refresh code. It is a different object from the
     * date dialog held in the lowercase dialog field.
     */
    private ProgressDialog Dialog;
    private Button btn_next, btn_back, btn_final, btn_add_customer,btn_order_update;
    private ImageView image,add_mProduct;

    /**
     * Ids taken from the Intent extras by getUserDetails. The submit arrays read the same ids
     * straight from the extras instead.
     */
    private int customer_id = 0, order_id = 0;

    private HashMap<String, String> customermap;

    /**
     * Comma-joined columns of the product lines, rebuilt by ValidationProduct on each Next press.
     * Position k in every string belongs to the same product line, and each value is followed by a
     * comma.
     */
    private String products = "", qtys = "", sizes = "",remarks = "", types = "", gsms = "", widths = "", colors = "",
            discounts = "", prices = "";

    private RecyclerView productListView;
    /**
     * mProductList holds the lines the user adds with add_mProduct and is the source of the comma
     * strings. productList holds product rows parsed from a server JSON reply and is what
     * onSelectProduct displays.
     */
    private ArrayList<ProductBean> productList, mProductList;
    private ArrayList<CustomerBean> customerList;

    /**
     * Lookup beans from DataHandler. Spinner positions index these lists, so their order must
     * match the HashMap rows built from them.
     */
    private ArrayList<TransportTypeBean> mTransportTypeList;
    private ArrayList<ProductTypeBean> mProduct_typeList;
    private ArrayList<ProductColorBean> mProduct_colorList;
    private ArrayList<MstProductBean> mMstProductList;

    private ArrayList<CityBean> mCityList;
    private ArrayList<StateBean> mStateList;
    private ArrayList<FirmTypeBean> mFirmTypeList;

    private ArrayList<FollowUpBean> mFollowupList;
    private ArrayList<RegionBean> mRegionList;
    private ArrayList<TerritoryBean> mTerritoryList;
    private ArrayList<GroupBean> mGroupList;
    private ArrayList<Integer> groupListsId;
    private ArrayList<FollowupStatusBean> mFollowUpStatusList;
    private ArrayList<UserBean> mUserList;



    /**
     * Spinner rows, one HashMap per bean with an id key and a name key. SimpleAdapter binds them
     * into R.id.id and R.id.name of R.layout.spinner.
     */
    private ArrayList<HashMap<String, String>> productHashMapList,
                                                transporttypeList,
                                                product_typeHashMapList,
                                                product_colorHashMapList,
                                                cityList, stateList,
                                                followupList,
                                                regionList,
                                                territoryList,
                                                groupList,
                                                followUpStatusList,
                                                userList,
                                                firmtypeList;

    private ArrayList<HashMap<String, String>> customerHashMapList;


    /**
     * Scratch references reassigned inside each loader loop. A fresh map is allocated per row, so
     * rows never share one map object.
     */
    private HashMap<String, String> transporttypemap, product_typemap, product_colormap, productmap, citymap, statemap,
                                    followupmap, followUpStatusmap, regionmap,territorymap,firmtypemap,
                                    groupmap, usermap;

    private SimpleAdapter customerAdap, transporttypeAdap, product_typeAdap, product_colorAdap, productAdap, cityAdap,
                            stateAdap, followupAdap,followUpStatusAdap,regionAdap, territoryAdap,firmtypeAdap,
                            groupAdap,userAdap;

    private SharedPreference sp;

    private boolean camaraAccepted = false;
    private boolean readAccepted = false;
    private boolean writeAccepted = false;
    /**
     * Runtime permissions asked for in onCreate on API 23 and up. The answer arrives in
     * onRequestPermissionsResult under permsRequestCode 200.
     */
    private String perms[] = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int permsRequestCode = 200;
    /**
     * absPath1 is the saved photo's absolute path and the first element of every submit array. It
     * stays "" until uploadPic stores a capture. path is the folder "sbt" under external storage,
     * with a trailing separator.
     */
    private String absPath1 = "", path = Environment.getExternalStorageDirectory() + File.separator + "sbt" + File.separator;
    /**
     * Request code that ties a camera result in onActivityResult back to the capture started by
     * tapping image.
     */
    private final static int IMGAGE1_CAMERA_REQUEST = 11;
    private EditText etxt_size, etxt_width,etxt_discount,etxt_rate;
    private ProductRecyclerListViewAdapter adapterProduct, mAdapterProduct;
    private Dialog dialog;

    /**
     * Builds the screen in a fixed order: bind views, load lookup lists from DataHandler, fill the
     * spinners, attach listeners, then apply the mode from the Intent extras. Later steps index
     * lists that earlier steps create. For example, the STATUS "2" branch walks mUserList, which
     * exists only after loadUser has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        sp = new SharedPreference(LeadActivity.this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Add Lead");

        // From Android 6.0 (API 23), camera and storage access must be granted at run time. The
        // request is asynchronous, and the rest of onCreate continues without waiting for the
        // answer.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(perms, permsRequestCode);
        }


        ac_customer = (AutoCompleteTextView) findViewById(R.id.ac_customer);
        etxt_name = (EditText) findViewById(R.id.etxt_name);
        etxt_contact = (EditText) findViewById(R.id.etxt_contact);
        etxt_contact2 = (EditText) findViewById(R.id.etxt_contact2);
        etxt_email = (EditText) findViewById(R.id.etxt_email);
        spn_firm_type = (Spinner) findViewById(R.id.spn_firm_type);
        etxt_firm_name = (EditText) findViewById(R.id.etxt_firm_name);
        Layout_firm_name = (TextInputLayout) findViewById(R.id.Layout_firm_name);

        spn_city = (Spinner) findViewById(R.id.spn_city);
        spn_state = (Spinner) findViewById(R.id.spn_state);
        spn_region = (Spinner) findViewById(R.id.spn_region);
        // The region spinner stays hidden. loadRegion fixes it to the logged-in user's region, and
        // the submit arrays send that region from SharedPreference rather than from the spinner.
        spn_region.setVisibility(View.GONE);
        spn_group = (Spinner) findViewById(R.id.spn_group);
        spn_territory = (Spinner) findViewById(R.id.spn_territory);
        etxt_address = (EditText) findViewById(R.id.etxt_address);
        etxt_remark = (EditText) findViewById(R.id.etxt_remark);
        etxt_followup_date = (EditText) findViewById(R.id.etxt_followup_date);
        spn_followup_type = (Spinner) findViewById(R.id.spn_followup_type);
        etxt_landmark = (EditText) findViewById(R.id.etxt_landmark);
        etxt_pincode = (EditText) findViewById(R.id.etxt_pincode);
        etxt_gst = (EditText) findViewById(R.id.etxt_gst);
        Layout_gst = (LinearLayout) findViewById(R.id.Layout_gst);
        followup = (LinearLayout) findViewById(R.id.followup);
        etxt_followup_subject = (EditText) findViewById(R.id.etxt_followup_subject);

        spn_followup_status = (Spinner) findViewById(R.id.spn_followup_status);
        etxt_followup_remark = (EditText) findViewById(R.id.etxt_followup_remark);
        spn_user_type = (Spinner) findViewById(R.id.spn_user_type);

        // TYPE_NULL keeps the soft keyboard away, so the follow-up date can only be set through
        // the date dialog that setDatePicker attaches to this field.
        etxt_followup_date.setInputType(InputType.TYPE_NULL);

        productListView = (RecyclerView) findViewById(R.id.productListView);
        // The list's size does not depend on its contents, which lets RecyclerView skip
        // re-measuring itself when the adapter changes.
        productListView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LeadActivity.this, LinearLayoutManager.VERTICAL, false);

        productListView.setLayoutManager(linearLayoutManager);
        productListView.setItemAnimator(new DefaultItemAnimator());

        btn_next = (Button) findViewById(R.id.btn_next);
        btn_final = (Button) findViewById(R.id.btn_final);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_add_customer = (Button) findViewById(R.id.btn_add_customer);
        btn_add_customer.setVisibility(View.GONE);
        btn_order_update = (Button) findViewById(R.id.btn_order_update);
        btn_order_update.setVisibility(View.GONE);


        LinearLayout_customer = (LinearLayout) findViewById(R.id.LinearLayout_customer);
        LinearLayout_product = (LinearLayout) findViewById(R.id.LinearLayout_product);
        FrameLayout_customer = (FrameLayout) findViewById(R.id.FrameLayout_customer);
        FrameLayout_product = (FrameLayout) findViewById(R.id.FrameLayout_product);

        spn_transport_type = (Spinner) findViewById(R.id.spn_transport_type);
        spn_product = (Spinner) findViewById(R.id.spn_product);
        spn_product_type = (Spinner) findViewById(R.id.spn_product_type);
        spn_product_color = (Spinner) findViewById(R.id.spn_product_color);
        etxt_transport_name = (EditText) findViewById(R.id.etxt_transport_name);

        etxt_gsm = (EditText) findViewById(R.id.etxt_gsm);
        etxt_width = (EditText) findViewById(R.id.etxt_width);
        etxt_size = (EditText) findViewById(R.id.etxt_size);
        etxt_remark1 = (EditText) findViewById(R.id.etxt_remark1);
        etxt_rate = (EditText) findViewById(R.id.etxt_rate);
        etxt_discount = (EditText) findViewById(R.id.etxt_discount);
        etxt_qty = (EditText) findViewById(R.id.etxt_qty);

        add_mProduct = (ImageView) findViewById(R.id.add_mProduct);
        image = (ImageView) findViewById(R.id.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No EXTRA_OUTPUT is given, so the camera app returns a small thumbnail Bitmap in
                // the result Intent's "data" extra, which uploadPic saves.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), IMGAGE1_CAMERA_REQUEST);
            }
        });

        // The list starts empty. addmProductList appends to mProductList and swaps in a new
        // adapter over the same list.
        mProductList = new ArrayList<ProductBean>();
        mAdapterProduct = new ProductRecyclerListViewAdapter(getApplicationContext(), mProductList);
        productListView.setAdapter(mAdapterProduct);

        spn_followup_status.setVisibility(View.VISIBLE);
        followup.setVisibility(View.VISIBLE);

        // Editable defaults for a new lead. The STATUS "10", "11" and "3" branches of
        // getUserDetails later disable these same fields.
        etxt_name.setEnabled(true);
        etxt_contact.setEnabled(true);
        etxt_contact2.setEnabled(true);
        etxt_email.setEnabled(true);
        etxt_firm_name.setEnabled(true);
        spn_city.setEnabled(true);
        etxt_landmark.setEnabled(true);
        etxt_pincode.setEnabled(true);
        etxt_address.setEnabled(true);
        etxt_remark.setEnabled(true);
        // The user-type spinner is hidden and disabled, yet its value is still read at submit
        // time. It keeps row 0 (Inquiry, id 0) unless a mode below selects the Customer row.
        spn_user_type.setEnabled(false);
        spn_user_type.setVisibility(View.GONE);


        // DataHandler lookups must be loaded before the load* calls below, which turn each list
        // into spinner rows.
        dh = new DataHandler(LeadActivity.this);
        mCityList = dh.getCity();
        mStateList = dh.getState();
        mFirmTypeList = dh.getFirmType();

        mRegionList = dh.getRegion();
        mTerritoryList = dh.getUserTerritory();
        mGroupList = dh.getUserGroup();
        mFollowupList = dh.getFollowupType();
        mFollowUpStatusList = dh.getFollowupStatus();

        mProduct_colorList = dh.getProductColor();
        mProduct_typeList = dh.getProductType();

        mMstProductList = dh.getMstProduct();


        mTransportTypeList = dh.getTransportType();

        // Each loader replaces its spinner's adapter, which puts that spinner on its first row.
        // loadFirmType and loadRegion then move to a preferred row.
        loadState();
        loadFirmType();
        loadRegion();
        loadTerritory();
        loadFollowupType();
        loadUser();
        // The date dialog is built once here and reused on every touch of the follow-up date
        // field.
        setDatePicker();

        loadFollowupStatus();
        loadMstProduct();
        loadProductType();
        loadProductColor();
        loadTransportType();
        loadGroup();

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Customer rules are checked first and product lines second, and the first message
                // found is shown in a Snackbar. ValidationProduct also refills the comma strings,
                // so it must run right before the array below is built.
                String msg = ValidationCustomer();
                if (msg.equals(Constants.STATUS)) {
                    String msgs = ValidationProduct();
                    if (msgs.equals(Constants.STATUS)) {

                        // Without extras this is a new lead and goes to InquiryInsertDao as 36
                        // strings. With extras it is an update, whose array puts the customer and
                        // order ids right after the GST number, so every later field sits two
                        // places further on.
                        if(getIntent().getExtras()==null){
                            new InquiryInsertDao(LeadActivity.this).execute(new String[]{absPath1,String.valueOf(sp.getLoginID()),
                            String.valueOf(etxt_name.getText().toString().trim()),
                            String.valueOf(etxt_contact.getText().toString().trim()),
                            String.valueOf(etxt_contact2.getText().toString().trim()),
                            String.valueOf(etxt_email.getText().toString().trim()),
                            String.valueOf(mFirmTypeList.get((int) spn_firm_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_firm_name.getText().toString().trim()),
                            String.valueOf(cityList.get((int) spn_city.getSelectedItemId()).get(CityBean.ID)),
                            String.valueOf(sp.getLoginRESION()),
                            String.valueOf(etxt_landmark.getText().toString().trim()),
                            String.valueOf(etxt_pincode.getText().toString().trim()),
                            String.valueOf(etxt_address.getText().toString().trim()),
                            String.valueOf(etxt_remark.getText().toString().trim()),
                            String.valueOf(mFollowupList.get((int) spn_followup_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_followup_date.getText()),
                            String.valueOf(products),
                            String.valueOf(qtys),
                            String.valueOf(mUserList.get((int) spn_user_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_gst.getText().toString().trim()),
                            String.valueOf(sizes),
                            String.valueOf(remarks),
                            String.valueOf(etxt_followup_subject.getText().toString().trim()),
                            String.valueOf(mFollowUpStatusList.get((int) spn_followup_status.getSelectedItemId()).getId()),
                            String.valueOf(etxt_followup_remark.getText().toString().trim()),
                            String.valueOf(types),
                            String.valueOf(gsms),
                            String.valueOf(widths),
                            String.valueOf(colors),
                            String.valueOf(discounts),
                            String.valueOf(prices),
                            transport_type,
                            etxt_transport_name.getText().toString().trim(),
                            String.valueOf(mTerritoryList.get((int) spn_territory.getSelectedItemId()).getId()),
                            String.valueOf(mGroupList.get((int) spn_group.getSelectedItemId()).getId()),
                            String.valueOf(mStateList.get((int) spn_state.getSelectedItemId()).getId())});
                        }else{
                            // Same fields as the insert array, plus CUSTOMER_ID and ORDER_ID from
                            // the extras at positions 20 and 21. Bundle.getInt gives 0 for a
                            // missing key.
                            new InquiryUpdateDao(LeadActivity.this).execute(new String[]{absPath1,String.valueOf(sp.getLoginID()),
                            String.valueOf(etxt_name.getText().toString().trim()),
                            String.valueOf(etxt_contact.getText().toString().trim()),
                            String.valueOf(etxt_contact2.getText().toString().trim()),
                            String.valueOf(etxt_email.getText().toString().trim()),
                            String.valueOf(mFirmTypeList.get((int) spn_firm_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_firm_name.getText().toString().trim()),
                            String.valueOf(cityList.get((int) spn_city.getSelectedItemId()).get(CityBean.ID)),
                            String.valueOf(sp.getLoginRESION()),
                            String.valueOf(etxt_landmark.getText().toString().trim()),
                            String.valueOf(etxt_pincode.getText().toString().trim()),
                            String.valueOf(etxt_address.getText().toString().trim()),
                            String.valueOf(etxt_remark.getText().toString().trim()),
                            String.valueOf(mFollowupList.get((int) spn_followup_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_followup_date.getText()),
                            String.valueOf(products),
                            String.valueOf(qtys),
                            String.valueOf(mUserList.get((int) spn_user_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_gst.getText().toString().trim()),
                            String.valueOf(getIntent().getExtras().getInt(CustomerBean.CUSTOMER_ID)),
                            String.valueOf(getIntent().getExtras().getInt(CustomerBean.ORDER_ID)),
                            String.valueOf(sizes),
                            String.valueOf(remarks),
                            String.valueOf(etxt_followup_subject.getText().toString().trim()),
                            String.valueOf(mFollowUpStatusList.get((int) spn_followup_status.getSelectedItemId()).getId()),
                            String.valueOf(etxt_followup_remark.getText().toString().trim()),
                            String.valueOf(types),
                            String.valueOf(gsms),
                            String.valueOf(widths),
                            String.valueOf(colors),
                            String.valueOf(discounts),
                            String.valueOf(prices),
                            transport_type,
                            etxt_transport_name.getText().toString().trim(),
                            String.valueOf(mTerritoryList.get((int) spn_territory.getSelectedItemId()).getId()),
                            String.valueOf(mGroupList.get((int) spn_group.getSelectedItemId()).getId()),
                            String.valueOf(mStateList.get((int) spn_state.getSelectedItemId()).getId())});
                            // The Snackbar is shown as soon as the DAO call has been started, not
                            // on a reply from it.
                            Snackbar snackbar = Snackbar.make(view, "Successfully updated", Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }

                    } else {
                        Snackbar snackbar = Snackbar.make(view, msgs, Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }

            }
        });

        // Back shows the customer section again and hides the product section. Nothing already
        // typed is cleared.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout_customer.setVisibility(View.VISIBLE);
                FrameLayout_customer.setVisibility(View.VISIBLE);
                LinearLayout_product.setVisibility(View.GONE);
                FrameLayout_product.setVisibility(View.GONE);
            }
        });
        btn_final.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Follow-up status id 1 shows the follow-up fields, and other ids hide them. The position
        // indexes mFollowUpStatusList, which shares row order with followUpStatusList.
        spn_followup_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View selectedItemView, int position, long id) {
                if (mFollowUpStatusList.get(position).getId()==1){
                    followup.setVisibility(View.VISIBLE);
                }else{
                    followup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Inquiry (id 0) shows the follow-up fields and hides GST; Customer (id 1) does the
        // reverse. This listener and the status listener both set followup's visibility, so
        // whichever fires later decides it.
        spn_user_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View selectedItemView, int position, long id) {
                if (mUserList.get(position).getId()==0){
                    followup.setVisibility(View.VISIBLE);
                    Layout_gst.setVisibility(View.GONE);
                }else{
                    followup.setVisibility(View.GONE);
                    Layout_gst.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Submit path for customer modes: ValidationAddCustomer runs, then STATUS "2" inserts and
        // "3" updates. Product comma strings are sent as left by the last ValidationProduct run,
        // or "" if it never ran.
        btn_add_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = ValidationAddCustomer();
                if (msg.equals(Constants.STATUS)) {
                    if(String.valueOf(getIntent().getExtras().getString(CustomerBean.STATUS)).equals("2")){
                    new InquiryInsertDao(LeadActivity.this).execute(new String[]{absPath1,String.valueOf(sp.getLoginID()),
                            String.valueOf(etxt_name.getText().toString().trim()),
                            String.valueOf(etxt_contact.getText().toString().trim()),
                            String.valueOf(etxt_contact2.getText().toString().trim()),
                            String.valueOf(etxt_email.getText().toString().trim()),
                            String.valueOf(mFirmTypeList.get((int) spn_firm_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_firm_name.getText().toString().trim()),
                            String.valueOf(cityList.get((int) spn_city.getSelectedItemId()).get(CityBean.ID)),
                            String.valueOf(sp.getLoginRESION()),
                            String.valueOf(etxt_landmark.getText().toString().trim()),
                            String.valueOf(etxt_pincode.getText().toString().trim()),
                            String.valueOf(etxt_address.getText().toString().trim()),
                            String.valueOf(etxt_remark.getText().toString().trim()),
                            String.valueOf(mFollowupList.get((int) spn_followup_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_followup_date.getText()),
                            String.valueOf(products),
                            String.valueOf(qtys),
                            String.valueOf(mUserList.get((int) spn_user_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_gst.getText().toString().trim()),
                            String.valueOf(sizes),
                            String.valueOf(remarks),
                            String.valueOf(etxt_followup_subject.getText().toString().trim()),
                            String.valueOf(mFollowUpStatusList.get((int) spn_followup_status.getSelectedItemId()).getId()),
                            String.valueOf(etxt_followup_remark.getText().toString().trim()),
                            String.valueOf(types),
                            String.valueOf(gsms),
                            String.valueOf(widths),
                            String.valueOf(colors),
                            String.valueOf(discounts),
                            String.valueOf(prices),
                            String.valueOf(mTransportTypeList.get((int) spn_transport_type.getSelectedItemId()).getName()),
                            etxt_transport_name.getText().toString().trim(),
                            String.valueOf(mTerritoryList.get((int) spn_territory.getSelectedItemId()).getId()),
                            String.valueOf(mGroupList.get((int) spn_group.getSelectedItemId()).getId()),
                            String.valueOf(mStateList.get((int) spn_state.getSelectedItemId()).getId())});
                }else if(String.valueOf(getIntent().getExtras().getString(CustomerBean.STATUS)).equals("3")){
                    new InquiryUpdateDao(LeadActivity.this).execute(new String[]{absPath1,String.valueOf(sp.getLoginID()),
                            String.valueOf(etxt_name.getText().toString().trim()),
                            String.valueOf(etxt_contact.getText().toString().trim()),
                            String.valueOf(etxt_contact2.getText().toString().trim()),
                            String.valueOf(etxt_email.getText().toString().trim()),
                            String.valueOf(mFirmTypeList.get((int) spn_firm_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_firm_name.getText().toString().trim()),
                            String.valueOf(cityList.get((int) spn_city.getSelectedItemId()).get(CityBean.ID)),
                            String.valueOf(sp.getLoginRESION()),
                            String.valueOf(etxt_landmark.getText().toString().trim()),
                            String.valueOf(etxt_pincode.getText().toString().trim()),
                            String.valueOf(etxt_address.getText().toString().trim()),
                            String.valueOf(etxt_remark.getText().toString().trim()),
                            String.valueOf(mFollowupList.get((int) spn_followup_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_followup_date.getText()),
                            String.valueOf(products),
                            String.valueOf(qtys),
                            String.valueOf(mUserList.get((int) spn_user_type.getSelectedItemId()).getId()),
                            String.valueOf(etxt_gst.getText().toString().trim()),
                            String.valueOf(getIntent().getExtras().getInt(CustomerBean.CUSTOMER_ID)),
                            String.valueOf(getIntent().getExtras().getInt(CustomerBean.ORDER_ID)),
                            String.valueOf(sizes),
                            String.valueOf(remarks),
                            String.valueOf(etxt_followup_subject.getText().toString().trim()),
                            String.valueOf(mFollowUpStatusList.get((int) spn_followup_status.getSelectedItemId()).getId()),
                            String.valueOf(etxt_followup_remark.getText().toString().trim()),
                            String.valueOf(types),
                            String.valueOf(gsms),
                            String.valueOf(widths),
                            String.valueOf(colors),
                            String.valueOf(discounts),
                            String.valueOf(prices),
                            String.valueOf(mTransportTypeList.get((int) spn_transport_type.getSelectedItemId()).getName()),
                            etxt_transport_name.getText().toString().trim(),
                            String.valueOf(mTerritoryList.get((int) spn_territory.getSelectedItemId()).getId()),
                            String.valueOf(mGroupList.get((int) spn_group.getSelectedItemId()).getId()),
                            String.valueOf(mStateList.get((int) spn_state.getSelectedItemId()).getId())});
                    // The success message is tied to the STATUS "3" update branch only. The STATUS
                    // "2" insert shows no Snackbar here.
                    Snackbar snackbar = Snackbar.make(view, "Successfully added", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }}else {
                    Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            }
        });
        // Adds one product line from the product inputs. ValidationProductAdd returns the first
        // empty field's message, and only a clean result appends the line and clears the inputs.
        add_mProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg=ValidationProductAdd();
                if(msg.equals(Constants.STATUS)) {
                    addmProductList();
                    Snackbar snackbar = Snackbar.make(view, "Added", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }else{
                    Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            }
        });




        // For STATUS "3" the Add Customer button is disabled at once. getUserDetails later hides
        // it as well, which leaves the detail screen with no submit button shown.
        if(getIntent().getExtras()!=null){
            if(String.valueOf(getIntent().getExtras().getString(CustomerBean.STATUS)).equals("3")) {
                btn_add_customer.setEnabled(false);
            }
        }

        // Mode dispatch. STATUS "2" is a fresh customer form with the user type fixed to Customer.
        // Any other STATUS prefills the fields from the extras. With no extras, the new-lead
        // defaults set above stay in place.
        if(getIntent().getExtras()!=null){
            if(String.valueOf(getIntent().getExtras().getString(CustomerBean.STATUS)).equals("2")){
                getSupportActionBar().setTitle("Add Customer");
                followup.setVisibility(View.GONE);
                spn_followup_status.setVisibility(View.GONE);
                btn_add_customer.setVisibility(View.VISIBLE);
                btn_next.setVisibility(View.GONE);
                // Selects the row whose id is 1 (Customer). The user-type listener then shows GST
                // and hides the follow-up fields.
                for(int j=0;j<mUserList.size();j++){
                    if(1==mUserList.get(j).getId()){
                        spn_user_type.setSelection(j);
                        break;
                    }
                }
                spn_user_type.setEnabled(false);
            }else{
                getUserDetails("");
            }
        }
        // Registered after the prefill, so its first call, made when the spinner is laid out, sees
        // the state chosen by getUserDetails. It rebuilds the city spinner with that state's
        // cities each time the state changes.
        spn_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View selectedItemView, int position, long id) {
                // cityList is replaced, not cleared. Submit code reads the city id from cityList
                // by spinner position, because its rows are filtered and no longer line up with
                // mCityList.
                cityList = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < mCityList.size(); i++) {
                    // Keeps only cities whose state id equals the chosen state's id. For example,
                    // with state id 4 and cities of state ids 4, 5 and 4, rows 0 and 1 of cityList
                    // are the first and third cities.
                    if (mCityList.get(i).getCityStateId() == mStateList.get(position).getId()) {
                        citymap = new HashMap<String, String>();
                        citymap.put(CityBean.ID, String.valueOf(mCityList.get(i).getId()));
                        citymap.put(CityBean.NAME, mCityList.get(i).getName());
                        cityList.add(citymap);
                    }
                }

                // A new adapter resets spn_city to its first row, which is why the saved city is
                // picked again just below.
                cityAdap = new SimpleAdapter(LeadActivity.this, cityList, R.layout.spinner,
                        new String[]{CityBean.ID, CityBean.NAME}, new int[]{R.id.id, R.id.name});
                spn_city.setAdapter(cityAdap);

                if(getIntent().getExtras()!=null) {

                    // Bundle.getInt gives 0 for a missing CITY_ID, so "0" means no saved city and
                    // the first row is kept. Otherwise the row whose id text equals the extra is
                    // selected.
                    if(!String.valueOf(getIntent().getExtras().getInt(CustomerBean.CITY_ID)).equals("0")) {
                        for (int j = 0; j < cityList.size(); j++) {
                            if (String.valueOf(getIntent().getExtras().getInt(CustomerBean.CITY_ID)).equals(cityList.get(j).get(CityBean.ID))) {
                                spn_city.setSelection(j);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });




    }

    /**
     * Checks the product-line inputs in a fixed order and returns the first empty one's message,
     * or Constants.STATUS. Only emptiness is tested, so text that is not a number in rate or qty
     * reaches the parse calls in addmProductList.
     */
    private String ValidationProductAdd() {

        return etxt_gsm.length()==0?"Please enter gsm": etxt_width.length()==0?"Please enter width":
                etxt_size.length()==0?"Please enter size": etxt_rate.length()==0?"Please enter rate":
                        etxt_discount.length()==0?"Please enter discount":  etxt_qty.length()==0?"Please enter qty":
                                etxt_remark1.length()==0?"Please enter remark": Constants.STATUS;
    }

    /**
     * Copies the customer record from the Intent extras into the form, then locks or hides parts
     * of the screen by STATUS: "10" for follow-up, "11" for customer conversion and "3" for
     * read-only detail. The whole body is inside one try block, so an exception stops the prefill
     * where it happens and keeps the fields set so far.
     */
    private void getUserDetails(String productJson) {

        try {
            customer_id = getIntent().getExtras().getInt(CustomerBean.CUSTOMER_ID);
            order_id= getIntent().getExtras().getInt(CustomerBean.ORDER_ID);

            // The photo is requested only when the PHOTO extra is not the empty string. Picasso
            // fetches HttpUrl.ENQUERY plus that name and scales it to 100 by 100 pixels before
            // setting it into image.
            if (!String.valueOf(getIntent().getExtras().getString(CustomerBean.PHOTO)).equals("")) {
                Picasso.with(getApplicationContext()).
                        load(HttpUrl.ENQUERY+getIntent().getExtras().getString(CustomerBean.PHOTO)).resize(100,
                        100).into(image);
            }

            etxt_name.setText(String.valueOf(getIntent().getExtras().getString(CustomerBean.NAME)));
            etxt_email.setText(String.valueOf(getIntent().getExtras().getString(CustomerBean.EMAIL)));
            etxt_contact.setText(String.valueOf(getIntent().getExtras().getString(CustomerBean.CONTACT)));
            etxt_contact2.setText(String.valueOf(getIntent().getExtras().getString(CustomerBean.CONTACT2)));

            // Maps the saved firm-type id to its spinner position; the first matching id wins.
            // With no match the spinner keeps the firm-type-2 default from loadFirmType.
            for(int j=0;j<mFirmTypeList.size();j++){
                if(getIntent().getExtras().getInt(CustomerBean.FIRM_TYPE_ID)==mFirmTypeList.get(j).getId()){
                    spn_firm_type.setSelection(j);
                    break;
                }
            }
            etxt_firm_name.setText(String.valueOf(getIntent().getExtras().getString(CustomerBean.FIRM_NAME)));
            for(int j=0;j<mCityList.size();j++){
                if(getIntent().getExtras().getInt(CustomerBean.CITY_ID)==mCityList.get(j).getId()){
                    spn_city.setSelection(j);
                    break;
                }
            }
            for(int j=0;j<mRegionList.size();j++){
                if(getIntent().getExtras().getInt(CustomerBean.REGION_ID)==mRegionList.get(j).getId()){
                    spn_region.setSelection(j);
                    break;
                }
            }
            for(int j=0;j<mTerritoryList.size();j++){
                if(getIntent().getExtras().getInt(CustomerBean.TERRITORY_ID)==mTerritoryList.get(j).getId()){
                    spn_territory.setSelection(j);
                    break;
                }
            }
            for(int j=0;j<mGroupList.size();j++){
                if(getIntent().getExtras().getInt(CustomerBean.GROUP_ID)==mGroupList.get(j).getId()){
                    spn_group.setSelection(j);
                    break;
                }
            }

            // Selecting the saved state causes the state listener to rebuild the city rows and
            // reselect CITY_ID among them.
            for(int j=0;j<mStateList.size();j++){
                if(getIntent().getExtras().getInt(CustomerBean.STATE_ID)==mStateList.get(j).getId()){
                    spn_state.setSelection(j);
                    break;
                }
            }

            // String.valueOf turns a missing extra into the text "null". This check, like the
            // remark check below, shows an empty field in that case instead.
            String landmark =(String.valueOf(getIntent().getExtras().getString(CustomerBean.LANDMARK)));
            if("null".equals(landmark)){
                landmark="";
            }
            etxt_landmark.setText(landmark);

            if("null".equals(String.valueOf(getIntent().getExtras().getString(CustomerBean.REMARK)))){
                etxt_remark.setText("");
            }
            else {
                etxt_remark.setText(String.valueOf(getIntent().getExtras().getString(CustomerBean.REMARK)));
            }
            etxt_pincode.setText(String.valueOf(getIntent().getExtras().getString(CustomerBean.PINCODE)));
            etxt_address.setText(String.valueOf(getIntent().getExtras().getString(CustomerBean.ADDRESS)));
            // IS_CUSTOMER holds 0 or 1, matching the ids of the two fixed rows from loadUser. The
            // user-type listener then sets the GST and follow-up visibility.
            for(int j=0;j<mUserList.size();j++){
                if(getIntent().getExtras().getInt(CustomerBean.IS_CUSTOMER)==mUserList.get(j).getId()){
                    spn_user_type.setSelection(j);
                    break;
                }

            }
            etxt_gst.setText(String.valueOf(getIntent().getExtras().getString(CustomerBean.GST_NO)));
            // Follow-up mode: the photo, second address block, inquiry block and GST block are
            // hidden, the customer fields are locked and the user type is set to Inquiry. Only the
            // remark and the follow-up fields stay editable.
            if(String.valueOf(getIntent().getExtras().getString(CustomerBean.STATUS)).equals("10")){
                getSupportActionBar().setTitle("Add Followup");
                image.setEnabled(false);
                image.setVisibility(View.GONE);
                LinearLayout address_sec1=(LinearLayout)findViewById(R.id.address_sec1);
                LinearLayout address_sec2=(LinearLayout)findViewById(R.id.address_sec2);
                address_sec2.setVisibility(View.GONE);
                LinearLayout inquiery_sec=(LinearLayout)findViewById(R.id.inquiery_sec);
                inquiery_sec.setVisibility(View.GONE);
                LinearLayout Layout_gst=(LinearLayout)findViewById(R.id.Layout_gst);
                Layout_gst.setVisibility(View.GONE);
                etxt_name.setEnabled(false);
                etxt_contact.setEnabled(false);
                etxt_contact2.setEnabled(false);
                etxt_email.setEnabled(false);
                etxt_firm_name.setEnabled(false);
                spn_city.setEnabled(false);
                etxt_landmark.setEnabled(false);
                etxt_pincode.setEnabled(false);
                etxt_address.setEnabled(false);
                etxt_remark.setEnabled(true);
                // Selects the row with id 0 (Inquiry), so ValidationCustomer applies the follow-up
                // rules and skips the GST and transport checks.
                for(int j=0;j<mUserList.size();j++){
                    if(mUserList.get(j).getId()==0){
                        spn_user_type.setSelection(j);
                        break;
                    }
                }
                spn_user_type.setEnabled(false);
                spn_state.setEnabled(false);
                spn_territory.setEnabled(false);
                spn_group.setEnabled(false);
                for(int j=0;j<mGroupList.size();j++){
                    if(getIntent().getExtras().getInt(CustomerBean.GROUP_ID)==mGroupList.get(j).getId()){
                        spn_group.setSelection(j);
                        break;
                    }
                }
            }
            // Conversion mode: the customer fields stay locked, the follow-up status is set to id
            // 2 and hidden, and the user type is set to Customer, so Next requires GST and
            // transport details.
            if(String.valueOf(getIntent().getExtras().getString(CustomerBean.STATUS)).equals("11")){
                getSupportActionBar().setTitle("Add Customer");
                image.setEnabled(false);
                etxt_name.setEnabled(false);
                etxt_contact.setEnabled(false);
                etxt_contact2.setEnabled(false);
                etxt_email.setEnabled(false);
                etxt_firm_name.setEnabled(false);
                spn_city.setEnabled(false);
                etxt_landmark.setEnabled(false);
                etxt_pincode.setEnabled(false);
                etxt_address.setEnabled(false);
                etxt_remark.setEnabled(true);
                spn_state.setEnabled(false);
                spn_territory.setEnabled(false);
                spn_group.setEnabled(false);

                // Status id 2 is not 1, so the status listener hides the follow-up fields.
                // ValidationCustomer then treats them as not needed if the user type were Inquiry.
                for(int j=0;j<mFollowUpStatusList.size();j++){
                    if(2==mFollowUpStatusList.get(j).getId()){
                        spn_followup_status.setSelection(j);
                        break;
                    }
                }
                for(int j=0;j<mTerritoryList.size();j++){
                    if(getIntent().getExtras().getInt(CustomerBean.TERRITORY_ID)==mTerritoryList.get(j).getId()){
                        spn_territory.setSelection(j);
                        break;
                    }
                }

                    for(int j=0;j<mUserList.size();j++){
                        if(1==(mUserList.get(j).getId())){
                            spn_user_type.setSelection(j);
                            break;
                        }
                    }

                spn_user_type.setEnabled(false);
                spn_followup_status.setVisibility(View.GONE);


            }
            // Detail mode: the record is shown read-only, with the transport fields filled from
            // the extras, and both Next and Add Customer are hidden.
            if(String.valueOf(getIntent().getExtras().getString(CustomerBean.STATUS)).equals("3")) {
                getSupportActionBar().setTitle("Customer Detail");
                btn_add_customer.setVisibility(View.VISIBLE);
                btn_next.setVisibility(View.GONE);
                followup.setVisibility(View.GONE);
                spn_followup_status.setVisibility(View.GONE);
                spn_user_type.setEnabled(false);
                etxt_transport_name.setText(String.valueOf(getIntent().getExtras().getString(CustomerBean.TRANSPORT_NAME)));
                // Transport type is stored by name, not id. The trimmed extra must equal a bean
                // name exactly, or the spinner stays on its first row.
                for(int j=0;j<mTransportTypeList.size();j++){
                    if(String.valueOf(getIntent().getExtras().getString(CustomerBean.TRANSPORT_TYPE)).trim().equals(mTransportTypeList.get(j).getName())){
                        spn_transport_type.setSelection(j);
                        break;
                    }
                }
                for(int j=0;j<mStateList.size();j++){
                    if(getIntent().getExtras().getInt(CustomerBean.STATE_ID)==mStateList.get(j).getId()){
                        spn_state.setSelection(j);
                        break;
                    }
                }
                etxt_name.setEnabled(false);
                etxt_firm_name.setEnabled(false);
                etxt_contact.setEnabled(false);
                etxt_contact2.setEnabled(false);
                etxt_email.setEnabled(false);
                etxt_address.setEnabled(false);
                spn_city.setEnabled(false);
                spn_territory.setEnabled(false);
                spn_group.setEnabled(false);
                etxt_landmark.setEnabled(false);
                etxt_pincode.setEnabled(false);
                etxt_gst.setEnabled(false);
                spn_transport_type.setEnabled(false);
                etxt_transport_name.setEnabled(false);
                etxt_remark.setEnabled(false);
                btn_add_customer.setVisibility(View.GONE);
                spn_state.setEnabled(false);
            }




        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the fixed two-row user-type list, Inquiry with id 0 and Customer with id 1. Here the
     * row position equals the id, which the mode code relies on when it selects by id.
     */
    private void loadUser() {
        mUserList=new ArrayList<>();
        mUserList.add(new UserBean(0,"Inquiry"));
        mUserList.add(new UserBean(1,"Customer"));

        userList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < mUserList.size(); i++) {
            usermap = new HashMap<String, String>();
            usermap.put(UserBean.ID, String.valueOf(mUserList.get(i).getId()));
            usermap.put(UserBean.NAME, mUserList.get(i).getName());
            userList.add(usermap);
        }
        userAdap = new SimpleAdapter(LeadActivity.this, userList, R.layout.spinner,
                new String[]{UserBean.ID, UserBean.NAME}, new int[]{R.id.id, R.id.name});
        spn_user_type.setAdapter(userAdap);


    }

    /**
     * Fills the follow-up type spinner from mFollowupList in list order. Submit code reads the
     * selected row's id from mFollowupList by position.
     */
    private void loadFollowupType() {
        followupList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < mFollowupList.size(); i++) {
            followupmap = new HashMap<String, String>();
            followupmap.put(FollowUpBean.ID, String.valueOf(mFollowupList.get(i).getId()));
            followupmap.put(FollowUpBean.NAME, mFollowupList.get(i).getName());
            followupList.add(followupmap);
        }

        followupAdap = new SimpleAdapter(LeadActivity.this, followupList, R.layout.spinner,
                new String[]{FollowUpBean.ID, FollowUpBean.NAME}, new int[]{R.id.id, R.id.name});
        spn_followup_type.setAdapter(followupAdap);
    }


    /**
     * Fills the region spinner, moves it to the logged-in user's region and disables it.
     * ValidationCustomer still rejects a selected region with id 0.
     */
    private void loadRegion() {
        regionList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < mRegionList.size(); i++) {
            regionmap = new HashMap<String, String>();
            regionmap.put(RegionBean.ID, String.valueOf(mRegionList.get(i).getId()));
            regionmap.put(RegionBean.NAME, mRegionList.get(i).getName());
            regionList.add(regionmap);
        }
        regionAdap = new SimpleAdapter(LeadActivity.this, regionList, R.layout.spinner,
                new String[]{RegionBean.ID, RegionBean.NAME}, new int[]{R.id.id, R.id.name});
        spn_region.setAdapter(regionAdap);
        for (int j = 0; j < mRegionList.size(); j++) {
            // Integer.parseInt throws NumberFormatException if the stored login region is not
            // whole-number text. Nothing here catches it, so onCreate would fail.
            if (Integer.parseInt(sp.getLoginRESION()) == mRegionList.get(j).getId()) {
                spn_region.setSelection(j);
                break;
            }
        }
        spn_region.setEnabled(false);
    }

    /**
     * Fills the territory spinner. Rows use TERRITORY_NAME as the label key instead of NAME.
     */
    private void loadTerritory() {
        territoryList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < mTerritoryList.size(); i++) {
            territorymap = new HashMap<String, String>();
            territorymap.put(TerritoryBean.ID, String.valueOf(mTerritoryList.get(i).getId()));
            territorymap.put(TerritoryBean.TERRITORY_NAME, mTerritoryList.get(i).getTerritoryName());
            territoryList.add(territorymap);
        }
        territoryAdap = new SimpleAdapter(LeadActivity.this, territoryList, R.layout.spinner,
                new String[]{TerritoryBean.ID, TerritoryBean.TERRITORY_NAME}, new int[]{R.id.id, R.id.name});
        spn_territory.setAdapter(territoryAdap);
    }

    /**
     * Fills the group spinner. Submit code reads the selected group id from mGroupList by
     * position.
     */
    private void loadGroup() {
        groupList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < mGroupList.size(); i++) {
            groupmap = new HashMap<String, String>();
            groupmap.put(GroupBean.ID, String.valueOf(mGroupList.get(i).getId()));
            groupmap.put(GroupBean.GROUP_NAME, mGroupList.get(i).getGroupName());
            groupList.add(groupmap);
        }
        groupAdap = new SimpleAdapter(LeadActivity.this, groupList, R.layout.spinner,
                new String[]{GroupBean.ID, GroupBean.GROUP_NAME}, new int[]{R.id.id, R.id.name});
        spn_group.setAdapter(groupAdap);
    }

    /**
     * Fills the firm-type spinner and preselects id 2. That is the firm type for which
     * ValidationCustomer demands a firm name.
     */
    private void loadFirmType() {
        firmtypeList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < mFirmTypeList.size(); i++) {
            firmtypemap = new HashMap<String, String>();
            firmtypemap.put(FirmTypeBean.ID, String.valueOf(mFirmTypeList.get(i).getId()));
            firmtypemap.put(FirmTypeBean.NAME, mFirmTypeList.get(i).getName());
            firmtypeList.add(firmtypemap);
        }
        firmtypeAdap = new SimpleAdapter(LeadActivity.this, firmtypeList, R.layout.spinner,
                new String[]{FirmTypeBean.ID, FirmTypeBean.NAME}, new int[]{R.id.id, R.id.name});
        spn_firm_type.setAdapter(firmtypeAdap);
        for (int j = 0; j < mFirmTypeList.size(); j++) {
            if (2==mFirmTypeList.get(j).getId()) {
                spn_firm_type.setSelection(j);
                break;
            }
        }

    }

    /**
     * Fills the follow-up status spinner. Its listener in onCreate shows the follow-up fields only
     * for id 1.
     */
    private void loadFollowupStatus() {
        followUpStatusList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < mFollowUpStatusList.size(); i++) {
            followUpStatusmap = new HashMap<String, String>();
            followUpStatusmap.put(FollowupStatusBean.ID, String.valueOf(mFollowUpStatusList.get(i).getId()));
            followUpStatusmap.put(FollowupStatusBean.NAME, mFollowUpStatusList.get(i).getName());
            followUpStatusList.add(followUpStatusmap);
        }

        followUpStatusAdap = new SimpleAdapter(LeadActivity.this, followUpStatusList, R.layout.spinner,
                new String[]{FollowupStatusBean.ID, FollowupStatusBean.NAME}, new int[]{R.id.id, R.id.name});
        spn_followup_status.setAdapter(followUpStatusAdap);
    }


    private void loadCity() {
        cityList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < mCityList.size(); i++) {
            citymap = new HashMap<String, String>();
            citymap.put(CityBean.ID, String.valueOf(mCityList.get(i).getId()));
            citymap.put(CityBean.NAME, mCityList.get(i).getName());
            cityList.add(citymap);
        }

        cityAdap = new SimpleAdapter(LeadActivity.this, cityList, R.layout.spinner,
                new String[]{CityBean.ID, CityBean.NAME}, new int[]{R.id.id, R.id.name});
        spn_city.setAdapter(cityAdap);
    }

    /**
     * Fills the state spinner. Its listener in onCreate then builds the city spinner for the
     * chosen state.
     */
    private void loadState() {
        stateList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < mStateList.size(); i++) {
            statemap = new HashMap<String, String>();
            statemap.put(StateBean.ID, String.valueOf(mStateList.get(i).getId()));
            statemap.put(StateBean.NAME, mStateList.get(i).getName());
            stateList.add(statemap);
        }
        stateAdap = new SimpleAdapter(LeadActivity.this, stateList, R.layout.spinner,
                new String[]{StateBean.ID, StateBean.NAME}, new int[]{R.id.id, R.id.name});
        spn_state.setAdapter(stateAdap);
    }


    /**
     * Fills the product-type spinner. addmProductList stores the trimmed name of the selected
     * type, not its id.
     */
    private void loadProductType() {

        product_typeHashMapList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < mProduct_typeList.size(); i++) {
            product_typemap = new HashMap<String, String>();
            product_typemap.put(ProductTypeBean.ID, String.valueOf(mProduct_typeList.get(i).getId()));
            product_typemap.put(ProductTypeBean.NAME, mProduct_typeList.get(i).getName());
            product_typeHashMapList.add(product_typemap);
        }

        product_typeAdap = new SimpleAdapter(LeadActivity.this, product_typeHashMapList, R.layout.spinner,
                new String[]{ProductTypeBean.ID, ProductTypeBean.NAME}, new int[]{R.id.id, R.id.name});
        spn_product_type.setAdapter(product_typeAdap);
    }

    /**
     * Fills the product-color spinner. As with type, a product line keeps the trimmed color name.
     */
    private void loadProductColor() {

        product_colorHashMapList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < mProduct_colorList.size(); i++) {
            product_colormap = new HashMap<String, String>();
            product_colormap.put(ProductColorBean.ID, String.valueOf(mProduct_colorList.get(i).getId()));
            product_colormap.put(ProductColorBean.NAME, mProduct_colorList.get(i).getName());
            product_colorHashMapList.add(product_colormap);
        }

        product_colorAdap = new SimpleAdapter(LeadActivity.this, product_colorHashMapList, R.layout.spinner,
                new String[]{ProductColorBean.ID, ProductColorBean.NAME}, new int[]{R.id.id, R.id.name});
        spn_product_color.setAdapter(product_colorAdap);
    }

    /**
     * Fills the transport-type spinner. A row with id 0 is rejected by both customer validations
     * as "Select transport type".
     */
    private void loadTransportType() {

        transporttypeList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < mTransportTypeList.size(); i++) {
            transporttypemap = new HashMap<String, String>();
            transporttypemap.put(TransportTypeBean.ID, String.valueOf(mTransportTypeList.get(i).getId()));
            transporttypemap.put(TransportTypeBean.NAME, mTransportTypeList.get(i).getName());
            transporttypeList.add(transporttypemap);
        }

        transporttypeAdap = new SimpleAdapter(LeadActivity.this, transporttypeList, R.layout.spinner,
                new String[]{TransportTypeBean.ID, TransportTypeBean.NAME}, new int[]{R.id.id, R.id.name});
        spn_transport_type.setAdapter(transporttypeAdap);
    }

    /**
     * Fills the product spinner from mMstProductList. addmProductList takes both the id and the
     * name of the selected product.
     */
    private void loadMstProduct(){

        productHashMapList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < mMstProductList.size(); i++) {
            productmap = new HashMap<String, String>();
            productmap.put(MstProductBean.ID, String.valueOf(mMstProductList.get(i).getId()));
            productmap.put(MstProductBean.NAME, mMstProductList.get(i).getName());
            productHashMapList.add(productmap);
        }

        productAdap = new SimpleAdapter(LeadActivity.this, productHashMapList, R.layout.spinner,
                new String[]{MstProductBean.ID, MstProductBean.NAME}, new int[]{R.id.id, R.id.name});
        spn_product.setAdapter(productAdap);
    }

    /**
     * Returns the first failing rule's message, or Constants.STATUS. Contact, address and area
     * checks run first; then Inquiry needs follow-up details and Customer needs GST and transport.
     * A passing customer check also stores the transport type name in transport_type for the Next
     * button.
     */
    private String ValidationCustomer() {
        if (etxt_name.length() == 0) {
            return "Please enter customer name";
        } else if (etxt_contact.length() == 0) {
            return "Please enter primary Contact";
        } else if (etxt_contact.length() != 10) {
            return "Please enter 10 digit first Contact";
        } else if (etxt_contact2.length() != 0 && etxt_contact2.length() != 10) {
            return "Please enter 10 digit secondary Contact";
        } else if (etxt_email.length() != 0 && !isValidEmail(etxt_email.getText().toString())) {
            return "Please enter valid email";
        } else if (mFirmTypeList.get((int) spn_firm_type.getSelectedItemId()).getId() == 2
                && etxt_firm_name.length() == 0) {
            return "Please enter firm name";
        } else if (etxt_address.length() == 0) {
            return "Please enter address";
        } else if (etxt_pincode.length() != 0 && etxt_pincode.length() != 6) {
            return "Please enter valid Pincode";
        } else if (mStateList.get((int) spn_state.getSelectedItemId()).getId() == 0) {
            return "Select State";
        } else if (mRegionList.get((int) spn_region.getSelectedItemId()).getId() == 0) {
            return "Select region";
        } else if (mGroupList.get((int) spn_group.getSelectedItemId()).getId() == 0) {
            return "Select Group";
        } else if (mTerritoryList.get((int) spn_territory.getSelectedItemId()).getId() == 0) {
            return "Select Territory";
        }
        if (mUserList.get((int) spn_user_type.getSelectedItemId()).getId() == 0) {
            // Inquiry: follow-up details are required only for follow-up status 1
            if (mFollowUpStatusList.get((int) spn_followup_status.getSelectedItemId()).getId() == 1) {
                if (etxt_followup_remark.length() == 0) {
                    return "Please enter followup message";
                }
                if (etxt_followup_date.length() == 0) {
                    return "Please enter followup date";
                }
            }
        } else {
            // GST is required for customers and must be 15 characters long. An empty field gets
            // the first message, not the length message.
            if (etxt_gst.length() == 0) {
                return "Please enter GST";
            }
            if (etxt_gst.length() != 15) {
                return "Please enter valid GST no.";
            }
            if (mTransportTypeList.get((int) spn_transport_type.getSelectedItemId()).getId() == 0) {
                return "Select transport type";
            }
            // This assignment is a side effect the Next button depends on. It sends
            // transport_type, not a fresh read of the spinner.
            transport_type = String.valueOf(mTransportTypeList.get((int) spn_transport_type.getSelectedItemId()).getName());
            if (etxt_transport_name.length() == 0) {
                return "Please enter transport name";
            }
        }
        return Constants.STATUS;
    }

    /**
     * Same contact, address and area rules as ValidationCustomer, without the region and follow-up
     * checks. GST is tested only by length, so an empty field gets "Please enter Valid GST no."
     * because 0 is not 15.
     */
    private String ValidationAddCustomer() {
        return etxt_name.length() == 0 ? "Please enter customer name" :
                etxt_contact.length() == 0 ? "Please enter primary contact" :
                        etxt_contact.length() != 10 ? "Please enter 10 digit first contact" :
                                etxt_contact2.length() != 0 && etxt_contact2.length() != 10 ? "Please enter 10 digit secondary Contact" :
                                        etxt_email.length() != 0 && !isValidEmail(etxt_email.getText().toString()) ? "Please enter valid email" :
                                                mFirmTypeList.get((int) spn_firm_type.getSelectedItemId()).getId()==2 && etxt_firm_name.length() == 0 ? "Please enter firm name" :
                                                etxt_address.length() == 0 ? "Please enter address" :
                                                etxt_pincode.length() != 0 && etxt_pincode.length() != 6 ? "Please enter valid Pincode" :
                                                mStateList.get((int) spn_state.getSelectedItemId()).getId() == 0 ? "Select State" :
                                                mTerritoryList.get((int) spn_territory.getSelectedItemId()).getId() == 0 ? "Select Territory" :
                                                mGroupList.get((int) spn_group.getSelectedItemId()).getId() == 0 ?"Select Group":
                                                etxt_gst.length() != 15 ? "Please enter Valid GST no." :
                                                mTransportTypeList.get((int) spn_transport_type.getSelectedItemId()).getId() == 0 ? "Select transport type" :
                                                             etxt_transport_name.length() == 0 ? "Please enter transport name" :
                                                                     Constants.STATUS;
    }

    private boolean isValidEmail(String emailInput) {
        Log.d("Email", emailInput);
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(emailInput);
        return matcher.matches();
    }


    /**
     * Rebuilds the ten comma strings from mProductList and returns Constants.STATUS. The fields
     * are reset first, so pressing Next again does not repeat lines. Lines with qty 0 or less are
     * left out of every string. For example, lines (product 5, qty 3, price 12.5) and (product 7,
     * qty 0) give products "5,", qtys "3," and prices "12.5,".
     */
    private String ValidationProduct() {
        products = "";
        qtys = "";sizes="";remarks="";
        types="";gsms="";
        widths="";colors="";
        discounts="";prices="";
        for (int i=0 ; i<mProductList.size() ; i++){
            if ( mProductList.get(i).getQty()>0) {
                products = products + mProductList.get(i).getProduct_id()+",";
                qtys = qtys + mProductList.get(i).getQty()+",";
                sizes = sizes + mProductList.get(i).getSize()+",";
                remarks = remarks + mProductList.get(i).getRemark()+",";
                types=types+mProductList.get(i).getProduct_type()+",";
                gsms=gsms+mProductList.get(i).getProduct_gsm()+",";
                widths=widths+mProductList.get(i).getProduct_width()+",";
                colors=colors+mProductList.get(i).getProduct_color()+",";
                discounts=discounts+mProductList.get(i).getDiscount_per()+",";
                // String.valueOf on a double keeps a decimal part, so a whole rate of 100 is sent
                // as "100.0".
                prices=prices+String.valueOf(mProductList.get(i).getPrice())+",";
            }
        }
        return Constants.STATUS;
    }

    private void loadProductCustomer() {
        Dialog = new ProgressDialog(LeadActivity.this);
        Dialog.setMessage("Load....");
        Dialog.show();
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_PRODUCTS_CUSTOMERS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {

                                Dialog.dismiss();
                                JSONObject jsonobject = new JSONObject(response);
                                String productJson = jsonobject.getString(Constants.PRODUCTS);



                                if (getIntent().getExtras() != null) {

                                    if(String.valueOf(getIntent().getExtras().getString(CustomerBean.STATUS)).equals("2")){
                                        getSupportActionBar().setTitle("Add Customer");
                                        btn_add_customer.setVisibility(View.VISIBLE);
                                        btn_next.setVisibility(View.GONE);
                                        for(int j=0;j<mUserList.size();j++){
                                            if(1 ==(mUserList.get(j).getId())){
                                                spn_user_type.setSelection(j);
                                                break;
                                            }
                                        }
                                        spn_user_type.setEnabled(false);
                                    }else{
                                    getUserDetails(productJson);
                                    }
                                } else {

                                    loadProduct(productJson);
                                }



                            } catch (JSONException e) {
                                Dialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                        Log.d("Response", response);
                    }
                },
                new Response.ErrorListener() {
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
                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        // With Volley's default retry count (0) the one attempt waits 15 s, so even a slow
        // server receives this POST once.
        int socketTimeout = 15000;//15 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    //Function To DisplayDateTime
    private void setDatePicker() {
        // Builds the reusable date dialog and wires it to touches on the follow-up date field. The
        // field's text is later sent untrimmed in the submit arrays, with its two leading spaces.
        dialog = new Dialog(LeadActivity.this);
        dialog.setContentView(R.layout.dialog_date);
        dialog.setTitle("Date");
        final TextView btn_s = (TextView) dialog.findViewById(R.id.btn_s);
        final TextView btn_c = (TextView) dialog.findViewById(R.id.btn_c);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        // Days before today cannot be picked. The minimum sits one second before now, so today
        // itself stays selectable.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        // The Set and Cancel listeners are attached again on each touch; each new listener
        // replaces the old one on the same button.
        etxt_followup_date.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                dialog.show();
                btn_s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                        // DatePicker months and Calendar.MONTH both count from 0. Picking the 5th
                        // of the third month gives getMonth() 2, which Calendar reads as that same
                        // month, so no +1 is needed before formatting with yyyy-MM-dd.
                        String getYear = String.valueOf(datePicker.getYear());
                        String getMonth = String.valueOf(datePicker.getMonth());
                        String getDayOfMonth = String.valueOf(datePicker.getDayOfMonth());

                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, Integer.parseInt(getYear));
                        cal.set(Calendar.DATE, Integer.parseInt(getDayOfMonth));
                        cal.set(Calendar.MONTH, Integer.parseInt(getMonth));

                        // set date : yyyy-mm-dd
                        etxt_followup_date.setText("  " + new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()));
                    }
                });
                btn_c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Snackbar snackbar = Snackbar.make(view, "Added Successfully", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                });
                // Returning false leaves the touch to the EditText's own handling as well.
                return false;
            }
        });

    }


    /**
     * Turns the product inputs into one ProductBean, appends it to mProductList, then clears the
     * inputs for the next line. Fields this screen does not collect are set to 0, 1 or "".
     */
    private void addmProductList(){
       ProductBean bean =new ProductBean();
        bean.setUnit_id(0);
        bean.setCategory_id(0);
        bean.setIs_active(1);
        bean.setOpening_qty("");
        bean.setProduct_photo("");
        bean.setCreated_at("");
        bean.setUnit("");
        // Product, type and color are read by spinner position from their bean lists. Type and
        // color are kept as trimmed names, while the product keeps both its id and its name.
        bean.setProduct_id(mMstProductList.get((int) spn_product.getSelectedItemId()).getId());
        bean.setProduct_name(mMstProductList.get((int) spn_product.getSelectedItemId()).getName());
        bean.setProduct_type(String.valueOf(mProduct_typeList.get((int) spn_product_type.getSelectedItemId()).getName()).trim());
        bean.setProduct_color(String.valueOf(mProduct_colorList.get((int) spn_product_color.getSelectedItemId()).getName()).trim());
        bean.setProduct_gsm(String.valueOf(etxt_gsm.getText()).trim());
        bean.setProduct_width(String.valueOf(etxt_width.getText()).trim());
        bean.setSize(String.valueOf(etxt_size.getText()).trim());
        // Rate is read as a decimal like "12.5" (surrounding spaces are ignored), the price the
        // portal stores. Qty must hold a whole number, or Integer.parseInt throws
        // NumberFormatException.
        bean.setPrice(Double.parseDouble(etxt_rate.getText().toString()));
        bean.setDiscount_per(String.valueOf(etxt_discount.getText()).trim());
        bean.setQty(Integer.parseInt(String.valueOf(etxt_qty.getText()).trim()));
        bean.setRemark(String.valueOf(etxt_remark1.getText()).trim());
        // mProductList is the list ValidationProduct reads later, so a line counts only once it
        // has been added here.
        mProductList.add(bean);


        // A new adapter over the same list is set on the RecyclerView, so the added row appears.
        mAdapterProduct = new ProductRecyclerListViewAdapter(getApplicationContext(), mProductList);
        productListView.setAdapter(mAdapterProduct);
        mAdapterProduct.notifyDataSetChanged();


        // Clearing the inputs makes ValidationProductAdd refuse a repeat tap until every field is
        // filled again.
        etxt_gsm.setText("");
        etxt_width.setText("");
        etxt_size.setText("");
        etxt_rate.setText("");
        etxt_discount.setText("");
        etxt_qty.setText("");
        etxt_remark1.setText("");

        // Reloading sets new adapters, which puts the product, color and type spinners back on
        // their first rows.
        loadMstProduct();
        loadProductColor();
        loadProductType();

    }

    private void loadProduct(String productJson) {
        try {
            productList = new ArrayList<ProductBean>();

            JSONArray jsonArrayProduct = new JSONArray(productJson);

            for (int i = 0; i < jsonArrayProduct.length(); i++) {

                JSONObject jobj = jsonArrayProduct.getJSONObject(i);
                ProductBean bean = new ProductBean();
                bean.setProduct_id(jobj.getInt(ProductBean.PRODUCT_ID));
                bean.setUnit_id(jobj.getInt(ProductBean.UNIT_ID));
                bean.setCategory_id(jobj.getInt(ProductBean.CATEGORY_ID));
                bean.setIs_active(jobj.getInt(ProductBean.IS_ACTIVE));
                bean.setProduct_name(jobj.getString(ProductBean.PRODUCT_NAME));
                bean.setOpening_qty(jobj.getString(ProductBean.OPENING_QTY));
                bean.setPrice(jobj.getDouble(ProductBean.PRICE));
                bean.setProduct_photo(jobj.getString(ProductBean.PRODUCT_PHOTO));
                bean.setCreated_at(jobj.getString(ProductBean.CREATED_AT));
                bean.setUnit(jobj.getString(ProductBean.UNIT));
                bean.setSize(""); bean.setQty(0); bean.setRemark("");bean.setProduct_type("");bean.setProduct_gsm("");bean.setProduct_width("");
                bean.setProduct_color("");
                productList.add(bean);

            }

            adapterProduct = new ProductRecyclerListViewAdapter(getApplicationContext(), productList);
            productListView.setAdapter(adapterProduct);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadCustomer() {
        customerHashMapList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < customerList.size(); i++) {
            customermap = new HashMap<String, String>();
            customermap.put(CustomerBean.CUSTOMER_ID, String.valueOf(customerList.get(i).getCustomer_id()));
            customermap.put(CustomerBean.NAME, customerList.get(i).getName());
            customerHashMapList.add(customermap);

        }

        customerAdap = new SimpleAdapter(LeadActivity.this, customerHashMapList, R.layout.spinner,
                new String[]{CustomerBean.CUSTOMER_ID, CustomerBean.NAME}, new int[]{R.id.id, R.id.name});
        ac_customer.setAdapter(customerAdap);



        ac_customer.setThreshold(1);

        //Setting adapter to AutoCompleteTextView
        ac_customer.setAdapter(customerAdap);

        ac_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

                /*  To get the Selected item from the parent Adapter
                 *  parent.getAdapter() method will returns the
                 *  Adapter which our AutoCompleteTextView is pointing to
				 *
				 */

                HashMap<String, String> selected = (HashMap<String, String>) parent.getAdapter().getItem(position);


                //Iterating the HashMap which represent row
                for (Map.Entry<String, String> mapEntry : selected.entrySet()) {

                    //mapEntry.getKey() will return the column name in the row of table
                    //mapEntry.getValue() will return the value which belongs to that column

                    if (String.valueOf(mapEntry.getKey()).equals(CustomerBean.NAME)) {
                        ac_customer.setText(String.valueOf(mapEntry.getValue()));
                    } else if (String.valueOf(mapEntry.getKey()).equals(CustomerBean.CUSTOMER_ID)) {
                        customer_id = Integer.parseInt(String.valueOf(mapEntry.getValue()));
                    }

                }
            }
        });




    }


    /**
     * Only a result carrying an Intent is handled. The request code is checked here and again
     * inside uploadPic.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == IMGAGE1_CAMERA_REQUEST) {
                uploadPic(data, requestCode);
            }
        }
    }

    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Receives the answer to the request made in onCreate. Case 200 matches permsRequestCode, and
     * results arrive in the order of perms: camera, read, write.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (permsRequestCode) {

            case 200:

                // an interrupted request delivers no results
                if (grantResults.length >= 3) {
                    camaraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    writeAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                }

                writeAccepted = true;
                readAccepted = true;
                camaraAccepted = true;

                break;
        }

    }


    /**
     * Saves the camera thumbnail as a JPEG in the sbt folder, records its path in absPath1 for the
     * next submit and shows it in image. A reply without a "data" extra is ignored.
     */
    private void uploadPic(Intent data, int requestCode) {
        if (requestCode == IMGAGE1_CAMERA_REQUEST) {
            if (data.hasExtra("data")) {

                Bitmap bm = (Bitmap) data.getExtras().get("data");

                // The current time in milliseconds keeps names apart between captures, for example
                // "sbt_" + millis + ".jpg".
                String fileName = "sbt_" + System.currentTimeMillis() + ".jpg";
                File folder = new File(path);

                // mkdir creates only the last folder, so this relies on the external storage root
                // already existing.
                if (!folder.exists()) {
                    folder.mkdir();
                }

                File f = new File(path, fileName);
                absPath1 = f.getAbsolutePath();

                try {
                    FileOutputStream fo = new FileOutputStream(f);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Quality 90 of 100 is passed to Bitmap.compress. The bytes are gathered in
                    // memory first and then written to the file in one call.
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

                    fo.write(bytes.toByteArray());
                    fo.close();

                    image.setImageBitmap(bm);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }
    /**
     * The action-bar home arrow enabled in onCreate finishes the screen. Other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                finish();break;
        }
        return  super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the list view over productList with a new layout manager, animator and adapter. The
     * progress dialog is shown and dismissed within this same call.
     */
    @Override
    public void onSelectProduct() {
            Dialog = new ProgressDialog(LeadActivity.this);
            Dialog.setMessage("Updating....");
            Dialog.show();
            Dialog.setCanceledOnTouchOutside(false);
            productListView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LeadActivity.this, LinearLayoutManager.VERTICAL, false);
            productListView.setLayoutManager(linearLayoutManager);
            productListView.setItemAnimator(new DefaultItemAnimator());
            adapterProduct = new ProductRecyclerListViewAdapter(LeadActivity.this, productList);
            productListView.setAdapter(adapterProduct);
            adapterProduct.notifyDataSetChanged();


        Dialog.dismiss();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }
}
