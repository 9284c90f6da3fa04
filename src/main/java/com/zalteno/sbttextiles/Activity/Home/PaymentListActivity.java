/*
 * Shows a payment-collection list of customers with their order fields, loaded page by page, and
 * lets the action-bar search replace it with server search results. onCreate builds a comma-joined
 * group id string from the user's stored groups and starts a FetchDaoPayment task for offset 0
 * with page size count, passing itself as the listener; onInitComplete turns the customers JSON
 * into CustomerBean rows, reads the server total into customerCount and installs the adapter and
 * the layout manager that the scroll listener reads. As the user scrolls, onScrolled starts
 * ScrollDaoPayment tasks at the current list size, and onScrollComplete appends rows whose
 * customer id is not yet listed. customerList, islast, Limit, customerCount and the footer view's
 * visibility are the state these paths share, and the footer doubles as the flag that one page
 * request is in flight. Search requests go through a Volley queue that is created on first use and
 * stopped in onDestroy.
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
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalteno.sbttextiles.Adapter.PaymentRecyclerListViewAdapter;
import com.zalteno.sbttextiles.DAO.FetchDaoPayment;
import com.zalteno.sbttextiles.DAO.ScrollDaoPayment;
import com.zalteno.sbttextiles.DAO.TaskCompleted;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.GroupBean;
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
 * Implements onInitComplete, which replaces customerList with a first page, and onScrollComplete,
 * which appends to it, from TaskCompleted; both read customer fields with the same JSON keys as
 * the two Volley handlers.
 */
public class PaymentListActivity extends AppCompatActivity implements TaskCompleted{

