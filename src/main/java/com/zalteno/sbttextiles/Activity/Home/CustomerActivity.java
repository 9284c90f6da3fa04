/*
 * Shows the logged-in user's customers as a list that loads in pages, with a server search in the
 * action bar. onCreate joins the user's group ids from DataHandler into group_concat and starts
 * FetchDao with offset 0 and page size 10. onInitComplete turns that reply into customerList,
 * reads the total count and installs the layout manager and adapter. Scroll events look for items
 * whose getPositionlast() is 1 and start ScrollDao at the current list size; onScrollComplete
 * appends the customers whose id is not already held. Each search text change posts the query with
 * Volley, replaces customerList with the results and sets searched, which stops paging.
 * customerList, the adapter and the status layouts are shared by all these paths, and Volley
 * requests go through one queue that onDestroy stops.
 */
package com.zalteno.sbttextiles.Activity.Home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.zalteno.sbttextiles.Adapter.CustomerLedgerRecyclerListViewAdapter;
import com.zalteno.sbttextiles.DAO.FetchDao;
import com.zalteno.sbttextiles.DAO.ScrollDao;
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

public class CustomerActivity extends AppCompatActivity implements TaskCompleted {
    /**
     * Assigned only in onInitComplete. onScrolled reads the child count and the first visible
     * position from it, so paging works only after the first reply has arrived.
     */
    private static LinearLayoutManager mLayoutManager;
    /**
     * The rows the adapter shows. onInitComplete, loadCustomer and searchCustomerQuery each
     * replace it with a new list. onScrollComplete appends to it in place, which is why
     * notifyDataSetChanged on the existing adapter is enough there.
     */
    private ArrayList<CustomerBean> customerList;
    /**
     * Holds the local matches that searchCustomer copies out of customerList. It is rebuilt on
     * every non-empty search text.
     */
    private ArrayList<CustomerBean> customerchildList;
    private RecyclerView ListView;
    private SharedPreference sp;
    private ProgressDialog Dialog;
    private CustomerLedgerRecyclerListViewAdapter adapter;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private FloatingActionButton fab;
    /**
     * noResultLayout shows when a reply is empty or fails. progressbar_loading covers the first
     * load. loadItemsLayout_recyclerView is the footer shown while a further page is requested.
     */
    LinearLayout noResultLayout; LinearLayout progressbar_loading; RelativeLayout loadItemsLayout_recyclerView;

    /**
     * Set on each scroll event from mLayoutManager. They feed the check that reveals the fab.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Page size sent with every fetch.
     */
    private int count = 10;
    /**
     * Index where onScrolled starts its marker scan. It is kept as one past the last item whose
     * getPositionlast() was 1, so a marker is counted once.
     */
    int islast = 0;
    /**
     * Starts true, and each drag sets it true again. onScrolled sends a page request only while it
     * is true.
     */
    private boolean userScrolled = true;
    /**
     * True once a search reply has replaced customerList; a search result is not paged.
     */
    private boolean searched = false;
    /**
     * Offset sent with the ScrollDao request. It equals customerList.size() at the time of the
     * scroll event, so the next page starts right after the rows already held.
     */
    private int Limit = 0;
    /**
     * Starts at 1000 and is replaced by the server's count when onInitComplete's reply carries
     * one.
     */
    private int customerCount = 1000;

    /**
     * Customer array parsed from the latest page reply, by onInitComplete or onScrollComplete.
     */
    private JSONArray jsonArray =null;

    /**
     * Count array from the first-page reply. Its first object holds the customerCount value.
     */
    private JSONArray jsonArrayCount =null;

    /**
     * Raw JSON text of the CUSTOMERS and customerCount entries of the latest page reply.
     */
    private String customerJson,countJson;

