/*
 * Shows a scrolling list of customer orders for the logged-in user, loaded page by page, with a
 * search box in the action bar. onCreate joins the user's group ids into group_concat and starts
 * FetchDaoOrder for the first page of count rows. onInitComplete parses a reply into customerList,
 * reads the server total into customerCount and attaches the adapter. The scroll listener asks
 * ScrollDaoOrder for the next page once a row marked as last is reached, and onScrollComplete
 * appends only customers whose id is not yet held. Each change to the search text posts the query
 * through Volley and replaces customerList and the adapter with the matches; the scroll listener
 * reads customerList, so it relies on a reply having set that list first.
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
import com.zalteno.sbttextiles.Adapter.OrderRecyclerListViewAdapter;
import com.zalteno.sbttextiles.DAO.FetchDaoOrder;
import com.zalteno.sbttextiles.DAO.ScrollDaoOrder;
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

public class OrderActivity extends AppCompatActivity implements TaskCompleted {
    /**
     * Layout manager that onInitComplete attaches to the list and that onScrolled queries. Being
     * static, it is shared by every instance of this screen, and each onCreate replaces it.
     */
    private static LinearLayoutManager mLayoutManager;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Both titles are set to the activity title in onCreate; the drawer callbacks put one or the
     * other back when the drawer opens or closes.
     */
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    /**
     * Progress dialog shown while loadCustomer waits; its reply and error listeners dismiss it.
     */
    private ProgressDialog Dialog;
    /**
     * Rows the list shows. onInitComplete and each search reply swap in a new list,
     * onScrollComplete appends to the current one, and the paging scan and checkExist read it.
     */
    private ArrayList<CustomerBean> customerList;
    /**
     * Filtered copies built by loadCustomerOrders; loadCustomer only resets it to an empty list.
     */
    private ArrayList<CustomerBean> customerchildList;
    private SharedPreference sp;
    /**
     * The list view; the first-page, search and filter paths each set an adapter and layout
     * manager on it.
     */
    private RecyclerView ListView;
    /**
     * Footer shown while a next page is loading. Its visibility is the flag that stops a second
     * page request from going out before the first returns.
     */
    RelativeLayout loadItemsLayout_recyclerView;
    /**
     * Spinner shown from onCreate until the first-page reply is handled; hidden on error or when
     * no rows come back.
     */
    LinearLayout progressbar_loading;
    private OrderRecyclerListViewAdapter adapter;
    /**
     * visibleItemCount and pastVisiblesItems are refreshed on each scroll event; paging itself is
     * decided by the marker scan in onScrolled.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Page size: the first request asks for count rows from offset 0, and each scroll request asks
     * for count more.
     */
    private int count = 10;
    /**
     * Index from which onScrolled resumes its scan for rows flagged with getPositionlast() equal
     * to 1.
     */
    int islast = 0;
    /**
     * Shown when the first page is empty or fails to parse, and when a scroll page is empty or
     * fails.
     */
    LinearLayout noResultLayout;
    /**
     * Starts true and is only ever set to true in this class, so the load gate in onScrolled does
     * not depend on it.
     */
    private boolean userScrolled = true;
    /**
     * Offset for the next page request: the list size at the scroll event that sends it.
     */
    private int Limit = 0;
    /**
     * Upper bound on rows to page in; the scroll listener stops requesting once customerList
     * reaches it.
     */
    private int customerCount = 1000;
    /**
     * Parts of the latest first-page or scroll reply kept as fields; the customer text is
     * re-parsed into jsonArray and the count text into jsonArrayCount.
     */
    private String customerJson;
    private String countJson;
    private JSONArray jsonArray = null;
    private JSONArray jsonArrayCount = null;
    /**
     * Comma-terminated list of group ids sent with every page and search request; built once by
     * settingGroup.
     */
    String group_concat = "";
    /**
     * Local data store that supplies the user's groups for settingGroup.
     */
    private DataHandler dh;
    private ArrayList<GroupBean> mGroupList;
    /**
     * The screen's one request queue, made at its first request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Shows the up arrow; onOptionsItemSelected finishes the screen when it is tapped.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Order");
        sp = new SharedPreference(OrderActivity.this);
        ListView = (RecyclerView) findViewById(R.id.ListView);
        progressbar_loading = (LinearLayout) findViewById(R.id.progressbar_loading);
        loadItemsLayout_recyclerView=(RelativeLayout) findViewById(R.id.loadItemsLayout_recyclerView);
        noResultLayout = (LinearLayout) findViewById(R.id.noResultLayout);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerTitle = mTitle = getTitle();
        // Vertical and not reversed. This shared instance only drives the list once onInitComplete
        // attaches it.
        mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        dh = new DataHandler(this);
        // Groups must be read and joined before the fetch below, since group_concat is one of its
        // arguments.
        mGroupList = dh.getUserGroup();
        settingGroup();
        // Arguments in order: region, login id, offset 0, page size count and the group id list.
        new FetchDaoOrder(this).execute(String.valueOf(sp.getLoginRESION()),String.valueOf(sp.getLoginID()),String.valueOf(0),String.valueOf(count),group_concat);
        // The spinner stays up until onInitComplete handles the reply.
        progressbar_loading.setVisibility(View.VISIBLE);
        // The listener is added before any rows exist; onScrolled reads customerList, which
        // onInitComplete sets.
        implementScrollListener();
        // The accessibility strings for opening and closing the drawer both use the app name.
        mDrawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                R.string.app_name,
                R.string.app_name) {
            // Restores the activity title and rebuilds the menu, which runs onCreateOptionsMenu
            // again and re-attaches the search listeners.
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }

            // Shows the drawer title; both titles hold the same text here, so the visible title
            // does not change.
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }
    /**
     * Appends each group id and a comma to group_concat, starting at index 1 so the first group in
     * the list is not included. For groups with ids 3, 5 and 7 in that order the result is "5,7,".
     * An empty or one-item list leaves it empty. Each call appends, so a second call would add the
     * ids again.
     */
    private void settingGroup(){
        for(int i=1;i<mGroupList.size();i++){
            group_concat+=String.valueOf(mGroupList.get(i).getId())+",";
        }
    }
    /**
     * Paging rule: each scroll event scans customerList from islast for rows whose
     * getPositionlast() is 1. islast moves just past the last such row, and a found row sets flag.
     * A further page is requested only when flag is 1, fewer than customerCount rows are held and
     * no page is still loading.
     * For example, with 10 rows and the marker at index 9, islast becomes 10 and the request asks
     * for offset 10 with page size 10.
     */
    private void implementScrollListener() {
        // Registered once in onCreate; the listener moves islast and Limit and reads
        // customerCount, which the reply handlers set.
        ListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag marks the list as moved by the user.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // These counts come from mLayoutManager, which reflects the list only after
                // onInitComplete has attached it.
                visibleItemCount = mLayoutManager.getChildCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if ((visibleItemCount + pastVisiblesItems) > (20)) {
                }

                // While exactly one page of count rows is held, the scan restarts from index 0 on
                // every scroll event. The first page's marker is then found again each time, so no
                // request goes out while the footer shows a page still loading.
                if (customerList.size() == count)
                    islast = 0;
                // Captured before the scan, so the request offset is the number of rows already
                // held; 20 rows give offset 20.
                Limit = customerList.size();
                int i;
                int flag = 0;
                // Scans forward from islast; with several flagged rows, islast ends just past the
                // last one. If none is found from islast onward, flag stays 0 and no request is
                // made.
                for (i = islast; i < customerList.size(); i++) {
                    if (customerList.get(i).getPositionlast() == 1) {
                        islast = i + 1;
                        flag = 1;
                    }
                }
                // A visible footer means a page is still loading, so the request is skipped.
                if (userScrolled && flag == 1 && loadItemsLayout_recyclerView.getVisibility() != View.VISIBLE) {
                    // customerCount holds 1000 until onInitComplete reads the server total, or a
                    // search sets it to its own size. Loading stops once the list reaches that total.
                    if (customerList.size() < customerCount) {
                        // The footer is shown before the request so later scroll events see a load
                        // in flight; onScrollComplete hides it again.
                        loadItemsLayout_recyclerView.setVisibility(View.VISIBLE);
                        // Same argument order as the first fetch: region, login id, offset Limit,
                        // page size count and the group ids.
                        new ScrollDaoOrder(OrderActivity.this).execute(sp.getLoginRESION(), String.valueOf(sp.getLoginID()), String.valueOf(Limit), String.valueOf(count),group_concat);
                    }
                }
            }
        });
    }
    /**
     * Filters customerList in memory and shows the matches with a fresh adapter and layout
     * manager. A row matches when its name, contact or firm name contains the query, compared in
     * lower case on both sides; an empty query matches every row.
     */
    private void loadCustomerOrders(String query) {
        customerchildList = new ArrayList<CustomerBean>();
        CustomerBean c = null;
        for (int i = 0; i < customerList.size(); i++) {
            // For example, query "98" matches a row whose contact is "9876500000", whatever its
            // name and firm name hold.
            if ((customerList.get(i).getName().toLowerCase().contains(query.toLowerCase())) || (customerList.get(i).getContact().toLowerCase().contains(query.toLowerCase()))
                    || (customerList.get(i).getFirm_name().toLowerCase().contains(query.toLowerCase()))) {
                // Each match is copied into a new CustomerBean, 28 fields by hand; latitude and
                // longitude are not among them.
                c = new CustomerBean();
                c.setCustomer_id(customerList.get(i).getCustomer_id());
                c.setFirm_type_id(customerList.get(i).getFirm_type_id());
                c.setCity_id(customerList.get(i).getCity_id());
                c.setRegion_id(customerList.get(i).getRegion_id());
                c.setUser_id(customerList.get(i).getUser_id());
                c.setFollowup_type_id(customerList.get(i).getFollowup_type_id());
                c.setIs_customer(customerList.get(i).getIs_customer());
                c.setIs_active(customerList.get(i).getIs_active());
                c.setName(customerList.get(i).getName());
                c.setContact(customerList.get(i).getContact());
                c.setContact2(customerList.get(i).getContact2());
                c.setEmail(customerList.get(i).getEmail());
                c.setFirm_name(customerList.get(i).getFirm_name());
                c.setAddress(customerList.get(i).getAddress());
                c.setRemark(customerList.get(i).getRemark());
                c.setGst_no(customerList.get(i).getGst_no());
                c.setFollowup_date(customerList.get(i).getFollowup_date());
                c.setLandmark(customerList.get(i).getLandmark());
                c.setPincode(customerList.get(i).getPincode());
                c.setPhoto(customerList.get(i).getPhoto());
                c.setOrder_ids(customerList.get(i).getOrder_ids());
                c.setIs_paid(customerList.get(i).getIs_paid());
                c.setIs_aproved(customerList.get(i).getIs_aproved());
                c.setIs_completed(customerList.get(i).getIs_completed());
                c.setExpected_delivery_date(customerList.get(i).getExpected_delivery_date());
                c.setStart_date(customerList.get(i).getStart_date());
                c.setEnd_date(customerList.get(i).getEnd_date());
                c.setDispatch_no(customerList.get(i).getDispatch_no());
                customerchildList.add(c);
            }
        }

        // The filtered list gets its own adapter while customerList itself is unchanged, so the
        // paging scan still reads the unfiltered rows.
        ListView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ListView.setLayoutManager(linearLayoutManager);
        ListView.setItemAnimator(new DefaultItemAnimator());
        adapter = new OrderRecyclerListViewAdapter(getApplicationContext(), customerchildList, this);
        ListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * Posts the region and login id to the order endpoint under a modal progress dialog, then
     * rebuilds customerList from the whole reply and shows it with a new adapter. No offset or
     * page size is sent, and customerCount is left unchanged.
     */
    private void loadCustomer() {
        Dialog = new ProgressDialog(OrderActivity.this);
        Dialog.setMessage("Load....");
        Dialog.show();
        // The dialog is shown before the request is queued, and cannot be closed by tapping
        // outside it.
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrl.GET_CUSTOMERS_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonobject;
                        if (response != null) {
                            try {
                                // Dismissed before parsing, so the dialog closes whether or not
                                // the JSON is valid.
                                Dialog.dismiss();
                                jsonobject = new JSONObject(response);
                                // The old list is dropped; the new one starts empty and fills in
                                // reply order.
                                customerList = new ArrayList<CustomerBean>();
                                // This local shadows the field of the same name. getString on an
                                // array value returns its JSON text, so re-parsing it works
                                // whether the server sends an array or a string holding one.
                                String customerJson = jsonobject.getString(Constants.CUSTOMERS);
                                JSONArray jsonArrayCustomer = new JSONArray(customerJson);
                                for (int i = 0; i < jsonArrayCustomer.length(); i++) {
                                    JSONObject jobj = jsonArrayCustomer.getJSONObject(i);
                                    CustomerBean c = new CustomerBean();
                                    // Each getter throws JSONException if its key is missing or of
                                    // the wrong kind, which jumps to the catch and leaves
                                    // customerList holding only the rows before it.
                                    c.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                    c.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                                    c.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                                    c.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                    c.setUser_id(jobj.getInt(CustomerBean.USER_ID));
                                    c.setFollowup_type_id(jobj.getInt(CustomerBean.FOLLOWUP_TYPE_ID));
                                    c.setIs_customer(jobj.getInt(CustomerBean.IS_CUSTOMER));
                                    c.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));

                                    c.setName(jobj.getString(CustomerBean.NAME));
                                    c.setContact(jobj.getString(CustomerBean.CONTACT));
                                    c.setContact2(jobj.getString(CustomerBean.CONTACT2));
                                    c.setEmail(jobj.getString(CustomerBean.EMAIL));
                                    c.setFirm_name(jobj.getString(CustomerBean.FIRM_NAME));
                                    c.setAddress(jobj.getString(CustomerBean.ADDRESS));
                                    c.setRemark(jobj.getString(CustomerBean.REMARK));
                                    c.setGst_no(jobj.getString(CustomerBean.GST_NO));
                                    c.setFollowup_date(jobj.getString(CustomerBean.FOLLOWUP_DATE));
                                    c.setLandmark(jobj.getString(CustomerBean.LANDMARK));
                                    c.setPincode(jobj.getString(CustomerBean.PINCODE));
                                    c.setPhoto(jobj.getString(CustomerBean.PHOTO));
                                    c.setOrder_ids(jobj.getString(CustomerBean.ORDER_IDS));
                                    c.setIs_paid(jobj.getString(CustomerBean.IS_PAID));
                                    c.setIs_aproved(jobj.getString(CustomerBean.IS_APPROVED));
                                    c.setIs_completed(jobj.getString(CustomerBean.IS_COMPLETED));
                                    c.setExpected_delivery_date(jobj.getString(CustomerBean.EXPECTED_DELIVERY_DATE));
                                    c.setStart_date(jobj.getString(CustomerBean.START_DATE));
                                    c.setEnd_date(jobj.getString(CustomerBean.END_DATE));
                                    c.setDispatch_no(jobj.getString(CustomerBean.DISPATCH_NO));
                                    customerList.add(c);
                                }
                                customerchildList = new ArrayList<CustomerBean>();
                                ListView.setHasFixedSize(true);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                ListView.setLayoutManager(linearLayoutManager);

                                ListView.setItemAnimator(new DefaultItemAnimator());
                                // The adapter is built over customerList, not over the empty
                                // customerchildList made above.
                                adapter = new OrderRecyclerListViewAdapter(getApplicationContext(), customerList,OrderActivity.this);
                                //setting adapter to listview
                                ListView.setAdapter(adapter);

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
                        // Any network failure, the 15 s timeout included, shows the same
                        // connection message.
                        Dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Form fields of the POST body: region and login id, both as strings.
                Map<String, String> params = new HashMap<String, String>();
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                return params;
            }
        };
        // Created on the first request from the application context and reused by later ones.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Volley's default retry count is 0, so the one try waits 15 s before the error listener
        // runs.
        int socketTimeout = 15000;//15 seconds
        // A 15 s timeout per try, with Volley's default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Only the up arrow is handled, and it closes this screen; every item, handled or not,
        // still goes to the superclass.
        switch (item.getItemId()) {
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash, menu);
        // The search item's action view is cast to the support SearchView, so the menu layout must
        // declare that class.
        final MenuItem searchViewItem = menu.findItem(R.id.search);
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, since the search already ran as the text
                // changed; returning true stops the default submit action.
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, each keystroke or clearing the box, sends a server search;
                // searchCustomerQuery cancels the one before.
                searchCustomerQuery(String.valueOf(newText));
                // Returning false leaves the SearchView free to run its default handling, such as
                // showing suggestions.
                return false;
            }
        });

        MenuItemCompat.setOnActionExpandListener(
                menu.findItem(R.id.search),
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // Returning true lets the search item expand and collapse; nothing else
                        // runs, so collapsing does not bring back the earlier list.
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
     * Server-side search on the current query and group list. Each response replaces customerList
     * and the adapter. A new search cancels the one still pending, so only the latest query's
     * response is shown.
     */
    private void searchCustomerQuery(final String query) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrl.GET_CUSTOMERS_ORDER_SEARCH,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonobject;
                        try {
                            // A null reply only hides the spinner and keeps the list already
                            // shown.
                            if (response != null) {
                                jsonobject = new JSONObject(response);
                                // Replaces the list, so rows paged in before the search are gone;
                                // the paging scan and checkExist now read the matches.
                                customerList = new ArrayList<CustomerBean>();
                                String customerJson = jsonobject.getString(Constants.CUSTOMERS);
                                JSONArray jsonArrayCustomer = new JSONArray(customerJson);
                                for (int i = 0; i < jsonArrayCustomer.length(); i++) {
                                    JSONObject jobj = jsonArrayCustomer.getJSONObject(i);
                                    CustomerBean c = new CustomerBean();
                                    c.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                    c.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                                    c.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                                    c.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                    c.setUser_id(jobj.getInt(CustomerBean.USER_ID));
                                    c.setFollowup_type_id(jobj.getInt(CustomerBean.FOLLOWUP_TYPE_ID));
                                    c.setIs_customer(jobj.getInt(CustomerBean.IS_CUSTOMER));
                                    c.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));

                                    c.setName(jobj.getString(CustomerBean.NAME));
                                    c.setContact(jobj.getString(CustomerBean.CONTACT));
                                    c.setContact2(jobj.getString(CustomerBean.CONTACT2));
                                    c.setEmail(jobj.getString(CustomerBean.EMAIL));
                                    c.setFirm_name(jobj.getString(CustomerBean.FIRM_NAME));
                                    c.setAddress(jobj.getString(CustomerBean.ADDRESS));
                                    c.setRemark(jobj.getString(CustomerBean.REMARK));
                                    c.setGst_no(jobj.getString(CustomerBean.GST_NO));
                                    c.setFollowup_date(jobj.getString(CustomerBean.FOLLOWUP_DATE));
                                    c.setLandmark(jobj.getString(CustomerBean.LANDMARK));
                                    c.setPincode(jobj.getString(CustomerBean.PINCODE));
                                    c.setPhoto(jobj.getString(CustomerBean.PHOTO));
                                    c.setOrder_ids(jobj.getString(CustomerBean.ORDER_IDS));
                                    c.setIs_paid(jobj.getString(CustomerBean.IS_PAID));
                                    c.setIs_aproved(jobj.getString(CustomerBean.IS_APPROVED));
                                    c.setIs_completed(jobj.getString(CustomerBean.IS_COMPLETED));
                                    c.setExpected_delivery_date(jobj.getString(CustomerBean.EXPECTED_DELIVERY_DATE));
                                    c.setStart_date(jobj.getString(CustomerBean.START_DATE));
                                    c.setEnd_date(jobj.getString(CustomerBean.END_DATE));
                                    c.setDispatch_no(jobj.getString(CustomerBean.DISPATCH_NO));
                                    customerList.add(c);
                                }
                                // Each reply gets a fresh layout manager and adapter.
                                ListView.setHasFixedSize(true);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                ListView.setLayoutManager(linearLayoutManager);

                                ListView.setItemAnimator(new DefaultItemAnimator());
                                adapter = new OrderRecyclerListViewAdapter(getApplicationContext(), customerList,OrderActivity.this);
                                ListView.setAdapter(adapter);
                                // The reply holds every match, so scrolling pages no further.
                                customerCount = customerList.size();

                            } else {
                                progressbar_loading.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // A malformed reply hides the spinner and prints the trace; no message
                            // is shown.
                            progressbar_loading.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                        Log.d("Response", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors, the 15 s timeout included, hide the spinner and show the
                        // connection message. A request dropped by cancelAll gets no callback at
                        // all.
                        progressbar_loading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The query text and group_concat go along with the region and login id fields.
                Map<String, String> params = new HashMap<String, String>();
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                params.put(Constants.QUERY, query);
                params.put("group_concat", group_concat);
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Same timing as loadCustomer: one try of 15 s, no retry.
        int socketTimeout = 15000;//15 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // The tag is set before cancelAll, but the new request is added only afterwards, so
        // cancelAll drops just the earlier searches still pending.
        stringRequest.setTag("search");
        requestQueue.cancelAll("search");
        requestQueue.add(stringRequest);
    }
    @Override
    public void onInitComplete(String response) {
        JSONObject jsonobject;
        try {
            if (response != null) {
                jsonobject = new JSONObject(response);

                // getString throws if either key is missing, which skips to the outer catch: the
                // no-result view shows and no adapter is set.
                customerJson = jsonobject.getString(Constants.CUSTOMERS);
                countJson=jsonobject.getString("customerCount");
                if (countJson != null) {
                    try {
                        // The total arrives as an array of objects and only the first object is
                        // read. For example [{"customerCount":37}] sets customerCount to 37, while
                        // an empty array keeps the earlier value.
                        jsonArrayCount=  new JSONArray(countJson);
                        if (jsonArrayCount.length() > 0) {
                            customerCount= jsonArrayCount.getJSONObject(0).getInt("customerCount");

                        }
                    } catch (JSONException e) {
                        // A bad count leaves customerCount as it was and still lets the rows load.
                        e.printStackTrace();
                    }
                }
                if (customerJson != null) {
                    try {
                        jsonArray = new JSONArray(customerJson);
                        // A new list replaces any earlier one, so this handler starts the list
                        // over rather than appending.
                        customerList=new ArrayList<>();
                        if (jsonArray.length() > 0) {
                            // The spinner is hidden here only when rows exist; the empty and error
                            // paths hide it themselves.
                            progressbar_loading.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                CustomerBean c = new CustomerBean();
                                c.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                c.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                c.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                                c.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                                c.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                // Unlike the search and loadCustomer paths, first-page rows also
                                // carry latitude and longitude.
                                c.setLat(jobj.getString(CustomerBean.LATITUDE));
                                c.setLang(jobj.getString(CustomerBean.LONGITUDE));
                                c.setUser_id(jobj.getInt(CustomerBean.USER_ID));
                                c.setFollowup_type_id(jobj.getInt(CustomerBean.FOLLOWUP_TYPE_ID));
                                c.setIs_customer(jobj.getInt(CustomerBean.IS_CUSTOMER));
                                c.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));

                                c.setName(jobj.getString(CustomerBean.NAME));
                                c.setContact(jobj.getString(CustomerBean.CONTACT));
                                c.setContact2(jobj.getString(CustomerBean.CONTACT2));
                                c.setEmail(jobj.getString(CustomerBean.EMAIL));
                                c.setFirm_name(jobj.getString(CustomerBean.FIRM_NAME));
                                c.setAddress(jobj.getString(CustomerBean.ADDRESS));
                                c.setRemark(jobj.getString(CustomerBean.REMARK));
                                c.setGst_no(jobj.getString(CustomerBean.GST_NO));
                                c.setFollowup_date(jobj.getString(CustomerBean.FOLLOWUP_DATE));
                                c.setLandmark(jobj.getString(CustomerBean.LANDMARK));
                                c.setPincode(jobj.getString(CustomerBean.PINCODE));
                                c.setPhoto(jobj.getString(CustomerBean.PHOTO));
                                c.setOrder_ids(jobj.getString(CustomerBean.ORDER_IDS));
                                c.setIs_paid(jobj.getString(CustomerBean.IS_PAID));
                                c.setIs_aproved(jobj.getString(CustomerBean.IS_APPROVED));
                                c.setIs_completed(jobj.getString(CustomerBean.IS_COMPLETED));
                                c.setExpected_delivery_date(jobj.getString(CustomerBean.EXPECTED_DELIVERY_DATE));
                                c.setStart_date(jobj.getString(CustomerBean.START_DATE));
                                c.setEnd_date(jobj.getString(CustomerBean.END_DATE));
                                c.setDispatch_no(jobj.getString(CustomerBean.DISPATCH_NO));
                                customerList.add(c);
                            }

                        } else {
                            // An empty page shows the no-result view; the adapter below is still
                            // attached, over the empty list.
                            noResultLayout.setVisibility(View.VISIBLE);
                            progressbar_loading.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // Rows parsed before the failing one stay in customerList and are still
                        // shown by the adapter set below.
                        progressbar_loading.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }

                }

            }
            // Reached whenever the outer parse succeeds, including the empty and inner-error
            // cases. With a null reply nothing above runs, and the adapter is built over whatever
            // customerList already holds.
            adapter = new OrderRecyclerListViewAdapter(getApplicationContext(), customerList,OrderActivity.this);
            // Attaching mLayoutManager here is what lets onScrolled's position counts follow this
            // list.
            ListView.setLayoutManager(mLayoutManager);
            ListView.setAdapter(adapter);
        } catch (JSONException e) {
            progressbar_loading.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
        Log.d("Response", response);
    }
    @Override
    public void onScrollComplete(String response) {

        JSONObject jsonobject;
        if (response != null) {
            try {
                jsonobject = new JSONObject(response);
                // A missing customers key throws into the outer catch, which hides the footer and
                // shows the no-result view.
                customerJson = jsonobject.getString(Constants.CUSTOMERS);
                if (customerJson != null) {
                    try {
                        jsonArray = new JSONArray(customerJson);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                // checkExist returns true for an id not yet held. With ids 1 to 10
                                // held and a page of 9, 10, 11 and 12, only 11 and 12 are
                                // appended; since the check runs against the growing list, an id
                                // repeated within one page is added once.
                                if (checkExist(customerList,jobj.getInt(CustomerBean.CUSTOMER_ID))) {
                                    CustomerBean c = new CustomerBean();
                                    c.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                    c.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                                    c.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                                    c.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                    c.setUser_id(jobj.getInt(CustomerBean.USER_ID));
                                    c.setFollowup_type_id(jobj.getInt(CustomerBean.FOLLOWUP_TYPE_ID));
                                    c.setIs_customer(jobj.getInt(CustomerBean.IS_CUSTOMER));
                                    c.setIs_active(jobj.getInt(CustomerBean.IS_ACTIVE));
                                    c.setLat(jobj.getString(CustomerBean.LATITUDE));
                                    c.setLang(jobj.getString(CustomerBean.LONGITUDE));
                                    c.setName(jobj.getString(CustomerBean.NAME));
                                    c.setContact(jobj.getString(CustomerBean.CONTACT));
                                    c.setContact2(jobj.getString(CustomerBean.CONTACT2));
                                    c.setEmail(jobj.getString(CustomerBean.EMAIL));
                                    c.setFirm_name(jobj.getString(CustomerBean.FIRM_NAME));
                                    c.setAddress(jobj.getString(CustomerBean.ADDRESS));
                                    c.setRemark(jobj.getString(CustomerBean.REMARK));
                                    c.setGst_no(jobj.getString(CustomerBean.GST_NO));
                                    c.setFollowup_date(jobj.getString(CustomerBean.FOLLOWUP_DATE));
                                    c.setLandmark(jobj.getString(CustomerBean.LANDMARK));
                                    c.setPincode(jobj.getString(CustomerBean.PINCODE));
                                    c.setPhoto(jobj.getString(CustomerBean.PHOTO));
                                    c.setOrder_ids(jobj.getString(CustomerBean.ORDER_IDS));
                                    c.setIs_paid(jobj.getString(CustomerBean.IS_PAID));
                                    c.setIs_aproved(jobj.getString(CustomerBean.IS_APPROVED));
                                    c.setIs_completed(jobj.getString(CustomerBean.IS_COMPLETED));
                                    c.setExpected_delivery_date(jobj.getString(CustomerBean.EXPECTED_DELIVERY_DATE));
                                    c.setStart_date(jobj.getString(CustomerBean.START_DATE));
                                    c.setEnd_date(jobj.getString(CustomerBean.END_DATE));
                                    c.setDispatch_no(jobj.getString(CustomerBean.DISPATCH_NO));
                                    customerList.add(c);
                                }

                            }
                            // The existing adapter is refreshed rather than replaced, and this
                            // also runs when every row in the page was a duplicate.
                            adapter.notifyDataSetChanged();
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                            // Hides the no-result view in case an earlier empty page showed it.
                            noResultLayout.setVisibility(View.GONE);
                        } else {
                            // An empty page shows the no-result view but keeps the rows already
                            // held; hiding the footer lets a later scroll try again.
                            noResultLayout.setVisibility(View.VISIBLE);
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // Rows appended before the failing one stay in customerList.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatch threads, so no queued request from this screen is
        // sent after it closes; the queue exists only if a request was made.
        if (requestQueue != null) requestQueue.stop();
    }
    // Returns true when no customer in the list has the given id.
    private Boolean checkExist(ArrayList<CustomerBean> customers,int customerId){
        // Checks every row even after a match, so each call costs the full list length; an empty
        // list returns true.
        Boolean notExists=true;
        for(int i=0;i<customers.size();i++){
            if(customers.get(i).getCustomer_id()==customerId){
                notExists=false;
            }
        }
        return notExists;
    }
}