    /**
     * Rebuilt whenever a whole new list is shown: by onInitComplete, a search response,
     * loadCustomer or loadCustomerOrders. onScrollComplete keeps the current adapter and only
     * calls notifyDataSetChanged on it.
     */
    private PaymentRecyclerListViewAdapter adapter;
    private DataHandler dh;
    /**
     * Supplies the login region and login id sent with every request from this screen.
     */
    private SharedPreference sp;
    private RecyclerView ListView;
    /**
     * customerList is the list the scroll listener scans and onScrollComplete appends to; it is
     * assigned by onInitComplete or a Volley response, not in onCreate. customerchildList holds
     * copied beans that match a local filter.
     */
    private ArrayList<CustomerBean> customerList , customerchildList;
    /**
     * Groups read from DataHandler; only positions 1 onward feed group_concat.
     */
    private ArrayList<GroupBean> mGroupList;
    /**
     * visibleItemCount and pastVisiblesItems are overwritten from mLayoutManager on each
     * onScrolled call.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Static, so it is shared by every instance of this activity; onInitComplete assigns it and
     * onScrolled reads the child count and first visible position from it.
     */
    private static LinearLayoutManager mLayoutManager;
    private DrawerLayout mDrawerLayout;
    /**
     * Swaps the action-bar title when the drawer opens or closes.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    /**
     * Page size sent with the first request and with each scroll request, and the list size at
     * which onScrolled restarts its scan from index 0.
     */
    private int count = 10;
    /**
     * Raw customerCount value from the first response, parsed as a JSON array.
     */
    private String countJson;
    /**
     * progressbar_loading covers the first load; noResultLayout is shown when a response has no
     * rows or fails to parse.
     */
    LinearLayout progressbar_loading , noResultLayout;
    /**
     * Footer shown while a scroll page is loading; onScrolled requests no further page while it is
     * visible, and onScrollComplete hides it again.
     */
    RelativeLayout loadItemsLayout_recyclerView;
    /**
     * Index where onScrolled starts looking for flagged items; it moves to one past the last
     * flagged item found.
     */
    int islast = 0;
    /**
     * Starts true, so scroll events can page before any drag has happened; a drag sets it true
     * again.
     */
    private boolean userScrolled = true;
    /**
     * Offset for the next scroll request, equal to customerList.size() at the moment onScrolled
     * runs.
     */
    private int Limit = 0;
    /**
     * Raw customers value of the last response handled by onInitComplete or onScrollComplete.
     */
    private String customerJson;
    /**
     * Modal progress dialog for loadCustomer; dismissed on success, on a parse failure or on a
     * network error.
     */
    private ProgressDialog Dialog;
    /**
     * Upper bound on the list size for paging. It is a placeholder until onInitComplete reads the
     * server count, and a search sets it to the size of its result.
     */
    private int customerCount = 1000;
    /**
     * Parsed customers array and count array; jsonArray is overwritten by each init and scroll
     * response.
     */
    private JSONArray jsonArray = null, jsonArrayCount = null;
    /**
     * Comma-joined group ids sent with every fetch, scroll and search request; settingGroup builds
     * it once in onCreate by appending, and nothing resets it.
     */
    String group_concat = "";
    /**
     * The screen's one request queue, made at its first request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        // Enables the up arrow; its click reaches onOptionsItemSelected as android.R.id.home and
        // finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Payment Collection");

        sp = new SharedPreference(this);
        ListView = (RecyclerView) findViewById(R.id.ListView);
        progressbar_loading = (LinearLayout) findViewById(R.id.progressbar_loading);
        loadItemsLayout_recyclerView = (RelativeLayout)findViewById(R.id.loadItemsLayout_recyclerView);
        noResultLayout = (LinearLayout)findViewById(R.id.noResultLayout);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mTitle = mDrawerTitle = getTitle();

        dh = new DataHandler(this);
        // The group list must be loaded before settingGroup runs, and group_concat must be built
        // before the first fetch below reads it.
        mGroupList = dh.getUserGroup();
        settingGroup();

        // First page: offset 0 and page size count (10), filtered by group_concat. The list is not
        // filled here; rows appear once onInitComplete handles the response.
        new FetchDaoPayment(this).execute(String.valueOf(sp.getLoginRESION()),String.valueOf(sp.getLoginID()),
                String.valueOf(0),String.valueOf(this.count),group_concat);
        // The spinner stays until onInitComplete hides it, either once rows arrive or together
        // with showing the no-result view.
        progressbar_loading.setVisibility(View.VISIBLE);

        implementScrollListener();

        // mTitle and mDrawerTitle both hold getTitle() from above, so both callbacks set the same
        // text; invalidateOptionsMenu rebuilds the menu, which runs onCreateOptionsMenu again and
        // re-attaches the search listeners.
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

        // Registers the toggle so the open and close callbacks above fire.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }

    /**
     * Appends the id of each group from index 1 on, each followed by a comma. Example: ids 3, 5, 8
     * at positions 0 to 2 give "5,8,", and with one group or none the string is left unchanged. It
     * is called once from onCreate, because a second call would append the same ids again.
     */
    private void settingGroup() {

        for (int i = 1; i < mGroupList.size(); i++) {

            group_concat += String.valueOf(mGroupList.get(i).getId()) + ",";
        }
    }

