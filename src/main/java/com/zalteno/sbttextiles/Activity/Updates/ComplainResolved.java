/*
 * Shows the user's resolved complaints in a RecyclerView, loaded ten at a time, with a search box
 * in the action bar that filters them. onCreate builds group_concat, starts RFetchDaoComplain at
 * offset 0 and attaches a scroll listener. onInitComplete takes the first page's JSON, sets
 * complaintCount and installs mLayoutManager and adapter, which the scroll listener and
 * onScrollComplete rely on. When scrolling finds a new row with positionlast == 1, the listener
 * starts RScrollDaoComplaint at offset complainList.size(), and onScrollComplete appends only rows
 * whose complaint ids are not yet listed. A search replaces complainList and its adapter and
 * lowers complaintCount to the number of matches.
 */
package com.zalteno.sbttextiles.Activity.Updates;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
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
import com.zalteno.sbttextiles.Activity.Home.ComplainActivity;
import com.zalteno.sbttextiles.Activity.Updates.Resolved.RFetchDaoComplain;
import com.zalteno.sbttextiles.Activity.Updates.Resolved.RScrollDaoComplaint;
import com.zalteno.sbttextiles.Adapter.ComplainListAdapter;
import com.zalteno.sbttextiles.DAO.TaskCompleted;
import com.zalteno.sbttextiles.Model.ComplainBean;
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

public class ComplainResolved extends AppCompatActivity implements TaskCompleted {
    /**
     * Modal progress dialog, created and shown only by loadComplain.
     */
    private ProgressDialog Dialog;
    private SharedPreference sp;
    private RecyclerView ListView;
    /**
     * Index where the scan for page-end markers starts; the scan sets it to one past the last
     * marker it finds, so a marker already seen does not start another fetch.
     */
    int islast = 0;
    /**
     * Last parsed complaints array and count array, reassigned by each parse in onInitComplete and
     * onScrollComplete.
     */
    private JSONArray jsonArray = null;
    private JSONArray jsonArrayCount = null;

    private ArrayList<GroupBean> mGroupList;


    /**
     * Filled once by settingGroup and sent unchanged with every page fetch and every search.
     */
    String group_concat = "";

    /**
     * Page size: the number of rows asked for per fetch. It is also compared with the list size to
     * tell when only the first page is loaded.
     */
    private int count = 10;

    /**
     * Rows behind the adapter. onInitComplete and each search response replace it, and
     * onScrollComplete appends to it. The scroll listener reads it on every scroll event.
     */
    private ArrayList<ComplainBean> complainList;
    private ComplainListAdapter adapter;
    /**
     * Loading row at the foot of the list. While it is visible, the scroll listener starts no
     * further page fetch; onScrollComplete hides it again.
     */
    RelativeLayout loadItemsLayout_recyclerView;
    /**
     * Shown after an empty or failed response. Only the non-empty branch of onScrollComplete hides
     * it again.
     */
    LinearLayout noResultLayout;
    /**
     * Starts true and is set true again whenever a drag begins; it is part of the condition for a
     * page fetch.
     */
    private boolean userScrolled = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    /**
     * Set in onInitComplete and read by the scroll listener for the child count and the first
     * visible position.
     */
    private static LinearLayoutManager mLayoutManager;
    private FloatingActionButton fab;


