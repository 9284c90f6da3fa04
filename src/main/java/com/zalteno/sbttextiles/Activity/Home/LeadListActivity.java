/*
 * Shows the signed-in user's leads in a RecyclerView, loading them ten at a time and searching
 * them on the server as the user types. onCreate starts a FetchDaoLead task with the login region,
 * the login id, offset 0 and the page size. onInitComplete turns a first-page reply into
 * customerList, reads the server's total and binds the adapter and the shared layout manager. The
 * scroll listener then looks for rows flagged as page ends and starts a ScrollDaoLead at the
 * current list size, and onScrollComplete appends rows not yet listed. Typed search text goes out
 * through one Volley queue, the results replace the list, and paging stops from then on.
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
import com.zalteno.sbttextiles.Adapter.CustomerListAdapter;
import com.zalteno.sbttextiles.DAO.FetchDaoLead;
import com.zalteno.sbttextiles.DAO.ScrollDaoLead;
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
 * All list state lives in the fields below. The scroll listener, the Volley reply listeners and
 * the two TaskCompleted callbacks all share it. Each reply handler either replaces customerList
 * and binds a new adapter, or appends to customerList and notifies the adapter.
 */
public class LeadListActivity extends AppCompatActivity implements TaskCompleted {

    /**
     * loadItemsLayout_recyclerView is the footer spinner shown while a further page loads.
     * progressbar_loading covers the first load, and noResultLayout is the empty-result view that
     * several error paths reveal.
     */
    RelativeLayout loadItemsLayout_recyclerView;
    LinearLayout noResultLayout, progressbar_loading;
    /**
     * customerList is what the adapter shows and what the scroll logic pages through. It stays
     * null until a reply handler builds it. loadCustomer, searchCustomerQuery and onInitComplete
     * each replace it with a new list, while onScrollComplete appends to it. customerchildList
     * holds only searchCustomer's local matches.
     */
    private ArrayList<CustomerBean> customerList, customerchildList;
    private CustomerListAdapter adapter;
    private SharedPreference sp;
    /**
     * Static, and assigned only in onInitComplete. The scroll listener reads the child count and
     * the first visible position from it, so that callback must have run before any scroll event
     * arrives.
     */
    private static LinearLayoutManager mLayoutManager;
    /**
     * Holds the latest progress dialog. Each request method assigns a new one, and its reply or
     * error listener dismisses whatever dialog the field holds when the reply lands.
     */
    private ProgressDialog Dialog;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private FloatingActionButton fab;
    /**
     * The RecyclerView that every reply handler and searchCustomer rebind with a new adapter and
     * layout manager.
     */
    private RecyclerView ListView;
    /**
     * Read once from DataHandler in onCreate and passed to every CustomerListAdapter built in this
     * class.
     */
    private ArrayList<FollowUpBean> followupTypeList;
    private DataHandler dh;
    /**
     * Page size for every fetch.
     */
    private int count = 10;
    /**
     * islast is the index where the next scan for page-end markers starts, so a marker already
     * acted on does not start a second request. visibleItemCount and pastVisiblesItems are
     * refreshed on every scroll event.
     */
    int totalItemCount, visibleItemCount, pastVisiblesItems, islast = 0;
    /**
     * Starts true and is set true again each time the user begins a drag. It is one of the three
     * conditions the scroll listener checks before requesting another page.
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
     * The raw customers and customerCount strings of the latest TaskCompleted reply, kept in
     * fields between parse steps.
     */
    private String customerJson, countJson;
    /**
     * Parsed forms of customerJson and countJson. onScrollComplete overwrites jsonArray with each
     * later page.
     */
    private JSONArray jsonArray = null, jsonArrayCount = null;
    /**
     * The offset sent with the next page request, equal to customerList's size when that request
     * is built. For example, after a first page of 10 rows the next request asks for rows from 10
     * on.
     */
    private int Limit = 0;
    /**
     * The total number of leads the server reports, which stops paging once customerList reaches
     * it. It stays 1000 until a first-page reply carries a non-empty customerCount array.
     */
    private int customerCount = 1000;