    /**
     * Pages the list from scroll events: a drag arms userScrolled, and each onScrolled looks for
     * flagged items before deciding whether to fetch the next page.
     */
    private void implementScrollListener() {
        ListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This fires when the user starts dragging the list.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Number of attached child views and index of the first visible row, read from the
                // layout manager installed by onInitComplete.
                visibleItemCount = mLayoutManager.getChildCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if ((visibleItemCount + pastVisiblesItems) > 20) {

                }
                // While the list holds exactly one page (count items), the scan restarts from 0,
                // so every scroll event finds the same flagged item again. No further request for
                // offset 10 goes out while the footer shows that page still loading.
                if(customerList.size() == count){
                    islast = 0;
                }

                // Captured before the scan so the offset sent below equals the number of rows
                // already held; with 10 rows the next request asks for rows from offset 10.
                Limit = customerList.size();
                int flag = 0;

                // Scans from islast to the end; each item whose getPositionlast() is 1 moves
                // islast past itself and sets flag. Example: 20 rows with row 19 flagged and
                // islast 10 give islast 20 and flag 1; the next scan of those 20 rows starts at
                // 20, finds nothing and sends no request.
                for(int i = islast; i < customerList.size(); i++){

                    if(customerList.get(i).getPositionlast() == 1){
                        islast = i+1;
                        flag = 1;
                    }
                }

                // A further page is requested only when this scan found a flagged item, no page is
                // loading and the list is still below customerCount. customerCount stays 1000 until
                // the first response supplies the server total, and a search sets it to its own
                // size. The offset sent is Limit, the current list size, and the page size is count.
                if (userScrolled && (flag == 1) && (customerList.size() < customerCount)
                        && loadItemsLayout_recyclerView.getVisibility() != View.VISIBLE) {
                    // The footer is shown before the task starts, so a scroll event that arrives
                    // before the response sees it and does not send a duplicate request.
                    loadItemsLayout_recyclerView.setVisibility(View.VISIBLE);
                    new ScrollDaoPayment(PaymentListActivity.this).execute(sp.getLoginRESION(),
                            String.valueOf(sp.getLoginID()),String.valueOf(Limit),String.valueOf(count),group_concat);
                }
            }
        });
    }

    private void searchCustomerQuery(final String query) {

        // Sends a server search on every text change, cancelling the one still pending. Each
        // response replaces customerList and the adapter and holds every match, so scrolling then
        // pages no further.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_CUSTOMERS_ORDER_SEARCH, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonobject;
                JSONArray jsonArrayCustomer;
                try {
                    if(response != null){
                        jsonobject = new JSONObject(response);
                        // The list is replaced before parsing, so a JSONException partway through
                        // leaves customerList holding only the rows parsed so far while the list
                        // view keeps its previous adapter.
                        customerList = new ArrayList<>();
                        // getString throws JSONException when the customers key is absent, which
                        // lands in the catch below.
                        String customerJson = jsonobject.getString(Constants.CUSTOMERS);
                        jsonArrayCustomer = new JSONArray(customerJson);
                        CustomerBean customerBean;
                        for (int i = 0; i < jsonArrayCustomer.length(); i++) {
                            JSONObject jobj = jsonArrayCustomer.getJSONObject(i);
                            customerBean = new CustomerBean();
                            // Every key read here must be present; getInt and getString throw on a
                            // missing key, so one incomplete row ends the whole parse.
                            customerBean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                            customerBean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                            customerBean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                            customerBean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                            customerBean.setUser_id(jobj.getInt(CustomerBean.USER_ID));
                            customerBean.setFollowup_type_id(jobj.getInt(CustomerBean.FOLLOWUP_TYPE_ID));
                            customerBean.setIs_customer(jobj.getInt(CustomerBean.IS_CUSTOMER));
                            customerBean.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));
                            customerBean.setName(jobj.getString(CustomerBean.NAME));
                            customerBean.setContact(jobj.getString(CustomerBean.CONTACT));
                            customerBean.setContact2(jobj.getString(CustomerBean.CONTACT2));
                            customerBean.setEmail(jobj.getString(CustomerBean.EMAIL));
                            customerBean.setFirm_name(jobj.getString(CustomerBean.FIRM_NAME));
                            customerBean.setAddress(jobj.getString(CustomerBean.ADDRESS));
                            customerBean.setRemark(jobj.getString(CustomerBean.REMARK));
                            customerBean.setGst_no(jobj.getString(CustomerBean.GST_NO));
                            customerBean.setFollowup_date(jobj.getString(CustomerBean.FOLLOWUP_DATE));
                            customerBean.setLandmark(jobj.getString(CustomerBean.LANDMARK));
                            customerBean.setPincode(jobj.getString(CustomerBean.PINCODE));
                            customerBean.setPhoto(jobj.getString(CustomerBean.PHOTO));

                            customerBean.setOrder_ids(jobj.getString(CustomerBean.ORDER_IDS));
                            customerBean.setIs_paid(jobj.getString(CustomerBean.IS_PAID));
                            customerBean.setIs_aproved(jobj.getString(CustomerBean.IS_APPROVED));
                            customerBean.setIs_completed(jobj.getString(CustomerBean.IS_COMPLETED));
                            customerBean.setExpected_delivery_date(jobj.getString(CustomerBean.EXPECTED_DELIVERY_DATE));
                            customerBean.setStart_date(jobj.getString(CustomerBean.START_DATE));
                            customerBean.setEnd_date(jobj.getString(CustomerBean.END_DATE));
                            customerBean.setDispatch_no(jobj.getString(CustomerBean.DISPATCH_NO));

                            customerList.add(customerBean);
                        }

                        // A new layout manager and adapter are installed for the search result.
                        // The local mLayoutManager shadows the field, so the static one read by
                        // onScrolled stays the one set by onInitComplete.
                        ListView.setHasFixedSize(true);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        ListView.setLayoutManager(mLayoutManager);
                        ListView.setItemAnimator(new DefaultItemAnimator());
                        adapter = new PaymentRecyclerListViewAdapter(getApplicationContext(), customerList);
                        ListView.setAdapter(adapter);
                        customerCount = customerList.size();

                    }else{
                        // Only a null response reaches this branch; the spinner is hidden and the
                        // list is left as it was.
                        progressbar_loading.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    progressbar_loading.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                Log.d("Response",response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar_loading.setVisibility(View.GONE);
                // Any Volley error, including a timeout or a server error, shows this same
                // message.
                Toast.makeText(getApplicationContext(),"Kindly Connect Internet Connection!",Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Form fields: login region, login id, the query text and the same group filter
                // the paging requests use.
                Map<String,String> params = new HashMap<>();
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                params.put(Constants.QUERY,query);
                params.put("group_concat", group_concat);
                return params;
            }
        };

        // The request is POSTed with the form fields from getParams.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());

        // Sets a 15000 ms timeout with Volley's default retry count, 0, so the search is not
        // retried.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        stringRequest.setTag("search");
        // Cancelling every request tagged search before adding this one keeps only the newest
        // query outstanding, so a slow earlier reply cannot overwrite newer results.
        requestQueue.cancelAll("search");
        requestQueue.add(stringRequest);
    }

    /**
     * Filters the loaded customerList locally, without a server call; a row matches when the
     * keyword occurs, ignoring case, in its name, contact or firm name. Each match is copied field
     * by field into a new CustomerBean, so customerchildList never shares beans with customerList.
     */
    private void loadCustomerOrders(String keyword) {

        customerchildList = new ArrayList<>();
        for(int i = 0; i < customerList.size(); i++){
            // Keyword and fields are both lower-cased before the substring test, so the keyword
            // "MART" matches the firm name "Cotton Mart".
            if(customerList.get(i).getName().toLowerCase().contains(keyword.toLowerCase())
                    || customerList.get(i).getContact().toLowerCase().contains(keyword.toLowerCase())
                    || customerList.get(i).getFirm_name().toLowerCase().contains(keyword.toLowerCase())
                    ){

                CustomerBean b = new CustomerBean();
                b.setCustomer_id(customerList.get(i).getCustomer_id());
                b.setFirm_type_id(customerList.get(i).getFirm_type_id());
                b.setCity_id(customerList.get(i).getCity_id());
                b.setRegion_id(customerList.get(i).getRegion_id());
                b.setUser_id(customerList.get(i).getUser_id());
                b.setFollowup_type_id(customerList.get(i).getFollowup_type_id());
                b.setIs_customer(customerList.get(i).getIs_customer());
                b.setIs_active(customerList.get(i).getIs_active());
                b.setName(customerList.get(i).getName());
                b.setContact(customerList.get(i).getContact());
                b.setContact2(customerList.get(i).getContact2());
                b.setEmail(customerList.get(i).getEmail());
                b.setFirm_name(customerList.get(i).getFirm_name());
                b.setAddress(customerList.get(i).getAddress());
                b.setRemark(customerList.get(i).getRemark());
                b.setGst_no(customerList.get(i).getGst_no());
                b.setFollowup_date(customerList.get(i).getFollowup_date());
                b.setLandmark(customerList.get(i).getLandmark());
                b.setPincode(customerList.get(i).getPincode());
                b.setPhoto(customerList.get(i).getPhoto());

                b.setOrder_ids(customerList.get(i).getOrder_ids());
                b.setIs_paid(customerList.get(i).getIs_paid());
                b.setIs_aproved(customerList.get(i).getIs_aproved());
                b.setIs_completed(customerList.get(i).getIs_completed());
                b.setExpected_delivery_date(customerList.get(i).getExpected_delivery_date());
                b.setStart_date(customerList.get(i).getStart_date());
                b.setEnd_date(customerList.get(i).getEnd_date());
                b.setDispatch_no(customerList.get(i).getDispatch_no());

                customerchildList.add(b);

            }
        }

        // Shows the filtered copies through a new adapter; customerList itself is untouched, so
        // the paging checks still count the full list.
        ListView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ListView.setLayoutManager(mLayoutManager);
        ListView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PaymentRecyclerListViewAdapter(getApplicationContext(), customerchildList);
        ListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads customers with their order fields in one POST, with no paging or group filter, behind
     * a modal progress dialog. It replaces customerList and the adapter but leaves customerCount,
     * islast and Limit as they were.
     */
    private void loadCustomer() {

        this.Dialog = new ProgressDialog(this);
        this.Dialog.setMessage("Load....");
        this.Dialog.show();
        // Touches outside the dialog do not dismiss it, so it stays up until the response, a parse
        // failure or an error dismisses it.
        this.Dialog.setCanceledOnTouchOutside(false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_CUSTOMERS_ORDER, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                JSONObject jsonobject;
                JSONArray jsonArrayCustomer;
                try {
                    if(response != null){
                        // Dismissed before parsing, so a parse failure further on still leaves the
                        // dialog closed.
                        Dialog.dismiss();
                        jsonobject = new JSONObject(response);
                        customerList = new ArrayList<>();
                        String customerJson = jsonobject.getString(Constants.CUSTOMERS);
                        jsonArrayCustomer = new JSONArray(customerJson);
                        CustomerBean customerBean;
                        for (int i = 0; i < jsonArrayCustomer.length(); i++) {
                            JSONObject jobj = jsonArrayCustomer.getJSONObject(i);
                            customerBean = new CustomerBean();
                            customerBean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                            customerBean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                            customerBean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                            customerBean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                            customerBean.setUser_id(jobj.getInt(CustomerBean.USER_ID));
                            customerBean.setFollowup_type_id(jobj.getInt(CustomerBean.FOLLOWUP_TYPE_ID));
                            customerBean.setIs_customer(jobj.getInt(CustomerBean.IS_CUSTOMER));
                            customerBean.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));
                            customerBean.setName(jobj.getString(CustomerBean.NAME));
                            customerBean.setContact(jobj.getString(CustomerBean.CONTACT));
                            customerBean.setContact2(jobj.getString(CustomerBean.CONTACT2));
                            customerBean.setEmail(jobj.getString(CustomerBean.EMAIL));
                            customerBean.setFirm_name(jobj.getString(CustomerBean.FIRM_NAME));
                            customerBean.setAddress(jobj.getString(CustomerBean.ADDRESS));
                            customerBean.setRemark(jobj.getString(CustomerBean.REMARK));
                            customerBean.setGst_no(jobj.getString(CustomerBean.GST_NO));
                            customerBean.setFollowup_date(jobj.getString(CustomerBean.FOLLOWUP_DATE));
                            customerBean.setLandmark(jobj.getString(CustomerBean.LANDMARK));
                            customerBean.setPincode(jobj.getString(CustomerBean.PINCODE));
                            customerBean.setPhoto(jobj.getString(CustomerBean.PHOTO));

                            customerBean.setOrder_ids(jobj.getString(CustomerBean.ORDER_IDS));
                            customerBean.setIs_paid(jobj.getString(CustomerBean.IS_PAID));
                            customerBean.setIs_aproved(jobj.getString(CustomerBean.IS_APPROVED));
                            customerBean.setIs_completed(jobj.getString(CustomerBean.IS_COMPLETED));
                            customerBean.setExpected_delivery_date(jobj.getString(CustomerBean.EXPECTED_DELIVERY_DATE));
                            customerBean.setStart_date(jobj.getString(CustomerBean.START_DATE));
                            customerBean.setEnd_date(jobj.getString(CustomerBean.END_DATE));
                            customerBean.setDispatch_no(jobj.getString(CustomerBean.DISPATCH_NO));

                            customerList.add(customerBean);
                        }

                        // Drops any earlier filtered result.
                        customerchildList = new ArrayList<>();
                        ListView.setHasFixedSize(true);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        ListView.setLayoutManager(mLayoutManager);
                        ListView.setItemAnimator(new DefaultItemAnimator());
                        // The adapter shows the full list just parsed.
                        adapter = new PaymentRecyclerListViewAdapter(getApplicationContext(), customerList);
                        ListView.setAdapter(adapter);

                    }
                } catch (JSONException e) {
                    Dialog.dismiss();
                    e.printStackTrace();
                }
                Log.d("Response",response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Dialog.dismiss();
                Toast.makeText(getApplicationContext(),"Kindly Connect Internet Connection!",Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Only login region and login id are sent, with no offset, page size or group
                // filter.
                Map<String,String> params = new HashMap<>();
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());

        // Same 15000 ms timeout setup as the search, but this request has no tag, so
        // cancelAll("search") does not touch it.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes the screen; the item is still passed to
            // super afterwards.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates menu_splash and wires its search item; each invalidateOptionsMenu from the
        // drawer toggle runs this method again and attaches fresh listeners.
        getMenuInflater().inflate(R.menu.menu_splash, menu);

        final MenuItem searchViewItem = menu.findItem(R.id.search);

        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);

        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override

            public boolean onQueryTextSubmit(String query) {

                // Submitting only hides the keyboard by clearing focus, and returning true marks
                // the submit as handled; the search itself already ran on each text change.
                searchViewAndroidActionBar.clearFocus();

                return true;

            }

            @Override

            public boolean onQueryTextChange(String newText) {
                // Each text change, including clearing the field, sends a server search through
                // searchCustomerQuery; returning false leaves the default handling to SearchView.
                searchCustomerQuery(String.valueOf(newText));
                return false;
            }

        });

        // Both callbacks return true, letting the search view expand and collapse; collapsing does
        // not reload the paged list, so the last search result stays on screen.
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.search),

                new MenuItemCompat.OnActionExpandListener() {

                    @Override

                    public boolean onMenuItemActionExpand(MenuItem item) {

                        return true;

                    }

                    @Override

                    public boolean onMenuItemActionCollapse(MenuItem item) {

                        return true;

                    }
                });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the first page: reads the server total into customerCount, replaces customerList
     * with the parsed rows, and installs the adapter and the layout manager that onScrolled then
     * pages with.
     */
    @Override
    public void onInitComplete(String response) {

        try {
            JSONObject jsonobject;
            if(response != null){
                jsonobject = new JSONObject(response);
                // Both keys are read before any parsing, so a response lacking either one jumps
                // straight to the outer catch and no adapter is installed.
                customerJson = jsonobject.getString(Constants.CUSTOMERS);
                countJson = jsonobject.getString("customerCount");

                if(countJson != null){
                    try {

                        // customerCount arrives as a JSON array whose first object carries the
                        // total. Example: [{"customerCount":37}] sets customerCount to 37, so
                        // paging stops once 37 rows are held; an empty array or a parse failure
                        // keeps the previous value, initially 1000.
                        jsonArrayCount = new JSONArray(countJson);

                        if(jsonArrayCount.length() > 0){
                            customerCount = jsonArrayCount.getJSONObject(0).getInt("customerCount");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if(customerJson != null){
                    try {

                        jsonArray = new JSONArray(customerJson);
                        // A new list is made before parsing, so rows from any earlier list are
                        // dropped.
                        customerList = new ArrayList<>();

                        if(jsonArray.length() > 0){
                            // The spinner is hidden as soon as rows exist, before they are parsed.
                            progressbar_loading.setVisibility(View.GONE);
                            CustomerBean customerBean;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                customerBean = new CustomerBean();
                                customerBean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                customerBean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                customerBean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                                customerBean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                                customerBean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                customerBean.setUser_id(jobj.getInt(CustomerBean.USER_ID));
                                customerBean.setFollowup_type_id(jobj.getInt(CustomerBean.FOLLOWUP_TYPE_ID));
                                customerBean.setIs_customer(jobj.getInt(CustomerBean.IS_CUSTOMER));
                                customerBean.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));
                                customerBean.setName(jobj.getString(CustomerBean.NAME));
                                customerBean.setContact(jobj.getString(CustomerBean.CONTACT));
                                customerBean.setContact2(jobj.getString(CustomerBean.CONTACT2));
                                customerBean.setEmail(jobj.getString(CustomerBean.EMAIL));
                                customerBean.setFirm_name(jobj.getString(CustomerBean.FIRM_NAME));
                                customerBean.setAddress(jobj.getString(CustomerBean.ADDRESS));
                                customerBean.setRemark(jobj.getString(CustomerBean.REMARK));
                                customerBean.setGst_no(jobj.getString(CustomerBean.GST_NO));
                                customerBean.setFollowup_date(jobj.getString(CustomerBean.FOLLOWUP_DATE));
                                customerBean.setLandmark(jobj.getString(CustomerBean.LANDMARK));
                                customerBean.setPincode(jobj.getString(CustomerBean.PINCODE));
                                customerBean.setPhoto(jobj.getString(CustomerBean.PHOTO));

                                customerBean.setOrder_ids(jobj.getString(CustomerBean.ORDER_IDS));
                                customerBean.setIs_paid(jobj.getString(CustomerBean.IS_PAID));
                                customerBean.setIs_aproved(jobj.getString(CustomerBean.IS_APPROVED));
                                customerBean.setIs_completed(jobj.getString(CustomerBean.IS_COMPLETED));
                                customerBean.setExpected_delivery_date(jobj.getString(CustomerBean.EXPECTED_DELIVERY_DATE));
                                customerBean.setStart_date(jobj.getString(CustomerBean.START_DATE));
                                customerBean.setEnd_date(jobj.getString(CustomerBean.END_DATE));
                                customerBean.setDispatch_no(jobj.getString(CustomerBean.DISPATCH_NO));

                                customerList.add(customerBean);
                            }
                        }else{
                            // An empty customers array shows the no-result view; the adapter below
                            // is still installed over the empty list.
                            noResultLayout.setVisibility(View.VISIBLE);
                            progressbar_loading.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        progressbar_loading.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }

            }

            // Runs after both inner blocks, including when one of them caught an exception; it
            // assigns the static layout manager that onScrolled reads, together with an adapter
            // over customerList.
            mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            adapter = new PaymentRecyclerListViewAdapter(getApplicationContext(), customerList);
            ListView.setLayoutManager(mLayoutManager);
            ListView.setAdapter(adapter);

        } catch (JSONException e) {
            // Reached when the response is not a JSON object or lacks the customers or
            // customerCount key.
            progressbar_loading.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }

        Log.d("Response",response);
    }

    /**
     * Handles a scroll page: appends each returned customer whose id is not yet in customerList,
     * refreshes the current adapter and hides the footer so onScrolled may request again.
     */
    @Override
    public void onScrollComplete(String response) {

        if(response != null){
            try {
                JSONObject jsonobject = new JSONObject(response);
                // A missing customers key goes to the outer catch, which also hides the footer.
                customerJson = jsonobject.getString(Constants.CUSTOMERS);

                if(customerJson != null){
                    try {

                        jsonArray = new JSONArray(customerJson);

                        // An empty page shows the no-result view over the existing rows and hides
                        // the footer; nothing is added, so Limit and the offset of the next
                        // request stay the same.
                        if(jsonArray.length() > 0){

                            CustomerBean customerBean;

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jobj = jsonArray.getJSONObject(i);

                                // checkExist returns true for an id not yet listed. Example: with
                                // ids 1 to 10 held and a page of ids 9 to 18, ids 9 and 10 are
                                // skipped and 8 rows are added, so the next offset is 18.
                                if(checkExist(customerList,jobj.getInt(CustomerBean.CUSTOMER_ID))){
                                    customerBean = new CustomerBean();
                                    customerBean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                    customerBean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                                    customerBean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                                    customerBean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                    customerBean.setUser_id(jobj.getInt(CustomerBean.USER_ID));
                                    customerBean.setFollowup_type_id(jobj.getInt(CustomerBean.FOLLOWUP_TYPE_ID));
                                    customerBean.setIs_customer(jobj.getInt(CustomerBean.IS_CUSTOMER));
                                    customerBean.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));
                                    customerBean.setName(jobj.getString(CustomerBean.NAME));
                                    customerBean.setContact(jobj.getString(CustomerBean.CONTACT));
                                    customerBean.setContact2(jobj.getString(CustomerBean.CONTACT2));
                                    customerBean.setEmail(jobj.getString(CustomerBean.EMAIL));
                                    customerBean.setFirm_name(jobj.getString(CustomerBean.FIRM_NAME));
                                    customerBean.setAddress(jobj.getString(CustomerBean.ADDRESS));
                                    customerBean.setRemark(jobj.getString(CustomerBean.REMARK));
                                    customerBean.setGst_no(jobj.getString(CustomerBean.GST_NO));
                                    customerBean.setFollowup_date(jobj.getString(CustomerBean.FOLLOWUP_DATE));
                                    customerBean.setLandmark(jobj.getString(CustomerBean.LANDMARK));
                                    customerBean.setPincode(jobj.getString(CustomerBean.PINCODE));
                                    customerBean.setPhoto(jobj.getString(CustomerBean.PHOTO));

                                    customerBean.setOrder_ids(jobj.getString(CustomerBean.ORDER_IDS));
                                    customerBean.setIs_paid(jobj.getString(CustomerBean.IS_PAID));
                                    customerBean.setIs_aproved(jobj.getString(CustomerBean.IS_APPROVED));
                                    customerBean.setIs_completed(jobj.getString(CustomerBean.IS_COMPLETED));
                                    customerBean.setExpected_delivery_date(jobj.getString(CustomerBean.EXPECTED_DELIVERY_DATE));
                                    customerBean.setStart_date(jobj.getString(CustomerBean.START_DATE));
                                    customerBean.setEnd_date(jobj.getString(CustomerBean.END_DATE));
                                    customerBean.setDispatch_no(jobj.getString(CustomerBean.DISPATCH_NO));

                                    customerList.add(customerBean);
                                }

                            }
                            // Refreshes whichever adapter is current; the new rows were added to
                            // customerList in place.
                            adapter.notifyDataSetChanged();
                            // Hiding the footer is what allows onScrolled to send the next page
                            // request.
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.GONE);
                        }else{

                            noResultLayout.setVisibility(View.VISIBLE);
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        // A malformed customers array still hides the footer, so paging is not
                        // left blocked behind it.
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

        Log.d("Response",response);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only once a search or loadCustomer has run; stopping it ends its
        // dispatcher threads together with the screen.
        if (requestQueue != null) requestQueue.stop();
    }

    // Returns true when no customer in the list has the given id
    private Boolean checkExist(ArrayList<CustomerBean> list, int customer_id) {
        // Scans the whole list with no early exit, so each call costs list.size() comparisons; a
        // 10-row page checked against 20 held rows costs 200.
        Boolean result = true;
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).getCustomer_id() == customer_id){
                result  =  false;
            }
        }
        return result;
    }

}
