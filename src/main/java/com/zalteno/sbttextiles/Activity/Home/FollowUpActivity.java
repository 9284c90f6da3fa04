/*
 * Shows a paged, searchable list of follow-up customers for the login stored in SharedPreference,
 * and keeps the list in step with server replies. onCreate starts FetchDaoFollowUp with offset 0
 * and page size count. The activity hands itself as TaskCompleted to FetchDaoFollowUp and
 * ScrollDaoFollowUp: onInitComplete replaces customerList with a reply and onScrollComplete
 * appends one. The scroll listener asks for the next page at offset customerList.size() until
 * customerCount is reached. Two toggles rebind the list to every bean or only to beans whose
 * is_today is 0, and each keystroke in the action-bar search posts a Volley request whose reply
 * replaces customerList. Every rebind installs a new CustomerRecyclerListViewAdapter, while paging
 * appends to customerList and notifies the current adapter.
 */
package com.zalteno.sbttextiles.Activity.Home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zalteno.sbttextiles.Adapter.CustomerRecyclerListViewAdapter;
import com.zalteno.sbttextiles.DAO.FetchDaoFollowUp;
import com.zalteno.sbttextiles.DAO.ScrollDaoFollowUp;
import com.zalteno.sbttextiles.DAO.TaskCompleted;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.FollowUpBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.DataHandler;
import com.zalteno.sbttextiles.Tools.HttpUrl;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as TaskCompleted to FetchDaoFollowUp and ScrollDaoFollowUp, and parses their
 * replies into its own fields, so all list state lives in this one instance.
 */
public class FollowUpActivity extends AppCompatActivity implements TaskCompleted {

    /**
     * Source of the login region and id sent with the tasks and Volley requests.
     */
    private SharedPreference sp;
    private DataHandler dh;
    /**
     * The one RecyclerView of the screen; each rebind gives it a new layout manager and adapter,
     * and only onScrollComplete reuses the current adapter.
     */
    private RecyclerView ListView;
    /**
     * Paired layouts: block_t's click hides active_t and shows active_a, and block_a's click does
     * the reverse, so exactly one of the two is visible after either tap.
     */
    private LinearLayout active_t, active_a;
    private TextView block_t, block_a;
    private CharSequence mTitle;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private DrawerLayout mDrawerLayout;

    /**
     * Master list: rebuilt by onInitComplete, loadCustomer and a search reply, grown by
     * onScrollComplete, and scanned by the scroll listener for the last-of-page flag.
     */
    private ArrayList<CustomerBean> customerList = new ArrayList<CustomerBean>();
    /**
     * New CustomerBean copies of the customerList beans that a filter picked (is_today 0 or a text
     * match); edits to these copies do not reach customerList.
     */
    private ArrayList<CustomerBean> customerchildList;
    private ArrayList<FollowUpBean> followupTypeList;

    /**
     * Static, so one value is shared by every instance of this activity; it is assigned only in
     * onInitComplete and read by the scroll listener, which therefore needs that callback to have
     * run first.
     */
    private static LinearLayoutManager mLayoutManager;
    /**
     * Bottom loader shown while a page request is out and hidden again by onScrollComplete.
     */
    RelativeLayout loadItemsLayout_recyclerView;
    /**
     * noResultLayout is shown on empty or failed replies; progressbar_loading covers the first
     * fetch.
     */
    LinearLayout noResultLayout, progressbar_loading;


    private CustomerRecyclerListViewAdapter adapter;
    /**
     * islast is the index one past the last flagged bean seen so far, where the next scan starts;
     * the two counts are read from mLayoutManager on each scroll.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount, islast = 0;
    /**
     * Page size sent with every fetch.
     */
    private int count = 10;
    /**
     * Starts true and is set true again on each drag; the page request in onScrolled requires it.
     */
    private boolean userScrolled = true;
    /**
     * True once a search reply has replaced customerList; a search result is not paged.
     */
    private boolean searched = false;
    /**
     * The one request queue of this screen, created at its first request and stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Limit is the offset of the next page, equal to customerList.size() when the request is sent.
     * customerCount caps paging and stays 1000 until a reply carries a count.
     */
    private int Limit = 0, customerCount = 1000;
    /**
     * Raw text of the customer and count values of the latest reply, overwritten by each callback.
     */
    private String customerJson, countJson;
    private JSONArray jsonArray = null;
    private JSONArray jsonArrayCount = null;