    /**
     * Sets up the action bar, drawer toggle and views, and loads the follow-up types used by every
     * adapter. It then starts the first page fetch, and only afterwards attaches the scroll
     * listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_list);
        sp = new SharedPreference(this);
        dh = new DataHandler(this);
        followupTypeList = dh.getFollowupType();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Lead");
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both titles are the activity's title as read at this point, so opening and closing the
        // drawer set the same bar title and each rebuilds the options menu.
        mTitle = mDrawerTitle = getTitle();
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu();
            }
        };

        // The toggle receives the drawer's open and close events through this listener; that is
        // how the two overrides above get called.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        ListView = (RecyclerView) findViewById(R.id.ListView);
        progressbar_loading = (LinearLayout) findViewById(R.id.progressbar_loading);
        loadItemsLayout_recyclerView = (RelativeLayout) findViewById(R.id.loadItemsLayout_recyclerView);
        noResultLayout = (LinearLayout) findViewById(R.id.noResultLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The button opens LeadActivity. The scroll listener also makes it visible once the user
        // has scrolled past roughly the first 20 rows.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), LeadActivity.class));
            }
        });

        // All arguments are strings: the login region, the login id, offset 0 and the page size.
        // The progress bar shown next stays until a first-page reply brings rows or fails to
        // parse.
        FetchDaoLead fetchDao = new FetchDaoLead(LeadListActivity.this);
        fetchDao.execute("" + sp.getLoginRESION(), "" + sp.getLoginID(), "" + 0, "" + count);
        progressbar_loading.setVisibility(View.VISIBLE);
        // Attached after the fetch starts. The listener reads mLayoutManager and customerList,
        // which stay null until onInitComplete fills them.
        implementScrollListener();
    }

    /**
     * Registers the listener that drives paging. Starting a drag re-arms userScrolled. Every
     * scroll event scans the rows not yet scanned for a page-end marker and, if it finds one,
     * starts the next page request.
     */
    private void implementScrollListener() {
        ListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the start of a drag re-arms the flag; other state changes leave it as it
                // was.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The page requests carry no query, so a search result is not paged.
                if (searched) return;
                visibleItemCount = mLayoutManager.getChildCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // For example, 5 children on screen with the first one at position 16 gives 21,
                // which shows the button. At position 15 the sum is 20 and nothing changes.
                if (visibleItemCount + pastVisiblesItems > 20) {
                    fab.setVisibility(View.VISIBLE);
                }
                // A list shorter than the scan start was replaced by a fresh one, so the marker
                // scan restarts from index 0.
                if (islast > customerList.size()) {
                    islast = 0;
                }
                // Limit becomes the next page's offset. With 10 rows loaded, the request asks for
                // rows starting at index 10.
                Limit = customerList.size();
                int flag = 0;
                // find the last page marker past the previously handled one
                for (int i = islast; i < customerList.size(); i++) {
                    // Example: with 10 rows, a marker on index 9 and islast 0, the loop sets flag
                    // and moves islast to 10. A scroll event that arrives before that page does
                    // starts at 10, finds nothing, and so sends no second request for the same
                    // page.
                    if (customerList.get(i).getPositionlast() == 1) {
                        flag = 1;
                        islast = i + 1;
                    }
                }
                // All three conditions must hold: a drag has begun, a new marker was found, and
                // fewer rows are loaded than the server's total. With customerCount 20 and 20 rows
                // loaded, nothing more is requested.
                if (userScrolled && flag == 1 && customerList.size() < customerCount) {
                    // The footer spinner stays up until onScrollComplete hides it.
                    loadItemsLayout_recyclerView.setVisibility(View.VISIBLE);
                    ScrollDaoLead scrollDao = new ScrollDaoLead(LeadListActivity.this);
                    scrollDao.execute("" + sp.getLoginRESION(), "" + sp.getLoginID(), "" + Limit, "" + count);
                }
            }
        });
    }

    /**
     * Posts the login region and id to the follow-up URL behind a blocking progress dialog. On
     * reply it builds a fresh customerList and binds a new layout manager and adapter to it. Any
     * missing or mistyped key ends the parse with a JSONException, and the list is then left
     * unbound. Unlike the search parser, it reads no group or state ids.
     */
    private void loadCustomer() {
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Load....");
        Dialog.show();
        // Touches outside the dialog do not close it, so it stays until the reply or error
        // listener dismisses it.
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_FOLLOWUP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a non-null reply dismisses the dialog on this path.
                if (response != null) {
                    try {
                        Dialog.dismiss();
                        JSONObject jsonobject = new JSONObject(response);
                        customerList = new ArrayList<CustomerBean>();
                        String customerJson = jsonobject.getString(Constants.CUSTOMERS);
                        JSONArray jsonArrayCustomer = new JSONArray(customerJson);
                        for (int i = 0; i < jsonArrayCustomer.length(); i++) {
                            JSONObject jobj = jsonArrayCustomer.getJSONObject(i);
                            CustomerBean bean = new CustomerBean();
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
                        // The layout manager made here is local. mLayoutManager, which the scroll
                        // listener reads, keeps whatever onInitComplete assigned.
                        ListView.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        ListView.setLayoutManager(linearLayoutManager);
                        ListView.setItemAnimator(new DefaultItemAnimator());
                        adapter = new CustomerListAdapter(getApplicationContext(), customerList, followupTypeList);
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
                // Volley calls this once the retries allowed by the policy below are used up. The
                // same message appears for every kind of error, not only a lost connection.
                Dialog.dismiss();
                Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Region and id are read from SharedPreference when Volley builds the request body
                // at send time, not when the request object is created.
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                return params;
            }
        };
        // The queue is created on first use and shared by both request methods, so onDestroy has
        // only one queue to stop.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        // A 15000 ms initial timeout. DefaultRetryPolicy lengthens it by the backoff multiplier on
        // each retry, up to the default retry count.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar home arrow is handled, and it closes this screen. Every item still
        // goes on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash, menu);
        // The search item comes from the menu_splash resource. Its action view is cast to the
        // support SearchView, so that resource must declare that class for the item.
        MenuItem searchViewItem = menu.findItem(R.id.search);
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        // Every text change, including clearing the field, sends a server search. Submit only
        // takes focus off the field, since the results for that text were already requested.
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchCustomerQuery(String.valueOf(newText));
                // Returning false leaves the default handling of the change to the SearchView.
                return false;
            }
        });

        // Both handlers return true, so the search view may expand and collapse. Collapsing
        // neither restores the paged list nor clears searched.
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
     * Posts the region, login id and query to the lead search URL. On reply it replaces
     * customerList with the matches and binds a new adapter. Each call cancels any request still
     * tagged search, so fast typing leaves only the newest query to answer. This parser also
     * requires group and state ids, so a reply missing either key fails with a JSONException.
     */
    private void searchCustomerQuery(final String query) {
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Load....");
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_LEAD_SEARCH, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A null reply only hides the first-load progress bar.
                    if (response != null) {
                        Dialog.dismiss();
                        JSONObject jsonobject = new JSONObject(response);
                        // The search results replace customerList, which scrolling then leaves
                        // unpaged.
                        customerList = new ArrayList<CustomerBean>();
                        // Set before parsing, so even a reply that then fails to parse stops
                        // paging.
                        searched = true;
                        String customerJson = jsonobject.getString(Constants.CUSTOMERS);
                        JSONArray jsonArrayCustomer = new JSONArray(customerJson);
                        for (int i = 0; i < jsonArrayCustomer.length(); i++) {
                            JSONObject jobj = jsonArrayCustomer.getJSONObject(i);
                            CustomerBean bean = new CustomerBean();
                            bean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                            bean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                            bean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                            bean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                            bean.setTerritory_id(jobj.getInt(CustomerBean.TERRITORY_ID));
                            // group_id and state_id are required here, unlike in loadCustomer's
                            // parser.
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
                        // A new adapter is bound to the result list. mLayoutManager keeps its
                        // earlier value, which matters little because the scroll listener returns
                        // early once searched is set.
                        ListView.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        ListView.setLayoutManager(linearLayoutManager);
                        ListView.setItemAnimator(new DefaultItemAnimator());
                        adapter = new CustomerListAdapter(getApplicationContext(), customerList, followupTypeList);
                        ListView.setAdapter(adapter);
                    } else {
                        progressbar_loading.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    progressbar_loading.setVisibility(View.GONE);
                    Dialog.dismiss();
                    e.printStackTrace();
                }
                Log.d("Response", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the empty-result view in addition to the toast.
                Dialog.dismiss();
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
                // The query is sent as typed; an empty string is sent like any other.
                params.put(Constants.QUERY, query);
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Only the latest query's reply is delivered.
        stringRequest.setTag("search");
        // cancelAll runs before add, so the new request is not among those it cancels.
        requestQueue.cancelAll("search");
        requestQueue.add(stringRequest);
    }

    /**
     * Stops the shared queue's dispatchers so that queued requests are not processed after the
     * screen is gone. If no request was ever made, the queue was never created and nothing is
     * stopped.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Filters the loaded customerList on the device. A row matches when the lowercased text
     * appears in its name, contact or firm name. Each match is copied field by field into
     * customerchildList, which a new adapter then shows. Empty text rebinds the full customerList
     * instead.
     */
    private void searchCustomer(String str) {
        if (!str.equals("")) {
            customerchildList = new ArrayList<CustomerBean>();
            for (int i = 0; i < customerList.size(); i++) {
                // Lowercasing both sides makes the match case-insensitive. With the text mill, a
                // firm name North Mills matches, and so does a contact containing MILL.
                if (customerList.get(i).getName().toLowerCase().contains(str.toLowerCase()) ||
                        customerList.get(i).getContact().toLowerCase().contains(str.toLowerCase()) ||
                        customerList.get(i).getFirm_name().toLowerCase().contains(str.toLowerCase())) {
                    // Matches are copied into new beans rather than shared, so the filtered list
                    // holds objects separate from customerList's.
                    CustomerBean bean = new CustomerBean();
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
            adapter = new CustomerListAdapter(getApplicationContext(), customerchildList, followupTypeList);
            ListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Empty text brings back the full loaded list with a fresh layout manager and adapter.
            ListView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            ListView.setLayoutManager(linearLayoutManager);
            ListView.setItemAnimator(new DefaultItemAnimator());
            adapter = new CustomerListAdapter(getApplicationContext(), customerList, followupTypeList);
            ListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a first-page reply. It reads the total from the customerCount array, builds a fresh
     * customerList from the customers array, then binds a new adapter and the static
     * mLayoutManager. Errors in the count are logged and ignored. Errors while parsing rows show
     * the empty-result view, yet the rows parsed before the failure are still bound. A missing
     * customers or customerCount key throws from getString and skips the binding entirely.
     */
    @Override
    public void onInitComplete(String response) {
        try {
            if (response != null) {
                JSONObject jsonobject = new JSONObject(response);
                customerJson = jsonobject.getString(Constants.CUSTOMERS);
                // The count arrives as a JSON array string. An array whose first object has
                // customerCount 37 sets the total to 37, and the scroll listener then stops
                // requesting pages once 37 rows are listed.
                countJson = jsonobject.getString("customerCount");
                if (countJson != null) {
                    try {
                        jsonArrayCount = new JSONArray(countJson);
                        // An empty array leaves customerCount as it was, which is 1000 on the
                        // first load.
                        if (jsonArrayCount.length() > 0) {
                            customerCount = jsonArrayCount.getJSONObject(0).getInt("customerCount");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (customerJson != null) {
                    try {
                        jsonArray = new JSONArray(customerJson);
                        // A new list replaces any earlier one, so a repeated first-page reply does
                        // not duplicate rows. The scroll listener resets islast when it finds the
                        // list shorter than its scan start.
                        customerList = new ArrayList<CustomerBean>();
                        // The progress bar is hidden only when rows arrive; an empty array shows
                        // the empty-result view instead.
                        if (jsonArray.length() > 0) {
                            progressbar_loading.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                CustomerBean bean = new CustomerBean();
                                bean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
                                bean.setFirm_type_id(jobj.getInt(CustomerBean.FIRM_TYPE_ID));
                                bean.setCity_id(jobj.getInt(CustomerBean.CITY_ID));
                                bean.setRegion_id(jobj.getInt(CustomerBean.REGION_ID));
                                bean.setTerritory_id(jobj.getInt(CustomerBean.TERRITORY_ID));
                                jobj.getInt(CustomerBean.GROUP_ID);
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
                        } else {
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
            // mLayoutManager is assigned only here, and the scroll listener depends on it. This
            // part runs whenever the outer try does not throw, even when zero rows were parsed.
            mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            adapter = new CustomerListAdapter(getApplicationContext(), customerList, followupTypeList);
            ListView.setLayoutManager(mLayoutManager);
            ListView.setAdapter(adapter);
        } catch (JSONException e) {
            progressbar_loading.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
        Log.d("Response", response);
    }

    /**
     * Appends a later page to customerList, skipping rows whose customer_id is already listed. It
     * then notifies the adapter once and hides the footer spinner. An empty page or a parse error
     * shows the empty-result view and hides the footer.
     */
    @Override
    public void onScrollComplete(String response) {
        if (response != null) {
            try {
                JSONObject jsonobject = new JSONObject(response);
                customerJson = jsonobject.getString(Constants.CUSTOMERS);
                if (customerJson != null) {
                    try {
                        jsonArray = new JSONArray(customerJson);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                // Example: with ids 1 to 10 listed and a page holding 9 to 18,
                                // rows 9 and 10 are skipped and 11 to 18 are appended, so
                                // overlapping pages do not duplicate rows.
                                if (checkExist(customerList, jobj.getInt(CustomerBean.CUSTOMER_ID))) {
                                    CustomerBean bean = new CustomerBean();
                                    bean.setCustomer_id(jobj.getInt(CustomerBean.CUSTOMER_ID));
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
                                    // The rows are appended to the same list the scroll listener
                                    // scans, so its next marker search carries on from islast over
                                    // the new rows.
                                    customerList.add(bean);
                                }

                            }
                            // Called once after the loop rather than once per appended row.
                            adapter.notifyDataSetChanged();
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.GONE);
                        } else {
                            // An empty page leaves customerList unchanged and shows the
                            // empty-result view.
                            noResultLayout.setVisibility(View.VISIBLE);
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A bad row ends the loop; rows appended before it remain in customerList.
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

    // true when no customer in the list has the given id
    private Boolean checkExist(ArrayList<CustomerBean> customers, int customerId) {
        // The loop keeps scanning after a match, so each call costs one comparison per listed row;
        // a page of 10 checked against 200 listed rows makes 2000 comparisons. An empty list gives
        // true.
        Boolean result = true;
        for (int i = 0; i < customers.size(); i++) {
            if (customers.get(i).getCustomer_id() == customerId) {
                result = false;
            }
        }
        return result;
    }


}