    private DataHandler dh;
    /**
     * Groups read from DataHandler in onCreate. settingGroup turns them into group_concat.
     */
    private ArrayList<GroupBean> mGroupList;
    /**
     * The one request queue of this screen, created at its first request and stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Comma-joined group ids built once by settingGroup. It is sent with the first fetch, every
     * page request and every search.
     */
    String group_concat ="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        // The login region and id read from sp are sent with every request, so sp must exist
        // before the fetch below.
        sp = new SharedPreference(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Customers");
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both drawer titles take the activity title from getTitle(). Opening or closing the
        // drawer therefore sets the bar to that title in place of "Customers".
        mTitle = mDrawerTitle = getTitle();
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name,
                R.string.app_name) {

            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu();
            }
        };
        // Adds the toggle as the drawer's listener, so the title switch and the menu refresh below
        // run on every open and close.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        ListView = (RecyclerView) findViewById(R.id.ListView);
        progressbar_loading = (LinearLayout) findViewById(R.id.progressbar_loading);
        loadItemsLayout_recyclerView = (RelativeLayout) findViewById(R.id.loadItemsLayout_recyclerView);
        noResultLayout = (LinearLayout) findViewById(R.id.noResultLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                // LeadActivity receives STATUS "2" in its extras.
                mBundle.putString(CustomerBean.STATUS, "2");
                // The intent carries FLAG_ACTIVITY_NEW_TASK, though it is this activity that
                // starts it, and an activity's startActivity does not need that flag.
                startActivity(new Intent(getApplicationContext(), LeadActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        // The button stays hidden until onScrolled sees the visible range go past 20 items.
        fab.setVisibility(View.GONE);

        dh = new DataHandler(this);
        // The group list must be loaded before settingGroup reads it.
        mGroupList = dh.getUserGroup();

        // group_concat has to be filled here, because the fetch on the next statement passes it.
        settingGroup();



        // Arguments in order: region, login id, offset 0, page size count (10), and the group ids.
        // All are passed as strings.
        new FetchDao(this).execute(String.valueOf(sp.getLoginRESION()), String.valueOf(sp.getLoginID()),String.valueOf(0),String.valueOf( this.count),String.valueOf(group_concat));

        // The spinner stays visible until onInitComplete hides it, either because the count array
        // has an entry or because the reply has no rows or fails.
        progressbar_loading.setVisibility(View.VISIBLE);
        // The listener is attached before any data arrives. onScrolled reads mLayoutManager and
        // customerList, and onInitComplete is what sets them.
        implementScrollListener();

    }



    /**
     * Appends each group id followed by a comma, starting at index 1, so the first group is left
     * out. For example, three groups with ids 4, 5 and 8 give "5,8,". One group or none leaves the
     * string empty.
     */
    private void settingGroup() {
        for(int i = 1; i < mGroupList.size(); i++)
        {

            group_concat = group_concat + String.valueOf(mGroupList.get(i).getId()) + ",";

        }
    }


    private void implementScrollListener() {
        ListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a finger drag sets the flag.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The page requests carry no query, so a search result is not paged.
                if (searched) return;

                // Number of item views on screen, and the adapter position of the topmost one.
                visibleItemCount = mLayoutManager.getChildCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // Shows the fab once the bottom of the visible range is past item 20. For example,
                // a first visible position of 15 with 6 children gives 21.
                if((visibleItemCount + pastVisiblesItems)  > 20) {
                    fab.setVisibility(View.VISIBLE);
                }
                // A list shorter than the scan start was replaced by a fresh one, so the marker
                // scan restarts at index 0. Otherwise the scan resumes from islast.
                if(islast > customerList.size()) {
                    islast = 0;
                }

                // The offset for the next page is the row count held now. For example, 10 rows
                // give offset 10.
                Limit =customerList.size();
                int flag = 0;
                // The loop does not stop at the first marker. islast ends one past the last marked
                // item, and flag is 1 only when a marker was found at or after the old islast.
                // Example: after a first page of 10 with item 9 marked, islast becomes 10 and one
                // request goes out. Further scroll events find no new marker until a page with
                // rows arrives, so they send nothing.
                for(int i =islast;i<customerList.size();i++)
                {
                    if(customerList.get(i).getPositionlast() == 1) {

                        islast = i + 1;


                        flag =1;
                    }
                }
                // A request needs a drag, a new marker from the scan above, and fewer than 1000
                // rows in the list.
                if(userScrolled == true && flag == 1 && customerList.size() < 1000)
                {
                    // Shows the footer loader. onScrollComplete hides it again on every path that
                    // parses the reply.
                    loadItemsLayout_recyclerView.setVisibility(View.VISIBLE);
                    noResultLayout.setVisibility(View.GONE);

                    // Sends the same arguments as the first fetch, except that the offset is
                    // Limit.
                    new ScrollDao(CustomerActivity.this).execute(sp.getLoginRESION(), String.valueOf(sp.getLoginID()),String.valueOf(Limit),String.valueOf( count),group_concat);
                }
            }



        });
    }


    /**
     * Shows a modal progress dialog and posts the region and login id to GET_CUSTOMERS. On success
     * it replaces customerList with every customer in the reply and rebuilds the layout manager
     * and adapter. It reads fewer fields than the other parsers: latitude, longitude, group and
     * state are not read.
     */
    private void loadCustomer() {


        Dialog = new ProgressDialog(CustomerActivity.this);
        Dialog.setMessage("Load....");
        Dialog.show();
        // The dialog is dismissed on success, on a parse failure and on a network error.
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrl.GET_CUSTOMERS,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {
                                Dialog.dismiss();
                                JSONObject jsonobject = new JSONObject(response);
                                customerList = new ArrayList<>();
                                CustomerBean bean;
                                String customerJson;
                                JSONObject jobj;
                                // getString returns the customers array as JSON text, which the
                                // next statement parses again into a JSONArray.
                                customerJson = jsonobject.getString(Constants.CUSTOMERS);
                                JSONArray jsonArrayCustomer = new JSONArray(customerJson);
                                // A missing key makes getInt or getString throw a JSONException.
                                // That leaves the loop, and the catch skips the adapter setup, so
                                // the list is not changed on screen.
                                for (int i = 0; i < jsonArrayCustomer.length(); i++) {

                                        jobj = jsonArrayCustomer.getJSONObject(i);
                                        bean = new CustomerBean();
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
                                        bean.setTransport_type(jobj.getString(CustomerBean.TRANSPORT_TYPE));
                                        bean.setTransport_name(jobj.getString(CustomerBean.TRANSPORT_NAME));

                                        customerList.add(bean);

                                }
                                // A fresh layout manager and adapter are built over the new list
                                // on each reply.
                                ListView.setHasFixedSize(true);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                ListView.setLayoutManager(linearLayoutManager);
                                ListView.setItemAnimator(new DefaultItemAnimator());
                                adapter = new CustomerLedgerRecyclerListViewAdapter(getApplicationContext(), customerList, CustomerActivity.this);
                                ListView.setAdapter(adapter);

                            } catch (JSONException e) {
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

                        Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!", Toast.LENGTH_LONG).show();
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
        // The queue is created on first use with the application context, and searchCustomerQuery
        // uses the same one.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        // Sets a 15-second timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the query to the server and, on success, replaces customerList and the adapter with
     * the results, which scrolling then leaves unpaged. It runs on every text change, cancelling
     * the search still in flight. A failure or null response shows the no-result layout.
     */
    private void searchCustomerQuery(final String query){

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrl.GET_CUSTOMERS_SEARCH,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null) {
                                JSONObject jsonobject = new JSONObject(response);
                                // customerList is replaced and searched is set before any row is
                                // parsed. A parse failure therefore leaves customerList empty and
                                // paging off, while the adapter keeps showing the earlier list.
                                customerList = new ArrayList<>();
                                searched = true;
                                CustomerBean bean;
                                String customerJson;
                                JSONObject jobj;
                                customerJson = jsonobject.getString(Constants.CUSTOMERS);
                                JSONArray jsonArrayCustomer = new JSONArray(customerJson);
                                for (int i = 0; i < jsonArrayCustomer.length(); i++) {

                                    jobj = jsonArrayCustomer.getJSONObject(i);
                                    bean = new CustomerBean();
                                    bean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                    // Unlike loadCustomer, the search reply is also read for
                                    // latitude, longitude, state and group.
                                    bean.setLat(jobj.getString(CustomerBean.LATITUDE));
                                    bean.setLang(jobj.getString(CustomerBean.LONGITUDE));
                                    bean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                                    bean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                                    bean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                    bean.setTerritory_id(jobj.getInt(CustomerBean.TERRITORY_ID));
                                    bean.setState_id(jobj.getInt(CustomerBean.STATE_ID));
                                    bean.setGroup_id(jobj.getInt(CustomerBean.GROUP_ID));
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
                                    bean.setTransport_type(jobj.getString(CustomerBean.TRANSPORT_TYPE));
                                    bean.setTransport_name(jobj.getString(CustomerBean.TRANSPORT_NAME));
                                    customerList.add(bean);
                                }
                                ListView.setHasFixedSize(true);
                                // This layout manager is not stored in mLayoutManager. onScrolled
                                // returns before reading it, because searched is now true.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                ListView.setLayoutManager(linearLayoutManager);
                                ListView.setItemAnimator(new DefaultItemAnimator());
                                adapter = new CustomerLedgerRecyclerListViewAdapter(getApplicationContext(), customerList, CustomerActivity.this);
                                ListView.setAdapter(adapter);
                            } else {
                                // A null reply shows the no-result layout and leaves the current
                                // list on screen.
                                noResultLayout.setVisibility(View.VISIBLE);
                                progressbar_loading.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing key also shows the no-result layout.
                            noResultLayout.setVisibility(View.VISIBLE);
                            progressbar_loading.setVisibility(View.GONE);
                            e.printStackTrace();

                        }
                        Log.d("Response", response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        noResultLayout.setVisibility(View.VISIBLE);
                        progressbar_loading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                params.put(Constants.QUERY, query);
                // The group ids go under the literal key "group_concat", alongside the query.
                params.put("group_concat", group_concat);


                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Only the latest query's reply is delivered.
        stringRequest.setTag("search");
        // cancelAll runs before add, so it drops the earlier searches but not the one being added.
        requestQueue.cancelAll("search");
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // The queue is created lazily, so it is still null when no request has been sent.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button closes this screen. super still runs after the switch.
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item comes from menu_splash, and its action view is the support SearchView.
        getMenuInflater().inflate(R.menu.menu_splash, menu);
        final MenuItem searchViewItem = menu.findItem(R.id.search);
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting only hides the keyboard, because a search has already been sent for each
            // text change. Returning true marks the submit as handled.
            public boolean onQueryTextSubmit(String query) {
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            // Each change sends a server search, including clearing the field to empty text.
            // Returning false leaves the default suggestion handling in place.
            public boolean onQueryTextChange(String newText) {
               searchCustomerQuery(String.valueOf(newText));
                return false;
            }
        });
        // Both callbacks return true, so the search item expands and collapses without any other
        // action.
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.search), new MenuItemCompat.OnActionExpandListener() {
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
     * Filters customerList on the device. A row matches when its name, contact or firm name
     * contains the text, ignoring case. Matches are copied into customerchildList and shown
     * through a new adapter, and empty text shows the full customerList again. For example, "ram"
     * matches a name such as "Ramesh" or a firm named "Shriram".
     */
    private void searchCustomer(String searchText) {

        if(!searchText.equals("")) {
        customerchildList = new ArrayList<>();
        CustomerBean bean;
        for (int i = 0; i < customerList.size(); i++) {

            if (customerList.get(i).getName().toLowerCase().contains(searchText.toLowerCase()) ||
                    customerList.get(i).getContact().toLowerCase().contains(searchText.toLowerCase()) ||
                    customerList.get(i).getFirm_name().toLowerCase().contains(searchText.toLowerCase())


                    ) {
                // The copy carries most fields, but not territory, latitude, longitude, group or
                // state.
                bean = new CustomerBean();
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
                bean.setTransport_type(customerList.get(i).getTransport_type());
                bean.setTransport_name(customerList.get(i).getTransport_name());
                customerchildList.add(bean);
            }
        }
        ListView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ListView.setLayoutManager(linearLayoutManager);
        ListView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CustomerLedgerRecyclerListViewAdapter(getApplicationContext(), customerchildList, this);
        ListView.setAdapter(adapter);
        // setAdapter already binds the new list, so this refresh follows right after it.
        adapter.notifyDataSetChanged();

        }else{
            ListView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            ListView.setLayoutManager(linearLayoutManager);
            ListView.setItemAnimator(new DefaultItemAnimator());
            adapter = new CustomerLedgerRecyclerListViewAdapter(getApplicationContext(), customerList, this);
            ListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onInitComplete(String response) {
        try {

            if (response != null) {


                CustomerBean bean;
                JSONObject jsonobject = new JSONObject(response);
                customerJson = jsonobject.getString(Constants.CUSTOMERS);
                countJson = jsonobject.getString("customerCount");

                if (countJson != null) {
                    try {
                        // The count comes as an array, and only its first object's customerCount
                        // is used.
                        jsonArrayCount = new JSONArray(countJson);

                        if (jsonArrayCount.length() > 0) {
                            // An entry in the count array hides the spinner and the no-result
                            // layout before the rows are parsed.
                            progressbar_loading.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.GONE);
                            JSONObject obj = jsonArrayCount.getJSONObject(0);
                            // For example, a count array whose first object is {"customerCount":
                            // 57} sets customerCount to 57.
                            customerCount = obj.getInt("customerCount");

                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }


                if (customerJson != null) {


                    try {
                        jsonArray = new JSONArray(customerJson);
                        // Every call starts a new list, so this reply replaces whatever was loaded
                        // before.
                        customerList = new ArrayList<>();

                        // An empty array shows the no-result layout. The adapter below is still
                        // built, over the empty list.
                        if (jsonArray.length() > 0) {
                            progressbar_loading.setVisibility(View.GONE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj;
                                jobj = jsonArray.getJSONObject(i);
                                bean = new CustomerBean();
                                bean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                bean.setLat(jobj.getString(CustomerBean.LATITUDE));
                                bean.setLang(jobj.getString(CustomerBean.LONGITUDE));
                                bean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                                bean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                                bean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                bean.setTerritory_id(jobj.getInt(CustomerBean.TERRITORY_ID));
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
                                bean.setTransport_type(jobj.getString(CustomerBean.TRANSPORT_TYPE));
                                bean.setTransport_name(jobj.getString(CustomerBean.TRANSPORT_NAME));

                                customerList.add(bean);


                            }

                        } else {
                            Log.d("Response", response);
                            noResultLayout.setVisibility(View.VISIBLE);
                            progressbar_loading.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A row that fails to parse ends the loop, but the rows parsed before it
                        // stay in customerList. This catch does not rethrow, so the adapter below
                        // still shows them.
                        progressbar_loading.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }

            }

            // The layout manager is stored here for onScrolled. The adapter wraps customerList
            // itself, and onScrollComplete depends on that when it appends in place.
            mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            adapter = new CustomerLedgerRecyclerListViewAdapter(getApplicationContext(), customerList, CustomerActivity.this);
            ListView.setLayoutManager(mLayoutManager);
            ListView.setAdapter(adapter);

            Log.d("Response", response);

        } catch (JSONException e) {
            progressbar_loading.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            e.printStackTrace();
            Log.d("Response", response);
        }

    }

    @Override
    public void onScrollComplete(String response) {
        CustomerBean bean;
        if (response != null) {


            try {
                JSONObject jsonobject = new JSONObject(response);
                customerJson = jsonobject.getString(Constants.CUSTOMERS);

                if (customerJson != null) {

                    try {
                        jsonArray = new JSONArray(customerJson);

                        if (jsonArray.length() > 0) {
                            JSONObject jobj;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jobj = jsonArray.getJSONObject(i);
                                // A true result means the id is new. For example, with ids 1 to 10
                                // held and a reply of ids 10 and 11, only 11 is added. Each check
                                // scans the whole list.
                                if(checkExist(customerList,jobj.getInt(CustomerBean.CUSTOMER_ID))) {
                                    bean = new CustomerBean();
                                    bean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                    bean.setLat(jobj.getString(CustomerBean.LATITUDE));
                                    bean.setLang(jobj.getString(CustomerBean.LONGITUDE));
                                    bean.setLang(jobj.getString(CustomerBean.LONGITUDE));
                                    bean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                                    bean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                                    bean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                    bean.setTerritory_id(jobj.getInt(CustomerBean.TERRITORY_ID));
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
                                    bean.setTransport_type(jobj.getString(CustomerBean.TRANSPORT_TYPE));
                                    bean.setTransport_name(jobj.getString(CustomerBean.TRANSPORT_NAME));
                                    customerList.add(bean);
                                }
                            }

                            // Works because the adapter from onInitComplete holds this same list
                            // object, which was changed in place.
                            adapter.notifyDataSetChanged();
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.GONE);
                        } else {
                            // An empty page adds nothing. islast then stays where it is, so
                            // scrolling sends no further request until a new marker appears.
                            noResultLayout.setVisibility(View.GONE);
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        loadItemsLayout_recyclerView.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                // A reply that is not a JSON object, or has no CUSTOMERS key, lands here and only
                // hides the footer.
                loadItemsLayout_recyclerView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }

        }
        Log.d("Response", response);
    }

    // Returns true when no customer in the list has the given id.
     private Boolean checkExist(ArrayList<CustomerBean> customers,int customerId)
    {

          Boolean isNew = true;
        // The loop does not stop at the first match. An empty list returns true, so every row of a
        // page counts as new.
        for(int i=0;i<customers.size();i++)
        {
            if(customers.get(i).getCustomer_id() == customerId) {

                isNew = false;
            }
        }


        return isNew;
   }

}