    /**
     * Shared by loadCustomer and searchCustomerQuery; each call replaces it with a new dialog, and
     * the listeners dismiss whichever dialog the field holds when they run.
     */
    private ProgressDialog Dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and listeners are bound first, then the first page fetch is started.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up);

        sp = new SharedPreference(this);
        dh = new DataHandler(this);

        // Loaded once here; every adapter built in this class receives this same list.
        followupTypeList = dh.getFollowupType();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setTitle("Followup");

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // mTitle and mDrawerTitle are the same value, so opening or closing the drawer sets the
        // activity's own title in place of the "Followup" set above.
        mTitle = mDrawerTitle = getTitle();

        // enabling action bar app icon and behaving it as toggle button
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.string.app_name,R.string.app_name) {
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                // calling onPrepareOptionsMenu() to show action bar icons
                invalidateOptionsMenu();

            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                // calling onPrepareOptionsMenu() to hide action bar icons
                invalidateOptionsMenu();
            }

        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        progressbar_loading = (LinearLayout) findViewById(R.id.progressbar_loading);

        loadItemsLayout_recyclerView = (RelativeLayout) findViewById(R.id.loadItemsLayout_recyclerView);
        noResultLayout = (LinearLayout) findViewById(R.id.noResultLayout);

        ListView = (RecyclerView) findViewById(R.id.ListView);

        active_t = (LinearLayout) findViewById(R.id.active_t);
        active_a = (LinearLayout) findViewById(R.id.active_a);

        block_t  = (TextView) findViewById(R.id.block_t);
        block_a  = (TextView) findViewById(R.id.block_a);


        // Tapping block_t shows every bean held in customerList.
        block_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                active_t.setVisibility(View.GONE);
                active_a.setVisibility(View.VISIBLE);

                loadListCustomer(1);

            }
        });

        // Tapping block_a shows only the beans whose is_today is 0.
        block_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                active_a.setVisibility(View.GONE);
                active_t.setVisibility(View.VISIBLE);

                loadListCustomer(0);

            }
        });


        // First page: login region and id, offset 0 and page size count (10).
        new FetchDaoFollowUp(this).execute(String.valueOf(sp.getLoginRESION()), String.valueOf(sp.getLoginID()), String.valueOf(0), String.valueOf(count));
        // onInitComplete hides this again, whether the page has beans, is empty or fails to parse.
        progressbar_loading.setVisibility(View.VISIBLE);

        // Attached after the fetch is started; no page request goes out until customerList holds a
        // flagged bean past islast.
        implementScrollListener();
    }


    // Implement scroll listener
    private void implementScrollListener() {
        // Requests the next page when a bean flagged as last-of-page lies beyond islast. Example:
        // page one gives size 10 and islast 0. If bean 9 is flagged, islast becomes 10 and offset
        // 10 is requested. Once 20 beans are held and bean 19 is flagged, offset 20 is requested.
        // Until a page with beans arrives, the scan finds nothing past islast, so repeated scroll
        // events send nothing.
        ListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a drag sets userScrolled; nothing in this class sets it back to false.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The page requests carry no query, so a search result is not paged.
                if (searched) return;

                // These counts come from mLayoutManager, the manager onInitComplete attached, not
                // from a manager a later rebind put on ListView.
                visibleItemCount = mLayoutManager.getChildCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if(visibleItemCount + pastVisiblesItems > 20){
                }

                // A list shorter than the scan start was replaced by a fresh one, so the scan
                // restarts from the top.
                if (islast > customerList.size()) {
                    islast = 0;
                }
                // Taken before the scan and sent as the offset, so the next page starts right
                // after the beans already held.
                Limit = customerList.size();

                int flag = 0;
                // The loop keeps going after a hit, so islast ends one past the last flagged bean.
                // Example: with islast 0 and beans 4 and 9 flagged, islast becomes 10 and flag
                // becomes 1.
                for (int i = islast; i < customerList.size(); i++) {
                    if (customerList.get(i).getPositionlast() == 1) {
                        islast = i + 1;
                        flag = 1;
                    }
                }

                // All three must hold: a drag has happened, a new flagged bean was found, and
                // fewer beans are held than the server's total. Example: with customerCount 23 and
                // 20 beans held, offset 20 is sent; at 23 beans nothing more is sent, even if a
                // bean is flagged.
                if (userScrolled && (flag == 1) && (customerList.size() < customerCount)) {
                    loadItemsLayout_recyclerView.setVisibility(View.VISIBLE);
                    // The loader made visible above is hidden in onScrollComplete.
                    new ScrollDaoFollowUp(FollowUpActivity.this).execute(sp.getLoginRESION(), String.valueOf(sp.getLoginID()), String.valueOf(Limit), String.valueOf(count));
                }

            }
        });
    }


    /**
     * Posts the login region and id to GET_FOLLOWUP, rebuilds the whole of customerList from the
     * reply, then shows only the beans whose is_today is 0. It sends no offset or page size, and
     * it uses a modal dialog instead of the inline progress bar.
     */
    private void loadCustomer() {

        Dialog = new ProgressDialog(FollowUpActivity.this);
        Dialog.setMessage("Load....");
        Dialog.show();
        // Touches outside the dialog do not close it, so it stays until a listener dismisses it.
        Dialog.setCanceledOnTouchOutside(false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_FOLLOWUP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                int i;
                if (response != null) {
                    try {

                        // Dismissed before parsing; the catch below dismisses it again.
                        Dialog.dismiss();

                        JSONObject jsonobject = new JSONObject(response);

                        // customerList is replaced before any bean is read, so a JSONException on
                        // a missing key leaves it holding only the beans parsed so far, while the
                        // screen keeps the previous adapter.
                        customerList = new ArrayList<CustomerBean>();
                        String customerJson   = jsonobject.getString(Constants.CUSTOMERS);

                        JSONArray jsonArrayCustomer = new JSONArray(customerJson);
                        for (i = 0; i < jsonArrayCustomer.length(); i++) {
                            JSONObject jobj = jsonArrayCustomer.getJSONObject(i);

                            CustomerBean bean = new CustomerBean();
                            // getInt and getString throw JSONException on an absent key, so each
                            // object must carry every key read here; this parser reads no group or
                            // state id.
                            bean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                            bean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                            bean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                            bean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                            bean.setTerritory_id(jobj.getInt(CustomerBean.TERRITORY_ID));
                            bean.setUser_id(jobj.getInt(CustomerBean.USER_ID));
                            bean.setFollowup_type_id(jobj.getInt(CustomerBean.FOLLOWUP_TYPE_ID));
                            bean.setIs_customer(jobj.getInt(CustomerBean.IS_CUSTOMER));
                            bean.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));
                            bean.setOrder_id(jobj.getInt(CustomerBean.ORDER_ID));
                            bean.setIs_today(jobj.getInt(CustomerBean.IS_TODAY));
                            bean.setName(jobj.getString(CustomerBean.NAME));
                            bean.setContact(jobj.getString(CustomerBean.CONTACT));
                            bean.setContact2(jobj.getString(CustomerBean.CONTACT2));
                            bean.setEmail(jobj.getString(CustomerBean.EMAIL));
                            bean.setFirm_name(jobj.getString(CustomerBean.FIRM_NAME));
                            bean.setAddress(jobj.getString(CustomerBean.ADDRESS));
                            bean.setRemark(jobj.getString(CustomerBean.REMARK));
                            bean.setGst_no(jobj.getString(CustomerBean.GST_NO));
                            bean.setFollowup_date(jobj.getString(CustomerBean.FOLLOWUP_DATE));
                            bean.setCreate_date(jobj.getString(CustomerBean.CREATE_DATE));
                            bean.setLandmark(jobj.getString(CustomerBean.LANDMARK));
                            bean.setPincode(jobj.getString(CustomerBean.PINCODE));

                            bean.setPhoto(jobj.getString(CustomerBean.PHOTO));
                            bean.setProducts(jobj.getString(CustomerBean.PRODUCTS));
                            bean.setQtys(jobj.getString(CustomerBean.QTYS));
                            bean.setRemarks(jobj.getString(CustomerBean.REMARKS));
                            bean.setSizes(jobj.getString(CustomerBean.SIZES));

                            bean.setProduct_types(jobj.getString(CustomerBean.PRODUCT_TYPE));
                            bean.setProduct_gsms(jobj.getString(CustomerBean.PRODUCT_GSM));
                            bean.setProduct_widths(jobj.getString(CustomerBean.PRODUCT_WIDTH));
                            bean.setProduct_colors(jobj.getString(CustomerBean.PRODUCT_COLOR));

                            bean.setFollowup_remark(jobj.getString(CustomerBean.FOLLOWUP_REMARK));
                            bean.setFollowup_status(jobj.getString(CustomerBean.FOLLOWUP_STATUS));
                            bean.setFollowup_subject(jobj.getString(CustomerBean.FOLLOWUP_SUBJECT));
                            bean.setProduct_discounts(jobj.getString(CustomerBean.PRODUCT_DISCOUNT));
                            bean.setProduct_prices(jobj.getString(CustomerBean.PRODUCT_PRICE));
                            bean.setProduct_names(jobj.getString(CustomerBean.PRODUCT_NAMES));

                            customerList.add(bean);
                        }

                        // child
                        customerchildList = new ArrayList<CustomerBean>();
                        // Same filter as loadListCustomer(0), built straight from the new list;
                        // these copies carry no product discounts, prices or names, and no group
                        // or state ids.
                        for (i=0; i<customerList.size(); i++){

                            if(customerList.get(i).getIs_today() == 0){

                                CustomerBean bean = new CustomerBean();
                                bean.setCustomer_id(customerList.get(i).getCustomer_id());
                                bean.setFirm_type_id(customerList.get(i).getFirm_type_id());
                                bean.setCity_id(customerList.get(i).getCity_id());
                                bean.setRegion_id(customerList.get(i).getRegion_id());
                                bean.setTerritory_id(customerList.get(i).getTerritory_id());
                                bean.setUser_id(customerList.get(i).getUser_id());
                                bean.setFollowup_type_id(customerList.get(i).getFollowup_type_id());
                                bean.setIs_customer(customerList.get(i).getIs_customer());
                                bean.setIs_active(customerList.get(i).getIs_active());
                                bean.setOrder_id(customerList.get(i).getOrder_id());
                                bean.setIs_today(customerList.get(i).getIs_today());
                                bean.setName(customerList.get(i).getName());
                                bean.setContact(customerList.get(i).getContact());
                                bean.setContact2(customerList.get(i).getContact2());
                                bean.setEmail(customerList.get(i).getEmail());
                                bean.setFirm_name(customerList.get(i).getFirm_name());
                                bean.setAddress(customerList.get(i).getAddress());
                                bean.setRemark(customerList.get(i).getRemark());
                                bean.setGst_no(customerList.get(i).getGst_no());
                                bean.setFollowup_date(customerList.get(i).getFollowup_date());
                                bean.setCreate_date(customerList.get(i).getCreate_date());
                                bean.setLandmark(customerList.get(i).getLandmark());
                                bean.setPincode(customerList.get(i).getPincode());
                                bean.setPhoto(customerList.get(i).getPhoto());

                                bean.setProducts(customerList.get(i).getProducts());
                                bean.setQtys(customerList.get(i).getQtys());
                                bean.setRemarks(customerList.get(i).getRemarks());
                                bean.setSizes(customerList.get(i).getSizes());

                                bean.setProduct_types(customerList.get(i).getProduct_types());
                                bean.setProduct_gsms(customerList.get(i).getProduct_gsms());
                                bean.setProduct_widths(customerList.get(i).getProduct_widths());
                                bean.setProduct_colors(customerList.get(i).getProduct_colors());

                                bean.setFollowup_remark(customerList.get(i).getFollowup_remark());
                                bean.setFollowup_status(customerList.get(i).getFollowup_status());
                                bean.setFollowup_subject(customerList.get(i).getFollowup_subject());

                                customerchildList.add(bean);

                            }

                        }


                        // A new layout manager and adapter are installed on every reply, so the
                        // list starts again at the top.
                        ListView.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        ListView.setLayoutManager(linearLayoutManager);
                        ListView.setItemAnimator(new DefaultItemAnimator());
                        adapter = new CustomerRecyclerListViewAdapter(getApplicationContext(), customerchildList, followupTypeList);
                        ListView.setAdapter(adapter);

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
                Dialog.dismiss();
                // After a failed load, block_t is disabled; nothing in this class enables it
                // again, so the tap that shows every bean stays off for the rest of this
                // activity's life.
                block_t.setEnabled(false);
                Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!", Toast.LENGTH_LONG).show();
            }
        }) {
            // Volley calls this when it builds the POST body; only the login pair is sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // login
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));

                return params;
            }
        };
        // Created on first use and then reused, so every request of this screen shares one queue
        // that onDestroy can stop.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Volley's default retry count is 0, so the error listener fires after about 15 s at
        // worst.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Rebinds ListView by is_today. With 0, only beans whose is_today is 0 are copied into
     * customerChildList; any other value shows customerList as it is. Example: beans with is_today
     * 1, 0, 0 give a list of two for 0 and all three otherwise.
     */
    private void loadListCustomer(int is_today) {

        if(is_today == 0){

            customerchildList = new ArrayList<CustomerBean>();

            for (int i=0; i<customerList.size(); i++){
                // Compares against the argument, which is 0 in this branch; these copies carry
                // every field, including group and state ids and the product prices, discounts and
                // names.
                if(is_today == customerList.get(i).getIs_today()){

                    CustomerBean bean = new CustomerBean();
                    bean.setCustomer_id(customerList.get(i).getCustomer_id());
                    bean.setFirm_type_id(customerList.get(i).getFirm_type_id());
                    bean.setCity_id(customerList.get(i).getCity_id());
                    bean.setRegion_id(customerList.get(i).getRegion_id());
                    bean.setTerritory_id(customerList.get(i).getTerritory_id());
                    bean.setGroup_id(customerList.get(i).getGroup_id());
                    bean.setState_id(customerList.get(i).getState_id());
                    bean.setUser_id(customerList.get(i).getUser_id());
                    bean.setFollowup_type_id(customerList.get(i).getFollowup_type_id());
                    bean.setIs_customer(customerList.get(i).getIs_customer());
                    bean.setIs_active(customerList.get(i).getIs_active());
                    bean.setOrder_id(customerList.get(i).getOrder_id());
                    bean.setIs_today(customerList.get(i).getIs_today());
                    bean.setName(customerList.get(i).getName());
                    bean.setContact(customerList.get(i).getContact());
                    bean.setContact2(customerList.get(i).getContact2());
                    bean.setEmail(customerList.get(i).getEmail());
                    bean.setFirm_name(customerList.get(i).getFirm_name());
                    bean.setAddress(customerList.get(i).getAddress());
                    bean.setRemark(customerList.get(i).getRemark());
                    bean.setGst_no(customerList.get(i).getGst_no());
                    bean.setFollowup_date(customerList.get(i).getFollowup_date());
                    bean.setCreate_date(customerList.get(i).getCreate_date());
                    bean.setLandmark(customerList.get(i).getLandmark());
                    bean.setPincode(customerList.get(i).getPincode());
                    bean.setPhoto(customerList.get(i).getPhoto());

                    bean.setProducts(customerList.get(i).getProducts());
                    bean.setQtys(customerList.get(i).getQtys());
                    bean.setRemarks(customerList.get(i).getRemarks());
                    bean.setSizes(customerList.get(i).getSizes());

                    bean.setProduct_types(customerList.get(i).getProduct_types());
                    bean.setProduct_gsms(customerList.get(i).getProduct_gsms());
                    bean.setProduct_widths(customerList.get(i).getProduct_widths());
                    bean.setProduct_colors(customerList.get(i).getProduct_colors());

                    bean.setFollowup_remark(customerList.get(i).getFollowup_remark());
                    bean.setFollowup_status(customerList.get(i).getFollowup_status());
                    bean.setFollowup_subject(customerList.get(i).getFollowup_subject());

                    bean.setProduct_discounts(customerList.get(i).getProduct_discounts());
                    bean.setProduct_prices(customerList.get(i).getProduct_prices());
                    bean.setProduct_names(customerList.get(i).getProduct_names());

                    customerchildList.add(bean);
                }
            }

            ListView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            ListView.setLayoutManager(linearLayoutManager);
            ListView.setItemAnimator(new DefaultItemAnimator());
            adapter = new CustomerRecyclerListViewAdapter(getApplicationContext(), customerchildList, followupTypeList);
            ListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {

            ListView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            ListView.setLayoutManager(linearLayoutManager);
            ListView.setItemAnimator(new DefaultItemAnimator());
            // This adapter holds customerList itself, so pages later appended by onScrollComplete
            // show up after its notifyDataSetChanged.
            adapter = new CustomerRecyclerListViewAdapter(getApplicationContext(), customerList, followupTypeList);
            ListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar actions click
        switch (item.getItemId()) {

            // The Up button ends the activity; the call still falls through to super, whose result
            // is returned.
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                finish();
                break;

            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash, menu);

        MenuItem searchViewItem = menu.findItem(R.id.search);
        // The search item's action view is a support SearchView; its listener sends a server
        // search on each text change.
        final SearchView searchViewAndroidActionBar = (SearchView)MenuItemCompat.getActionView(searchViewItem);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit only clears focus, since the last onQueryTextChange already sent the
                // query.
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Fires on every keystroke, including when the text becomes empty, so an empty
                // query is posted too; the tag set in searchCustomerQuery drops the replies to
                // earlier keystrokes.
                searchCustomerQuery(String.valueOf(newText));
                return false;
            }
        });

        // Both callbacks return true, so the item may expand and collapse; neither touches the
        // list.
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.search),
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        return true; // Return true to collapse action view
                    }
                });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Posts the login pair and the query to GET_LEAD_SEARCH and replaces customerList with every
     * bean in the reply. After the first reply searched is true, which turns paging off; nothing
     * in this class sets it back.
     */
    private void searchCustomerQuery(final String query) {

        Dialog = new ProgressDialog(FollowUpActivity.this);
        Dialog.setMessage("Load....");
        Dialog.setCanceledOnTouchOutside(false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_LEAD_SEARCH, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    if (response != null) {



                        Dialog.dismiss();

                        int i;
                        JSONObject jsonobject = new JSONObject(response);

                        // The search result replaces the list, which scrolling then leaves unpaged.
                        customerList = new ArrayList<CustomerBean>();
                        searched = true;
                        String customerJson  = jsonobject.getString(Constants.CUSTOMERS);

                        JSONArray jsonArrayCustomer = new JSONArray(customerJson);
                        for (i = 0; i < jsonArrayCustomer.length(); i++) {
                            JSONObject jobj = jsonArrayCustomer.getJSONObject(i);

                            CustomerBean bean = new CustomerBean();
                            bean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                            bean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                            bean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                            bean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                            bean.setTerritory_id(jobj.getInt(CustomerBean.TERRITORY_ID));
                            // Unlike loadCustomer, this parser also reads group and state ids, so
                            // every bean in the search reply must carry them.
                            bean.setGroup_id(jobj.getInt(CustomerBean.GROUP_ID));
                            bean.setState_id(jobj.getInt(CustomerBean.STATE_ID));
                            bean.setUser_id(jobj.getInt(CustomerBean.USER_ID));
                            bean.setFollowup_type_id(jobj.getInt(CustomerBean.FOLLOWUP_TYPE_ID));
                            bean.setIs_customer(jobj.getInt(CustomerBean.IS_CUSTOMER));
                            bean.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));
                            bean.setOrder_id(jobj.getInt(CustomerBean.ORDER_ID));
                            bean.setIs_today(jobj.getInt(CustomerBean.IS_TODAY));
                            bean.setName(jobj.getString(CustomerBean.NAME));
                            bean.setContact(jobj.getString(CustomerBean.CONTACT));
                            bean.setContact2(jobj.getString(CustomerBean.CONTACT2));
                            bean.setEmail(jobj.getString(CustomerBean.EMAIL));
                            bean.setFirm_name(jobj.getString(CustomerBean.FIRM_NAME));
                            bean.setAddress(jobj.getString(CustomerBean.ADDRESS));
                            bean.setRemark(jobj.getString(CustomerBean.REMARK));
                            bean.setGst_no(jobj.getString(CustomerBean.GST_NO));
                            bean.setFollowup_date(jobj.getString(CustomerBean.FOLLOWUP_DATE));
                            bean.setCreate_date(jobj.getString(CustomerBean.CREATE_DATE));
                            bean.setLandmark(jobj.getString(CustomerBean.LANDMARK));
                            bean.setPincode(jobj.getString(CustomerBean.PINCODE));

                            bean.setPhoto(jobj.getString(CustomerBean.PHOTO));
                            bean.setProducts(jobj.getString(CustomerBean.PRODUCTS));
                            bean.setQtys(jobj.getString(CustomerBean.QTYS));
                            bean.setRemarks(jobj.getString(CustomerBean.REMARKS));
                            bean.setSizes(jobj.getString(CustomerBean.SIZES));

                            bean.setProduct_types(jobj.getString(CustomerBean.PRODUCT_TYPE));
                            bean.setProduct_gsms(jobj.getString(CustomerBean.PRODUCT_GSM));
                            bean.setProduct_widths(jobj.getString(CustomerBean.PRODUCT_WIDTH));
                            bean.setProduct_colors(jobj.getString(CustomerBean.PRODUCT_COLOR));

                            bean.setFollowup_remark(jobj.getString(CustomerBean.FOLLOWUP_REMARK));
                            bean.setFollowup_status(jobj.getString(CustomerBean.FOLLOWUP_STATUS));
                            bean.setFollowup_subject(jobj.getString(CustomerBean.FOLLOWUP_SUBJECT));
                            bean.setProduct_discounts(jobj.getString(CustomerBean.PRODUCT_DISCOUNT));
                            bean.setProduct_prices(jobj.getString(CustomerBean.PRODUCT_PRICE));
                            bean.setProduct_names(jobj.getString(CustomerBean.PRODUCT_NAMES));

                            customerList.add(bean);
                        }


                        // Fresh adapter over customerList itself, so the toggles' loadListCustomer
                        // calls then filter these search results, not the earlier pages.
                        ListView.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        ListView.setLayoutManager(linearLayoutManager);
                        ListView.setItemAnimator(new DefaultItemAnimator());
                        adapter = new CustomerRecyclerListViewAdapter(getApplicationContext(), customerList, followupTypeList);
                        ListView.setAdapter(adapter);


                    }else{
                        // A null reply only hides the progress bar; customerList and the adapter
                        // stay as they were.
                        progressbar_loading.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // On a parse error, customerList may hold only the beans read before the bad
                    // one, while ListView still shows the earlier adapter.
                    progressbar_loading.setVisibility(View.GONE);
                    Dialog.dismiss();
                    e.printStackTrace();
                }
                Log.d("Response", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Dialog.dismiss();
                // A network error or timeout shows the no-result layout but leaves customerList
                // and the adapter unchanged.
                noResultLayout.setVisibility(View.VISIBLE);
                progressbar_loading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!", Toast.LENGTH_LONG).show();
            }
        }) {
            // Volley calls this when it builds the body, reading the query captured for this call,
            // so each queued request posts its own text.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                params.put(Constants.QUERY, query);


                return params;
            }
        };
        // Shares the screen's queue with loadCustomer; cancelAll below only touches requests
        // tagged "search".
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Only the latest query's reply is delivered.
        stringRequest.setTag("search");
        requestQueue.cancelAll("search");
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatchers as the activity goes away; requests still waiting
        // in it are no longer sent.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Filters customerList in memory by a case-insensitive substring of name, contact or firm
     * name, with no server call; an empty string shows the full list. Example: "123" matches a
     * contact of "5551234".
     */
    private void searchCustomer(String str){

        if(!str.equals("")){

            customerchildList = new ArrayList<CustomerBean>();
            for (int i=0; i<customerList.size(); i++){

                // Each bean's name, contact and firm name must be non-null, since each is
                // lowercased before the test.
                if(customerList.get(i).getName().toLowerCase().contains(str.toLowerCase()) || customerList.get(i).getContact().toLowerCase().contains(str.toLowerCase()) || customerList.get(i).getFirm_name().toLowerCase().contains(str.toLowerCase())){
                    CustomerBean bean = new CustomerBean();

                    // These copies leave out territory, group and state ids.
                    bean.setCustomer_id(customerList.get(i).getCustomer_id());
                    bean.setFirm_type_id(customerList.get(i).getFirm_type_id());
                    bean.setCity_id(customerList.get(i).getCity_id());
                    bean.setRegion_id(customerList.get(i).getRegion_id());
                    bean.setUser_id(customerList.get(i).getUser_id());
                    bean.setFollowup_type_id(customerList.get(i).getFollowup_type_id());
                    bean.setIs_customer(customerList.get(i).getIs_customer());
                    bean.setIs_active(customerList.get(i).getIs_active());
                    bean.setOrder_id(customerList.get(i).getOrder_id());
                    bean.setIs_today(customerList.get(i).getIs_today());
                    bean.setName(customerList.get(i).getName());
                    bean.setContact(customerList.get(i).getContact());
                    bean.setContact2(customerList.get(i).getContact2());
                    bean.setEmail(customerList.get(i).getEmail());
                    bean.setFirm_name(customerList.get(i).getFirm_name());
                    bean.setAddress(customerList.get(i).getAddress());
                    bean.setRemark(customerList.get(i).getRemark());
                    bean.setGst_no(customerList.get(i).getGst_no());
                    bean.setFollowup_date(customerList.get(i).getFollowup_date());
                    bean.setCreate_date(customerList.get(i).getCreate_date());
                    bean.setLandmark(customerList.get(i).getLandmark());
                    bean.setPincode(customerList.get(i).getPincode());
                    bean.setPhoto(customerList.get(i).getPhoto());

                    bean.setProducts(customerList.get(i).getProducts());
                    bean.setQtys(customerList.get(i).getQtys());
                    bean.setRemarks(customerList.get(i).getRemarks());
                    bean.setSizes(customerList.get(i).getSizes());

                    bean.setProduct_types(customerList.get(i).getProduct_types());
                    bean.setProduct_gsms(customerList.get(i).getProduct_gsms());
                    bean.setProduct_widths(customerList.get(i).getProduct_widths());
                    bean.setProduct_colors(customerList.get(i).getProduct_colors());

                    bean.setFollowup_remark(customerList.get(i).getFollowup_remark());
                    bean.setFollowup_status(customerList.get(i).getFollowup_status());
                    bean.setFollowup_subject(customerList.get(i).getFollowup_subject());
                    bean.setProduct_discounts(customerList.get(i).getProduct_discounts());
                    bean.setProduct_prices(customerList.get(i).getProduct_prices());
                    bean.setProduct_names(customerList.get(i).getProduct_names());



                    customerchildList.add(bean);
                }


            }

            ListView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            ListView.setLayoutManager(linearLayoutManager);
            ListView.setItemAnimator(new DefaultItemAnimator());
            // Adapter over the filtered copies, so pages appended to customerList later do not
            // show in it.
            adapter = new CustomerRecyclerListViewAdapter(getApplicationContext(), customerchildList, followupTypeList);
            ListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }else{

            ListView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            ListView.setLayoutManager(linearLayoutManager);
            ListView.setItemAnimator(new DefaultItemAnimator());
            adapter = new CustomerRecyclerListViewAdapter(getApplicationContext(), customerList, followupTypeList);
            ListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onInitComplete(String response) {
        try {


            if(response != null) {
                JSONObject jsonobject = new JSONObject(response);
                customerJson = jsonobject.getString(Constants.CUSTOMERS);
                // getString throws when a key is absent, so a reply without customers or
                // customerCount jumps to the outer catch, which shows the no-result layout and
                // attaches no adapter.
                countJson   = jsonobject.getString("customerCount");

                if(countJson != null){
                    try {
                        // getString gives the value's text, which is parsed back into an array
                        // whose first object holds customerCount. Example: [{"customerCount":23}]
                        // sets 23, which stops paging at 23 beans. An empty array or a parse error
                        // keeps the previous value, 1000 at first.
                        jsonArrayCount = new JSONArray(countJson);
                        if (jsonArrayCount.length() > 0) {
                            customerCount   = jsonArrayCount.getJSONObject(0).getInt("customerCount");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                if (customerJson != null) {
                    try {
                        jsonArray = new JSONArray(customerJson);

                        // customerList is replaced even when the page is empty; a list shorter
                        // than islast makes the scroll listener restart its scan at 0.
                        customerList = new ArrayList<CustomerBean>();
                        if (jsonArray.length() > 0) {

                            progressbar_loading.setVisibility(View.GONE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);

                                CustomerBean bean = new CustomerBean();
                                // Reads group and state ids as well as every product field, so
                                // each bean object must carry all of them; a missing key ends the
                                // loop through the catch below, and the beans read before it are
                                // kept.
                                bean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                bean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                                bean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                                bean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                bean.setGroup_id(jobj.getInt(CustomerBean.GROUP_ID));
                                bean.setState_id(jobj.getInt(CustomerBean.STATE_ID));
                                bean.setTerritory_id(jobj.getInt(CustomerBean.TERRITORY_ID));
                                bean.setUser_id(jobj.getInt(CustomerBean.USER_ID));
                                bean.setFollowup_type_id(jobj.getInt(CustomerBean.FOLLOWUP_TYPE_ID));
                                bean.setIs_customer(jobj.getInt(CustomerBean.IS_CUSTOMER));
                                bean.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));
                                bean.setOrder_id(jobj.getInt(CustomerBean.ORDER_ID));
                                bean.setIs_today(jobj.getInt(CustomerBean.IS_TODAY));
                                bean.setName(jobj.getString(CustomerBean.NAME));
                                bean.setContact(jobj.getString(CustomerBean.CONTACT));
                                bean.setContact2(jobj.getString(CustomerBean.CONTACT2));
                                bean.setEmail(jobj.getString(CustomerBean.EMAIL));
                                bean.setFirm_name(jobj.getString(CustomerBean.FIRM_NAME));
                                bean.setAddress(jobj.getString(CustomerBean.ADDRESS));
                                bean.setRemark(jobj.getString(CustomerBean.REMARK));
                                bean.setGst_no(jobj.getString(CustomerBean.GST_NO));
                                bean.setFollowup_date(jobj.getString(CustomerBean.FOLLOWUP_DATE));
                                bean.setCreate_date(jobj.getString(CustomerBean.CREATE_DATE));
                                bean.setLandmark(jobj.getString(CustomerBean.LANDMARK));
                                bean.setPincode(jobj.getString(CustomerBean.PINCODE));

                                bean.setPhoto(jobj.getString(CustomerBean.PHOTO));
                                bean.setProducts(jobj.getString(CustomerBean.PRODUCTS));
                                bean.setQtys(jobj.getString(CustomerBean.QTYS));
                                bean.setRemarks(jobj.getString(CustomerBean.REMARKS));
                                bean.setSizes(jobj.getString(CustomerBean.SIZES));

                                bean.setProduct_types(jobj.getString(CustomerBean.PRODUCT_TYPE));
                                bean.setProduct_gsms(jobj.getString(CustomerBean.PRODUCT_GSM));
                                bean.setProduct_widths(jobj.getString(CustomerBean.PRODUCT_WIDTH));
                                bean.setProduct_colors(jobj.getString(CustomerBean.PRODUCT_COLOR));

                                bean.setFollowup_remark(jobj.getString(CustomerBean.FOLLOWUP_REMARK));
                                bean.setFollowup_status(jobj.getString(CustomerBean.FOLLOWUP_STATUS));
                                bean.setFollowup_subject(jobj.getString(CustomerBean.FOLLOWUP_SUBJECT));

                                bean.setProduct_discounts(jobj.getString(CustomerBean.PRODUCT_DISCOUNT));
                                bean.setProduct_prices(jobj.getString(CustomerBean.PRODUCT_PRICE));
                                bean.setProduct_names(jobj.getString(CustomerBean.PRODUCT_NAMES));
                                customerList.add(bean);


                            }
                        } else {
                            noResultLayout.setVisibility(View.VISIBLE);
                            progressbar_loading.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // After a bean parse error, control still reaches the adapter set-up
                        // below, so the beans read before the error are shown.
                        progressbar_loading.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }}
            // Only this callback assigns the static mLayoutManager read by the scroll listener;
            // the adapter holds customerList itself, so onScrollComplete can append to it and
            // notify.
            mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            adapter = new CustomerRecyclerListViewAdapter(getApplicationContext(), customerList, followupTypeList);
            ListView.setLayoutManager(mLayoutManager);
            ListView.setAdapter(adapter);
        }
        catch (JSONException e) {
            // Reached when the reply is not a JSON object or lacks a top-level key; no adapter is
            // attached on this path.
            progressbar_loading.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }



        Log.d("Response", response);

    }

    @Override
    public void onScrollComplete(String response) {
        if(response != null) {
            try {
                JSONObject jsonobject = new JSONObject(response);
                customerJson   = jsonobject.getString(Constants.CUSTOMERS);

                if(customerJson != null){
                    try {
                        jsonArray = new JSONArray(customerJson);
                        if(jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);

                                // checkExist returns true when no bean in the list has the id, so
                                // true here means add.
                                if(checkExist(customerList, jobj.getInt(CustomerBean.CUSTOMER_ID)) ==  true) {

                                    CustomerBean bean = new CustomerBean();
                                    bean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                    bean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                                    bean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                                    bean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                    bean.setTerritory_id(jobj.getInt(CustomerBean.TERRITORY_ID));
                                    bean.setUser_id(jobj.getInt(CustomerBean.USER_ID));
                                    bean.setGroup_id(jobj.getInt(CustomerBean.GROUP_ID));
                                    bean.setState_id(jobj.getInt(CustomerBean.STATE_ID));
                                    bean.setFollowup_type_id(jobj.getInt(CustomerBean.FOLLOWUP_TYPE_ID));
                                    bean.setIs_customer(jobj.getInt(CustomerBean.IS_CUSTOMER));
                                    bean.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));
                                    bean.setOrder_id(jobj.getInt(CustomerBean.ORDER_ID));
                                    bean.setIs_today(jobj.getInt(CustomerBean.IS_TODAY));
                                    bean.setName(jobj.getString(CustomerBean.NAME));
                                    bean.setContact(jobj.getString(CustomerBean.CONTACT));
                                    bean.setContact2(jobj.getString(CustomerBean.CONTACT2));
                                    bean.setEmail(jobj.getString(CustomerBean.EMAIL));
                                    bean.setFirm_name(jobj.getString(CustomerBean.FIRM_NAME));
                                    bean.setAddress(jobj.getString(CustomerBean.ADDRESS));
                                    bean.setRemark(jobj.getString(CustomerBean.REMARK));
                                    bean.setGst_no(jobj.getString(CustomerBean.GST_NO));
                                    bean.setFollowup_date(jobj.getString(CustomerBean.FOLLOWUP_DATE));
                                    bean.setCreate_date(jobj.getString(CustomerBean.CREATE_DATE));
                                    bean.setLandmark(jobj.getString(CustomerBean.LANDMARK));
                                    bean.setPincode(jobj.getString(CustomerBean.PINCODE));

                                    bean.setPhoto(jobj.getString(CustomerBean.PHOTO));
                                    bean.setProducts(jobj.getString(CustomerBean.PRODUCTS));
                                    bean.setQtys(jobj.getString(CustomerBean.QTYS));
                                    bean.setRemarks(jobj.getString(CustomerBean.REMARKS));
                                    bean.setSizes(jobj.getString(CustomerBean.SIZES));

                                    bean.setProduct_types(jobj.getString(CustomerBean.PRODUCT_TYPE));
                                    bean.setProduct_gsms(jobj.getString(CustomerBean.PRODUCT_GSM));
                                    bean.setProduct_widths(jobj.getString(CustomerBean.PRODUCT_WIDTH));
                                    bean.setProduct_colors(jobj.getString(CustomerBean.PRODUCT_COLOR));

                                    bean.setFollowup_remark(jobj.getString(CustomerBean.FOLLOWUP_REMARK));
                                    bean.setFollowup_status(jobj.getString(CustomerBean.FOLLOWUP_STATUS));
                                    bean.setFollowup_subject(jobj.getString(CustomerBean.FOLLOWUP_SUBJECT));
                                    bean.setProduct_discounts(jobj.getString(CustomerBean.PRODUCT_DISCOUNT));
                                    bean.setProduct_prices(jobj.getString(CustomerBean.PRODUCT_PRICE));
                                    bean.setProduct_names(jobj.getString(CustomerBean.PRODUCT_NAMES));

                                    customerList.add(bean);
                                }
                            }
                            // Notifies the last adapter built; only an adapter over customerList
                            // itself (from onInitComplete, loadListCustomer(1) or a search reply)
                            // shows the appended beans.
                            adapter.notifyDataSetChanged();
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.GONE);

                        }else {
                            // An empty page adds nothing, so the no-result layout shows and the
                            // loader is hidden.
                            noResultLayout.setVisibility(View.VISIBLE);
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A bad bean ends the loop; beans added before it stay in customerList,
                        // but the adapter is not notified.
                        loadItemsLayout_recyclerView.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                loadItemsLayout_recyclerView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        }
        Log.d("Response", response);

    }

    /**
     * Linear scan of list for customerId: returns true when the id is absent and false when it is
     * found. It does not stop at the first hit, so each call costs list.size() steps, and a page
     * of m beans on a list of n beans costs about n times m comparisons.
     */
    private Boolean checkExist(ArrayList<CustomerBean> list, int customerId) {
        boolean result = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCustomer_id() ==  customerId) {
                result = false;
            }
        }
        return result;
    }


}