    /**
     * Offset for the next page request, taken from the current list size on every scroll event.
     */
    private int Limit = 0;
    private String countJson;
    /**
     * The local variables of the same name in loadComplain and searchComplainQuery shadow this
     * field and leave it unchanged.
     */
    private String complaintJson;
    private DataHandler dh;
    /**
     * Total complaint count from the server's "complaintCount". It stays 1000 until a first page
     * reports a total, and a search sets it to the size of its result.
     */
    private int complaintCount = 1000;
    /**
     * Full-screen progress view. It is shown when the first fetch starts and hidden once
     * onInitComplete handles that page, whether or not it has rows.
     */
    LinearLayout progressbar_loading;
    /**
     * The screen's one request queue, made at its first request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_resolved);
        sp = new SharedPreference(ComplainResolved.this);
        dh = new DataHandler(ComplainResolved.this);
        // Groups come from local storage; settingGroup turns them into the id list sent with each
        // request.
        mGroupList = dh.getUserGroup();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Complain");
        ListView = (RecyclerView) findViewById(R.id.ListView);
        progressbar_loading = (LinearLayout) findViewById(R.id.progressbar_loading);
        loadItemsLayout_recyclerView = (RelativeLayout) findViewById(R.id.loadItemsLayout_recyclerView);
        noResultLayout = (LinearLayout) findViewById(R.id.noResultLayout);

        fab = (FloatingActionButton) findViewById(R.id.fab);

        // Must run before the first fetch, because group_concat is passed to it as the last
        // argument.
        settingGroup();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ComplainActivity.class));
            }
        });

        // First page: region, login id, offset 0 and length count (10), then the group list.
        new RFetchDaoComplain(ComplainResolved.this).execute(
                String.valueOf(sp.getLoginRESION()),
                String.valueOf(sp.getLoginID()),
                String.valueOf(0),
                String.valueOf(count),
                group_concat

        );
        progressbar_loading.setVisibility(View.VISIBLE);

        // The listener is attached before any data arrives. It reads complainList and
        // mLayoutManager, which are only set once onInitComplete has run.
        implementScrollListener();


    }

    // Builds a comma-separated list of the user's group ids, skipping the first group
    private void settingGroup() {
        // Starting at index 1 drops group 0, and each id gets a trailing comma. Example: ids 3, 8
        // and 12 give "8,12,".
        for (int i = 1; i < mGroupList.size(); i++) {
            group_concat += String.valueOf(mGroupList.get(i).getId()) + ",";
        }
    }

    private void implementScrollListener() {
        ListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a drag counts. Flings and programmatic scrolls leave the flag
                // as it was.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = mLayoutManager.getChildCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if ((visibleItemCount + pastVisiblesItems) > 20) {
                }
                // While the list holds exactly one page, the scan restarts at index 0 on every
                // scroll event and finds the first page's marker again, so no fetch starts while
                // the loading row shows one still running.
                if (complainList.size() == count) {
                    islast = 0;
                }
                // Example: with the first 10 rows held, Limit becomes 10, so the next request asks
                // for 10 rows from offset 10.
                Limit = complainList.size();
                int flag = 0;
                // flag becomes 1 if any row from islast onward is a page-end marker. Example: 20
                // rows with markers at 9 and 19 and islast 10: the scan finds 19, sets islast to
                // 20 and flag to 1.
                for (int i = islast; i < complainList.size(); i++) {
                    if (complainList.get(i).getPositionlast() == 1) {
                        islast = i + 1;
                        flag = 1;
                    }
                }

                // A fetch needs three things: a drag has happened, a new marker was found, and no
                // fetch is already showing the loading row.
                if (userScrolled && flag == 1 && loadItemsLayout_recyclerView.getVisibility() != View.VISIBLE) {
                    // Paging stops once the rows held reach the server total, or after a search
                    // its own size. Until a count arrives, the default of 1000 is the cap.
                    if (complainList.size() < complaintCount) {
                        // Showing the loading row here blocks further fetches until
                        // onScrollComplete hides it.
                        loadItemsLayout_recyclerView.setVisibility(View.VISIBLE);

                        new RScrollDaoComplaint(ComplainResolved.this).execute(
                                sp.getLoginRESION(),
                                String.valueOf(sp.getLoginID()),
                                String.valueOf(Limit),
                                String.valueOf(count),
                                group_concat
                        );

                    }
                }
            }
        });


    }


    /**
     * Posts region and login id to RGET_COMPLAIN under a modal dialog. It reads the CUSTOMERS
     * array instead of COMPLAINTS and sets no complaint ids. It installs a fresh adapter without
     * storing it in the adapter field.
     */
    private void loadComplain() {


        Dialog = new ProgressDialog(ComplainResolved.this);
        Dialog.setMessage("Load....");
        Dialog.show();
        // The dialog cannot be dismissed by touching outside it; it closes only through the
        // dismiss calls in the response handlers.
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.RGET_COMPLAIN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {

                                // Dismissed before parsing, so a successful response closes the
                                // dialog even when the JSON later fails; the catch dismisses it
                                // again.
                                Dialog.dismiss();
                                JSONObject jsonobject = new JSONObject(response);
                                complainList = new ArrayList<ComplainBean>();
                                String complaintJson = jsonobject.getString(Constants.CUSTOMERS);
                                JSONArray jsonArrayComplaint = new JSONArray(complaintJson);
                                for (int i = 0; i < jsonArrayComplaint.length(); i++) {
                                    JSONObject jobj = jsonArrayComplaint.getJSONObject(i);
                                    ComplainBean bean = new ComplainBean();
                                    bean.setName(jobj.getString(ComplainBean.NAME));
                                    bean.setContact1(jobj.getString(ComplainBean.CONTACT1));
                                    bean.setFirm_name(jobj.getString(ComplainBean.FIRM_NAME));
                                    bean.setSubject(jobj.getString(ComplainBean.SUBJECT));
                                    bean.setDescription(jobj.getString(ComplainBean.DESCRIPTION));
                                    bean.setPhoto(jobj.getString(ComplainBean.DAMAGE_PHOTO));
                                    bean.setCreated_at(jobj.getString(ComplainBean.CREATED_AT));
                                    bean.setIs_pending(jobj.getString(ComplainBean.IS_PENDING));
                                    complainList.add(bean);
                                }

                                ListView.setHasFixedSize(true);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                ListView.setLayoutManager(linearLayoutManager);
                                ListView.setItemAnimator(new DefaultItemAnimator());
                                ListView.setAdapter(new ComplainListAdapter(getApplicationContext(), complainList));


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
                        Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!",
                                Toast.LENGTH_LONG).show();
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
        // The queue is created lazily and shared by this method and searchComplainQuery.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        // DEFAULT_MAX_RETRIES is 0 in this Volley, so the request gets one 15 s attempt and no
        // retry.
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
                // Up closes this screen. The call still falls through to the superclass handler
                // below.
                finish();


                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash, menu);

