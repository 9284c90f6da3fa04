/*
 * Shows the logged-in user's order history as a paged list, and refreshes it as the user scrolls
 * or picks a date range in the spinner. onCreate sizes the header columns and builds group_concat
 * from the user's groups. It then starts a FetchDaoHistoryOrder task with offset 0 and count 15,
 * handing the activity over as the TaskCompleted listener. onInitComplete builds customerList and
 * the adapter, and onScrollComplete appends the later pages that the scroll listener requests
 * through ScrollDaoHistoryOrder. Spinner selections and the search helper post Volley requests on
 * the one shared queue and replace customerList and the adapter outright, so every path rewrites
 * the customerList, adapter, sn and customerCount state that the others read.
 */
package com.zalteno.sbttextiles.Activity.Home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zalteno.sbttextiles.Adapter.OrderHistoryRecyclerListViewAdapter;
import com.zalteno.sbttextiles.DAO.FetchDaoHistoryOrder;
import com.zalteno.sbttextiles.DAO.ScrollDaoHistoryOrder;
import com.zalteno.sbttextiles.DAO.TaskCompleted;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.GroupBean;
import com.zalteno.sbttextiles.Model.ProductBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.DataHandler;
import com.zalteno.sbttextiles.Tools.HttpUrl;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryActivity extends AppCompatActivity implements TaskCompleted {
    /** The screen's one request queue, made at its first request and stopped in onDestroy. */
    private RequestQueue requestQueue;
    /**
     * Page size, sent as the count argument of both the first fetch and each scroll fetch;
     * onScrolled also compares customerList.size() against it to decide when to restart its scan.
     */
    private int count=15;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private DrawerLayout mDrawerLayout;
    private SharedPreference sp;
    private DataHandler dh;
    private RecyclerView ListView;
    /**
     * Installed on the list by onInitComplete and read by onScrolled for the visible child count
     * and the first visible position; the filter and search paths attach their own new managers
     * instead.
     */
    private static LinearLayoutManager mLayoutManager;
    private OrderHistoryRecyclerListViewAdapter adapter;
    int pastVisiblesItems;
    int totalItemCount;
    int visibleItemCount;
    /**
     * Index where the flag scan in onScrolled resumes; it starts at 0 so the first page is scanned
     * from its top row.
     */
    int islast=0;
    private boolean userScrolled=true;
    /**
     * Offset sent with the next scroll fetch, set to the number of rows held when the scroll event
     * fired.
     */
    private int Limit=0;
    TextView tvSN,tvName,tvOrder_date,tvProduct_name;
    RelativeLayout loadItemsLayout_recyclerView;
    LinearLayout progressbar_loading,noResultLayout;
    private String customerJson,countJson;
    /**
     * Running serial number for displayed rows, reset to 1 by the first page and by each filter
     * result and carried on into appended pages.
     */
    private int sn;
    private ArrayList<CustomerBean> customerList,customerchildList;
    private ArrayList<ProductBean> productList,productLists;
    /**
     * Replaced by the first object's customerCount value in onInitComplete when that array is
     * non-empty.
     */
    private int customerCount = 1000;
    private Spinner spn;
    private ArrayList<GroupBean> mGroupList;
    private JSONArray jsonArray=null;
    private JSONArray jsonArrayCount=null;
    private ProgressDialog Dialog;
    /**
     * Comma-separated group ids with a trailing comma, built once by settingGroup and posted with
     * every fetch, search and filter request; it stays empty when the user has fewer than two
     * groups.
     */
    String group_concat="";
    /**
     * Screen size in pixels, read once in onCreate and used only to size the header columns.
     */
    int height=0,width=0;
    /**
     * Builds the screen and starts the first page load; settingGroup has to run before the fetch
     * below, because group_concat is read when the task is started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Order History");
        // Supplies the login region and login id that every request on this screen sends.
        sp = new SharedPreference(this);

        tvSN=(TextView)findViewById(R.id.tvSN);
        tvName=(TextView)findViewById(R.id.tvName);
        tvOrder_date=(TextView)findViewById(R.id.tvorder_date);
        tvProduct_name=(TextView)findViewById(R.id.tvProduct);

        ListView=(RecyclerView)findViewById(R.id.ListView);
        progressbar_loading=(LinearLayout)findViewById(R.id.progressbar_loading);
        loadItemsLayout_recyclerView =(RelativeLayout) findViewById(R.id.loadItemsLayout_recyclerView);
        noResultLayout=(LinearLayout)findViewById(R.id.noResultLayout);
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        mTitle=mDrawerTitle=getTitle();
        // Kept in a field because onScrolled reads positions from it; it becomes the list's
        // manager only when onInitComplete sets it.
        mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // The header views must sit in a RelativeLayout, or this cast throws. The four widths take
        // 15, 30, 25 and 20 percent of the screen, 90 percent in all; on a 720 px screen that
        // gives 108, 216, 180 and 144 px. Multiplying before dividing keeps the integer result
        // exact to the pixel.
        RelativeLayout.LayoutParams snParams = (RelativeLayout.LayoutParams) tvSN.getLayoutParams();
        snParams.width = (width*15)/100;
        tvSN.setLayoutParams(snParams);

        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
        nameParams.width = (width*30)/100;
        tvName.setLayoutParams(nameParams);

        RelativeLayout.LayoutParams dateParams = (RelativeLayout.LayoutParams) tvOrder_date.getLayoutParams();
        dateParams.width = (width*25)/100;
        tvOrder_date.setLayoutParams(dateParams);

        RelativeLayout.LayoutParams productParams = (RelativeLayout.LayoutParams) tvProduct_name.getLayoutParams();
        productParams.width = (width*20)/100;
        tvProduct_name.setLayoutParams(productParams);

        dh = new DataHandler(OrderHistoryActivity.this);
        // Loads the user's groups from local storage; settingGroup turns them into group_concat
        // for the requests.
        mGroupList = dh.getUserGroup();
        settingGroup();
        FetchDaoHistoryOrder fetchDao = new FetchDaoHistoryOrder(OrderHistoryActivity.this);
        // Arguments are the login region, login id, offset "0", page size "15" and group_concat,
        // all passed as strings.
        fetchDao.execute(String.valueOf(sp.getLoginRESION()), String.valueOf(sp.getLoginID()), String.valueOf(0), String.valueOf(count), group_concat);
        // The loading bar stays up until onInitComplete hides it on one of its parsed paths.
        progressbar_loading.setVisibility(View.VISIBLE);

        // Registered before any data is present; onScrolled reads customerList, which only exists
        // once a response has been parsed.
        implementScrollListener();
        // mTitle and mDrawerTitle both hold getTitle() from onCreate, so opening or closing the
        // drawer sets the bar title to the activity title in place of "Order History".
        mDrawerToggle=new ActionBarDrawerToggle(this,mDrawerLayout,R.string.app_name,R.string.app_name){
            @Override
            public void onDrawerClosed(View drawerView) {
                getSupportActionBar().setTitle(mTitle);
                invalidateOptionsMenu();

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // These labels are the spinner items, and the selected label text is itself posted as the
        // spn parameter by orderfilterlist, so renaming a label changes what the server receives.
        List list = new ArrayList();
        list.add("Till Date");
        list.add("Today");
        list.add("This Week");
        list.add("This Month");
        spn = (Spinner)findViewById(R.id.spinner);
        // simple_list_item_1 draws the closed spinner, while the dropdown rows use the spinner
        // dropdown layout set next.
        ArrayAdapter dataAdapter = new ArrayAdapter(OrderHistoryActivity.this, android.R.layout.simple_list_item_1,list);
        dataAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
        spn.setAdapter(dataAdapter);
        // Each selection reloads the whole list for the chosen range; the request is built from
        // the spinner's current item, not from the listener's position.
        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String sortBy = (String) spn.getSelectedItem();
                orderfilterlist(sortBy);

            }
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Appends the id of every group from index 1 onward, each followed by a comma; index 0 is
     * skipped. With groups at indices 1 and 2 having ids 4 and 7, the result is "4,7,". It appends
     * to the existing value, so a second call would repeat the ids.
     */
    private void settingGroup() {
        for(int i=1;i<mGroupList.size();i++){
            group_concat=group_concat+String.valueOf(mGroupList.get(i).getId())+",";
        }
    }

    /**
     * Attaches the listener that asks for the next page once the user scrolls past a row marked as
     * a page end.
     */
    private void implementScrollListener(){
        ListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag sets userScrolled, which the load condition in onScrolled requires.
                if(newState== RecyclerView.SCROLL_STATE_DRAGGING){
                    userScrolled=true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Read from mLayoutManager, so these values follow whatever list that manager is
                // attached to.
                visibleItemCount = mLayoutManager.getChildCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if ((visibleItemCount + pastVisiblesItems) > 20) {

                }
                // Holding exactly count rows (15) means the scan below restarts at index 0.
                if (customerList.size() == count) {

                    islast=0;
                }
                // With 15 rows held, 15 is sent as the offset of the next page request.
                Limit=customerList.size();
                int flag=0;
                // This scan resumes at islast and sets flag only when a row flagged with
                // getPositionlast() == 1 appears at or after that index. islast then moves to just
                // past the last flagged row, so one flagged row starts at most one page request.
                for (int i = islast; i < customerList.size(); i++) {

                    if (customerList.get(i).getPositionlast() == 1 ) {
                        islast=i+1;
                        flag=1;
                    }
                }
                // The next page is requested only when a new flagged row was found, fewer rows
                // are held than the server's total and no page is loading (the reset above finds
                // the first page's flag again on every event). Until that total arrives,
                // customerCount stays at 1000.
                if (userScrolled && flag==1 && customerList.size() < customerCount && loadItemsLayout_recyclerView.getVisibility() != View.VISIBLE) {
                    // Showing the loader also blocks further requests, since the condition above
                    // needs it hidden; onScrollComplete hides it again once a response has been
                    // parsed.
                    loadItemsLayout_recyclerView.setVisibility(View.VISIBLE);
                    ScrollDaoHistoryOrder scrollDao = new ScrollDaoHistoryOrder(OrderHistoryActivity.this);
                    // Arguments mirror the first fetch, but with Limit as the offset; the login
                    // region is passed as returned, not through String.valueOf.
                    scrollDao.execute(sp.getLoginRESION(), String.valueOf(sp.getLoginID()),String.valueOf(Limit),String.valueOf(count),group_concat);
                }
            }
        });
    }

    /**
     * Filters customerList by a case-insensitive substring match on name, contact or firm name,
     * copies each match into a new bean, and shows the copies through a fresh adapter. An empty
     * query matches every row, since every string contains the empty string. customerList itself
     * is left unchanged.
     */
    private void loadCustomerOrders(String query) {
        customerchildList = new ArrayList<>();
        productLists = new ArrayList<>();
        for (int i = 0; i < customerList.size(); i++) {
            if (customerList.get(i).getName().toLowerCase().contains(query.toLowerCase()) || customerList.get(i).getContact().toLowerCase().contains(query.toLowerCase()) || customerList.get(i).getFirm_name().toLowerCase().contains(query.toLowerCase())) {
                CustomerBean customerBean=new CustomerBean();
                customerBean.setCustomer_id(customerList.get(i).getCustomer_id());
                customerBean.setFirm_type_id(customerList.get(i).getFirm_type_id());
                customerBean.setCity_id(customerList.get(i).getCity_id());
                customerBean.setRegion_id(customerList.get(i).getRegion_id());
                customerBean.setUser_id(customerList.get(i).getUser_id());
                customerBean.setFollowup_type_id(customerList.get(i).getFollowup_type_id());
                customerBean.setIs_customer(customerList.get(i).getIs_customer());
                customerBean.setIs_active(customerList.get(i).getIs_active());
                customerBean.setName(customerList.get(i).getName());
                customerBean.setP_name(customerList.get(i).getP_name());
                customerBean.setContact(customerList.get(i).getContact());
                customerBean.setContact2(customerList.get(i).getContact2());
                customerBean.setEmail(customerList.get(i).getEmail());
                customerBean.setFirm_name(customerList.get(i).getFirm_name());
                customerBean.setAddress(customerList.get(i).getAddress());
                customerBean.setRemark(customerList.get(i).getRemark());
                customerBean.setGst_no(customerList.get(i).getGst_no());
                customerBean.setFollowup_date(customerList.get(i).getFollowup_date());
                customerBean.setLandmark(customerList.get(i).getLandmark());
                customerBean.setPincode(customerList.get(i).getPincode());
                customerBean.setPhoto(customerList.get(i).getPhoto());
                customerBean.setOrder_ids(customerList.get(i).getOrder_ids());
                customerBean.setIs_paid(customerList.get(i).getIs_paid());
                customerBean.setIs_aproved(customerList.get(i).getIs_aproved());
                customerBean.setIs_completed(customerList.get(i).getIs_completed());
                customerBean.setExpected_delivery_date(customerList.get(i).getExpected_delivery_date());
                customerBean.setStart_date(customerList.get(i).getStart_date());
                customerBean.setEnd_date(customerList.get(i).getEnd_date());
                customerBean.setDispatch_no(customerList.get(i).getDispatch_no());
                customerchildList.add(customerBean);

            }
        }
        // A fresh layout manager and adapter are installed, so the list is rebuilt from
        // customerchildList and not merged with what was shown before.
        ListView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ListView.setLayoutManager(linearLayoutManager);
        ListView.setItemAnimator(new DefaultItemAnimator());
        adapter = new OrderHistoryRecyclerListViewAdapter(getApplicationContext(), customerchildList, this);
        ListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (item.getItemId()) {
            // The action bar's home button closes this screen; every item, including home, is then
            // passed on to the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Posts the query to the order-history search endpoint and replaces customerList with the
     * matching rows, shown through a fresh adapter and layout manager. It shares requestQueue and
     * the 15 s timeout with orderfilterlist.
     */
    private void searchCustomerQuery(final String query) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_CUSTOMER_ORDER_HISTORY_SEARCH, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    if (response != null) {

                        // The response must be an object whose customers value is a JSON array
                        // string; every row needs a name, start date, product name and an integer
                        // customer id. A missing key throws JSONException, which is caught below
                        // after customerList has already been replaced by the partly filled new
                        // list, while the old adapter stays on screen.
                        JSONObject jsonobject = new JSONObject(response);
                        customerList = new ArrayList<>();
                        String customerJson = jsonobject.getString(Constants.CUSTOMERS);
                        JSONArray jsonArray = new JSONArray(customerJson);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jobj = jsonArray.getJSONObject(i);
                            CustomerBean customerBean = new CustomerBean();
                            customerBean.setName(jobj.getString(customerBean.NAME));
                            customerBean.setStart_date(jobj.getString(customerBean.START_DATE));
                            customerBean.setProductName(jobj.getString(customerBean.PRODUCT_NAME));
                            customerBean.setCustomer_id(jobj.getInt(customerBean.CUSTOMER_ID));
                            customerList.add(customerBean);

                        }
                        ListView.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        ListView.setLayoutManager(linearLayoutManager);
                        ListView.setItemAnimator(new DefaultItemAnimator());
                        adapter = new OrderHistoryRecyclerListViewAdapter(getApplicationContext(), customerList, OrderHistoryActivity.this);
                        ListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        progressbar_loading.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    progressbar_loading.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                Log.d("Response", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar_loading.setVisibility(View.GONE);
                // Any Volley error, including a timeout, is reported as a connection problem.
                Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!", Toast.LENGTH_LONG).show();

            }
        }) {
            // Runs when the request body is built, so it posts the group_concat value current at
            // that moment.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                params.put(Constants.QUERY, query);
                params.put("group_concat",group_concat);
                return params;
            }
        };
        // Created lazily on first use and shared by the search and filter requests, so onDestroy
        // can stop both through one queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        // Volley's default retry count is 0, so the one attempt waits 15 s.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Handles the first-page response as a JSON object with a customers string and a customerCount
     * string, each holding a JSON array; both keys are required, since getString throws on a
     * missing key and the outer catch then shows the no-results layout. A count of
     * [{"customerCount":42}] sets customerCount to 42, so scroll loading stops once 42 rows are
     * held. The count is parsed in its own try, so a malformed count array alone does not stop the
     * rows from loading.
     */
    @Override
    public void onInitComplete(String response) {
        if (response != null) {
            try {
                JSONObject jsonobject = new JSONObject(response);
                customerJson = jsonobject.getString(Constants.CUSTOMERS);
                countJson = jsonobject.getString("customerCount");
                if (countJson != null) {
                    try {
                        jsonArrayCount = new JSONArray(countJson);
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
                        customerList = new ArrayList<>();
                        // Rows are numbered from 1, and sn is left one past the last row, 16 after
                        // a 15-row page, ready for onScrollComplete.
                        if (jsonArray.length() > 0) {

                            progressbar_loading.setVisibility(View.GONE);
                            sn = 1;
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jobj = jsonArray.getJSONObject(i);
                                CustomerBean customerBean = new CustomerBean();
                                customerBean.setName(jobj.getString(customerBean.NAME));
                                customerBean.setStart_date(jobj.getString(customerBean.START_DATE));
                                customerBean.setSN(sn);
                                customerBean.setProductName(jobj.getString(customerBean.PRODUCT_NAME));
                                customerBean.setCustomer_id(jobj.getInt(customerBean.CUSTOMER_ID));
                                customerList.add(customerBean);
                                sn++;
                            }
                            // Attaches mLayoutManager, the same manager onScrolled reads, along
                            // with an adapter over the new customerList.
                            adapter = new OrderHistoryRecyclerListViewAdapter(getApplicationContext(), customerList, OrderHistoryActivity.this);
                            ListView.setLayoutManager(mLayoutManager);
                            ListView.setAdapter(adapter);

                        }else{
                            // An empty first page still leaves customerList as an empty list, so
                            // later size checks see 0 rows.
                            noResultLayout.setVisibility(View.VISIBLE);
                            progressbar_loading.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        progressbar_loading.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                progressbar_loading.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        }
        Log.d("ResponsecustomerCount", response);
    }

    /**
     * Appends the next page to customerList. checkExist skips any row whose customer id is already
     * held, and sn increments for every row in the page, appended or not. After a 15-row first
     * page, the first appended row is numbered 16. customerCount is not updated here.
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
                                if(checkExist(customerList,jobj.getInt(CustomerBean.CUSTOMER_ID))) {
                                    CustomerBean customerBean = new CustomerBean();
                                    customerBean.setName(jobj.getString(customerBean.NAME));
                                    customerBean.setStart_date(jobj.getString(customerBean.START_DATE));
                                    customerBean.setProductName(jobj.getString(customerBean.PRODUCT_NAME));
                                    customerBean.setSN(sn);
                                    customerBean.setCustomer_id(jobj.getInt(customerBean.CUSTOMER_ID));
                                    customerList.add(customerBean);
                                }
                                sn++;
                            }
                            // The adapter built in onInitComplete is only notified, not replaced,
                            // so the rows appended to customerList show up in the existing list.
                            adapter.notifyDataSetChanged();
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.GONE);

                        } else {
                            // An empty page leaves the rows already held in place, but still shows
                            // the no-results layout and hides the loader.
                            noResultLayout.setVisibility(View.VISIBLE);
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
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
     * Returns true when no held row has the given customer id, so true means the id is absent and
     * the row may be added. An empty list returns true. It scans the whole list for every incoming
     * row, so a page costs its row count times the rows already held.
     */
    private Boolean checkExist(ArrayList<CustomerBean> customerList, int customer_id) {
        Boolean flag=true;
        for(int i=0;i<customerList.size();i++){
            if(customerList.get(i).getCustomer_id()==customer_id){
                flag=false;
            }
        }
        return flag;
    }
    /**
     * Shows a progress dialog, then posts the spinner's current range label along with the login
     * and group values; a result replaces customerList, restarts numbering at 1 and installs a
     * fresh adapter and layout manager. The query argument is not sent; getParams reads the
     * spinner itself when the request is built.
     */
    private void orderfilterlist(final String query) {
        Dialog = new ProgressDialog(OrderHistoryActivity.this);
        Dialog.setMessage("Load....");
        Dialog.show();
        // Outside touches do not close the dialog; only the response or error handlers dismiss it.
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_CUSTOMERS_ORDER_SPINNER_SELECT_ITEM, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    if (response != null) {
                        Dialog.dismiss();
                        JSONObject jsonobject = new JSONObject(response);
                        customerList = new ArrayList<>();
                        String customerJson = jsonobject.getString(Constants.CUSTOMERS);
                        JSONArray jsonArray = new JSONArray(customerJson);
                        // Numbering restarts at 1 here, so rows appended later by scrolling
                        // continue from the end of the filtered list.
                        if (jsonArray.length() > 0) {
                            sn = 1;
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jobj = jsonArray.getJSONObject(i);
                                CustomerBean customerBean = new CustomerBean();
                                customerBean.setName(jobj.getString(customerBean.NAME));
                                customerBean.setStart_date(jobj.getString(customerBean.START_DATE));
                                customerBean.setProductName(jobj.getString(customerBean.PRODUCT_NAME));
                                customerBean.setSN(sn);
                                customerBean.setCustomer_id(jobj.getInt(customerBean.CUSTOMER_ID));
                                customerList.add(customerBean);
                                sn = sn + 1;
                            }

                            ListView.setHasFixedSize(true);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            ListView.setLayoutManager(linearLayoutManager);
                            ListView.setItemAnimator(new DefaultItemAnimator());
                            adapter = new OrderHistoryRecyclerListViewAdapter(getApplicationContext(), customerList, OrderHistoryActivity.this);
                            ListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            noResultLayout.setVisibility(View.GONE);
                            progressbar_loading.setVisibility(View.GONE);
                        }else{
                            // An empty result still gets a new adapter over the cleared list, so
                            // rows from an earlier load disappear from the screen.
                            customerList.clear();
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            ListView.setLayoutManager(linearLayoutManager);
                            ListView.setItemAnimator(new DefaultItemAnimator());
                            adapter = new OrderHistoryRecyclerListViewAdapter(getApplicationContext(), customerList, OrderHistoryActivity.this);
                            ListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            noResultLayout.setVisibility(View.VISIBLE);
                            progressbar_loading.setVisibility(View.GONE);
                        }
                    } else {
                        // This branch clears the list in place and reuses the current adapter
                        // instead of building a new one.
                        customerList.clear();
                        adapter.notifyDataSetChanged();
                        noResultLayout.setVisibility(View.VISIBLE);
                        progressbar_loading.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    noResultLayout.setVisibility(View.VISIBLE);
                    progressbar_loading.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                Log.d("customersResponse", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request closes the dialog and shows the no-results layout and a toast,
                // while customerList and the adapter stay as they were.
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
                params.put("group_concat",group_concat);
                // The spinner's selected label text is posted as spn, so the value sent is one of
                // the four strings added in onCreate.
                params.put("spn", (String) spn.getSelectedItem());

                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        // Volley's default retry count is 0, so the one attempt waits 15 s.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Stopping the shared queue halts its dispatchers, so requests still waiting in it are not
     * sent after the activity has gone; the queue is only stopped if a search or filter request
     * created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }
}