        MenuItem searchViewItem = menu.findItem(R.id.search);
        // The SearchView is the action view of the search item inflated from menu_splash.
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat
                .getActionView(searchViewItem);
        searchViewAndroidActionBar
                .setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting only clears focus and echoes the query in a toast. The
                        // request itself is sent from onQueryTextChange.
                        searchViewAndroidActionBar.clearFocus();
                        Toast.makeText(ComplainResolved.this, query, Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // A request goes out for every text change, including cleared text, and
                        // cancels the one still pending. Returning false keeps the default handling.
                        searchComplainQuery(String.valueOf(newText));

                        return false;
                    }
                });

        // Both callbacks return true, so the search item may expand and collapse. Collapsing does
        // not reload the paged list.
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.search),
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }
                });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends the query together with region, login id and group list. A response replaces
     * complainList and installs a new adapter instead of appending. It holds every match, so
     * scrolling pages no further.
     */
    private void searchComplainQuery(final String query) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.RGET_CUSTOMERS_COMPLAIN_SEARCH,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A null response shows the no-result view and leaves the current list
                            // and adapter in place.
                            if (response != null) {

                                JSONObject jsonobject = new JSONObject(response);

                                complainList = new ArrayList<ComplainBean>();
                                // Search results come under COMPLAINTS and carry complaint ids, so
                                // onScrollComplete can later check them for duplicates.
                                String complaintJson = jsonobject.getString(Constants.COMPLAINTS);
                                JSONArray jsonArrayComplaint = new JSONArray(complaintJson);
                                for (int i = 0; i < jsonArrayComplaint.length(); i++) {
                                    JSONObject jobj = jsonArrayComplaint.getJSONObject(i);
                                    ComplainBean bean = new ComplainBean();
                                    bean.setComplaint_id(jobj.getInt(ComplainBean.COMPLAIN_ID));
                                    bean.setName(jobj.getString(ComplainBean.NAME));
                                    bean.setContact1(jobj.getString(ComplainBean.CONTACT1));
                                    bean.setFirm_name(jobj.getString(ComplainBean.FIRM_NAME));
                                    bean.setSubject(jobj.getString(ComplainBean.SUBJECT));
                                    bean.setDescription(jobj.getString(ComplainBean.DESCRIPTION));
                                    bean.setPhoto(jobj.getString(ComplainBean.DAMAGE_PHOTO));
                                    bean.setCreated_at(jobj.getString(ComplainBean.CREATED_AT));
                                    bean.setIs_pending(jobj.getString(ComplainBean.IS_PENDING));
                                    complainList.add(bean);
                                }

                                ListView.setHasFixedSize(true);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                ListView.setLayoutManager(linearLayoutManager);
                                ListView.setItemAnimator(new DefaultItemAnimator());
                                adapter = new ComplainListAdapter(getApplicationContext(), complainList);
                                ListView.setAdapter(adapter);

                                adapter.notifyDataSetChanged();
                                // Example: 4 matches set complaintCount to 4. Since 4 is not less
                                // than 4, the scroll listener starts no page fetch.
                                complaintCount = complainList.size();
                            } else {
                                noResultLayout.setVisibility(View.VISIBLE);
                                progressbar_loading.setVisibility(View.GONE);
                            }


                        } catch (JSONException e) {
                            // A missing key or malformed JSON leaves the previous list showing,
                            // with the no-result view over it.
                            noResultLayout.setVisibility(View.VISIBLE);
                            progressbar_loading.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                        Log.d("Response", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        noResultLayout.setVisibility(View.VISIBLE);
                        progressbar_loading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!",
                                Toast.LENGTH_LONG).show();


                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                params.put(Constants.QUERY, query);
                params.put("group_concat", group_concat);

                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Cancelling by tag before adding matters. The other order would cancel this new request
        // too, leaving no search in flight.
        stringRequest.setTag("search");
        requestQueue.cancelAll("search");
        requestQueue.add(stringRequest);


    }


    /**
     * Handles the first page. "complaintCount" sets complaintCount and complaints rebuilds
     * complainList. The layout manager and adapter are installed after parsing, with or without
     * rows.
     */
    public void onInitComplete(String complainData) {
        try {
            if (complainData != null) {

                JSONObject jsonobject = new JSONObject(complainData);
                // getString throws if COMPLAINTS or complaintCount is absent, which jumps to the
                // outer catch and skips installing the adapter.
                complaintJson = jsonobject.getString(Constants.COMPLAINTS);
                countJson = jsonobject.getString("complaintCount");

                if (countJson != null) {
                    try {
                        // If the count fails to parse, complaintCount keeps its previous value.
                        jsonArrayCount = new JSONArray(countJson);
                        if (jsonArrayCount.length() > 0) {
                            JSONObject jobj = jsonArrayCount.getJSONObject(0);
                            complaintCount = jobj.getInt("complaintCount");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (complaintJson != null) {
                    try {
                        jsonArray = new JSONArray(complaintJson);
                        // The list is replaced before the length check, so an empty page still
                        // installs an empty adapter below.
                        complainList = new ArrayList<ComplainBean>();
                        if (jsonArray.length() > 0) {

                            progressbar_loading.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                ComplainBean bean = new ComplainBean();
                                // Each row's complaint id is kept so that onScrollComplete can
                                // skip rows it already has.
                                bean.setComplaint_id(jobj.getInt(ComplainBean.COMPLAIN_ID));
                                bean.setName(jobj.getString(ComplainBean.NAME));
                                bean.setContact1(jobj.getString(ComplainBean.CONTACT1));
                                bean.setFirm_name(jobj.getString(ComplainBean.FIRM_NAME));
                                bean.setSubject(jobj.getString(ComplainBean.SUBJECT));
                                bean.setDescription(jobj.getString(ComplainBean.DESCRIPTION));
                                bean.setPhoto(jobj.getString(ComplainBean.DAMAGE_PHOTO));
                                bean.setCreated_at(jobj.getString(ComplainBean.CREATED_AT));
                                bean.setIs_pending(jobj.getString(ComplainBean.IS_PENDING));
                                complainList.add(bean);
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
            // Runs for any first-page response that parsed past the two getString calls. The
            // adapter is kept in the field so onScrollComplete can notify it.
            mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            adapter = new ComplainListAdapter(getApplicationContext(), complainList);
            ListView.setLayoutManager(mLayoutManager);
            ListView.setAdapter(adapter);
        } catch (JSONException e) {
            progressbar_loading.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
        Log.d("Response", complainData);
    }

    /**
     * Adds one later page to complainList. A row is appended only when checkExist finds its
     * complaint id absent. Example: a page with ids 10 to 19 while ids 1 to 10 are held adds 11 to
     * 19 and skips 10.
     */
    public void onScrollComplete(String complainData) {
        if (complainData != null) {
            try {
                JSONObject jsonobject = new JSONObject(complainData);
                complaintJson = jsonobject.getString(Constants.COMPLAINTS);
                if (complaintJson != null) {
                    try {
                        jsonArray = new JSONArray(complaintJson);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                if (checkExist(complainList, jobj.getInt(ComplainBean.COMPLAIN_ID))) {
                                    ComplainBean bean = new ComplainBean();
                                    bean.setComplaint_id(jobj.getInt(ComplainBean.COMPLAIN_ID));
                                    bean.setName(jobj.getString(ComplainBean.NAME));
                                    bean.setContact1(jobj.getString(ComplainBean.CONTACT1));
                                    bean.setFirm_name(jobj.getString(ComplainBean.FIRM_NAME));
                                    bean.setSubject(jobj.getString(ComplainBean.SUBJECT));
                                    bean.setDescription(jobj.getString(ComplainBean.DESCRIPTION));
                                    bean.setPhoto(jobj.getString(ComplainBean.DAMAGE_PHOTO));
                                    bean.setCreated_at(jobj.getString(ComplainBean.CREATED_AT));
                                    bean.setIs_pending(jobj.getString(ComplainBean.IS_PENDING));
                                    complainList.add(bean);
                                }
                            }
                            // One full refresh after the loop, rather than a notify per inserted
                            // row.
                            adapter.notifyDataSetChanged();
                            // Hiding the loading row lets the scroll listener start the next
                            // fetch.
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.GONE);
                        } else {
                            // An empty page keeps the rows already shown and only shows the
                            // no-result view.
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
                // Reached when the page is not JSON or lacks COMPLAINTS; the loading row is hidden
                // so later scrolls can try again.
                loadItemsLayout_recyclerView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }

        }
        Log.d("Response", complainData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so no further requests are run after the screen is gone.
        if (requestQueue != null) requestQueue.stop();
    }

    // Returns true when no complaint in the list has the given id
    private Boolean checkExist(ArrayList<ComplainBean> list, int id) {
        // Scans the whole list with no early exit; any matching id makes the result false. An
        // empty list gives true. Example: ids [4, 7] with id 7 gives false, with id 5 true.
        Boolean result = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getComplaint_id() == id) {
                result = false;
            }
        }
        return result;
    }
}
