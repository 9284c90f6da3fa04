/*
 * Shows a paged list of complaints for the logged-in user, with a search box in the action bar and
 * a button that opens ComplainActivity to file a new complaint. onCreate builds the group id list
 * and requests the first page of count items through PFetchDaoComplain. onInitComplete parses such
 * a first-page response, reads the total, and creates complainList, adapter and mLayoutManager.
 * The scroll listener then requests further pages through PScrollDaoComplaint, and
 * onScrollComplete appends only complaints whose ids are new. Searches post through the shared
 * Volley queue and replace the list and adapter; the scroll listener reads complainList and
 * mLayoutManager, so it needs onInitComplete to have set them first.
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
import com.zalteno.sbttextiles.Activity.Updates.Pending.PFetchDaoComplain;
import com.zalteno.sbttextiles.Activity.Updates.Pending.PScrollDaoComplaint;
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

/**
 * Implements TaskCompleted; onInitComplete and onScrollComplete are public so that responses for
 * the first and later pages can be handed to this screen.
 */
public class ComplainPending extends AppCompatActivity implements TaskCompleted {
    private DataHandler dh;
    private SharedPreference sp;
    private ProgressDialog Dialog;
    private RecyclerView ListView;
    private FloatingActionButton fab;
    /**
     * Created in onInitComplete and read by the scroll listener for child count and first visible
     * position; being static, it is one value shared by every instance of this activity.
     */
    private static LinearLayoutManager mLayoutManager;
    private ArrayList<GroupBean> mGroupList;

    private ArrayList<ComplainBean> complainList;
    private ComplainListAdapter adapter;
    /**
     * Page size: sent as the limit of every page request, and compared with complainList.size() to
     * tell when the list still holds only the first page.
     */
    private int count=10;
    /**
     * Index where the scroll listener starts looking for flagged items; each scan moves it just
     * past the last item whose getPositionlast() is 1, so a flag already acted on is not found
     * again.
     */
    int islast =0;
    /**
     * Gates page requests in onScrolled; it starts true and is set true again whenever the user
     * starts dragging the list.
     */
    private boolean userScrolled = true;
    /**
     * Offset of the next page, set to the list size on each scroll event, so with 10 items loaded
     * the next request asks for items from offset 10.
     */
    private int Limit = 0;
    private int complaintCount = 1000;
    /**
     * Raw array strings from the last page response, kept in fields between the parse steps of
     * onInitComplete and onScrollComplete.
     */
    private String complaintJson,countJson;
    private JSONArray jsonArray = null;
    private JSONArray jsonArrayCount = null;
    /**
     * Built once by settingGroup during onCreate and sent with the first page, every scroll page
     * and every search; it stays empty when the user has at most one group.
     */
    String group_concat="";
    LinearLayout progressbar_loading,noResultLayout;
    int visibleItemCount,totalItemCount,pastVisiblesItems;
    /**
     * Footer shown while a scroll page is loading; onScrolled sends no new page request while it
     * is visible, and onScrollComplete hides it again.
     */
    RelativeLayout loadItemsLayout_recyclerView;
    /**
     * The screen's one request queue, made at its first request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Order matters here: mGroupList must be loaded before settingGroup builds group_concat, and
     * group_concat must be complete before the first page request reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_pending);
        sp = new SharedPreference(this);
        dh = new DataHandler(this);
        mGroupList = dh.getUserGroup();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Complain");
        ListView = (RecyclerView)findViewById(R.id.ListView);
        progressbar_loading = (LinearLayout)findViewById(R.id.progressbar_loading);
        loadItemsLayout_recyclerView=(RelativeLayout)findViewById(R.id.loadItemsLayout_recyclerView);
        noResultLayout =(LinearLayout)findViewById(R.id.noResultLayout1);
        fab =(FloatingActionButton)findViewById(R.id.fab1);
        settingGroup();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ComplainActivity.class));
            }
        });
        // Arguments are region, login id, offset 0, page size count and the group list, so the
        // first request asks for items 0 to 9.
        new PFetchDaoComplain(this).execute(String.valueOf(sp.getLoginRESION()),String.valueOf(sp.getLoginID()),String.valueOf(0),String.valueOf(count),group_concat);
        // The progress bar stays up until onInitComplete hides it, for either a filled page or an
        // empty one.
        progressbar_loading.setVisibility(View.VISIBLE);
        // Attached now, before any page has arrived; the listener's body uses complainList and
        // mLayoutManager, which onInitComplete sets.
        implementScrollListener();
    }

    // Builds a comma-separated list of the user's group ids, skipping the first entry
    private void settingGroup() {
        // Starts at index 1, so for group ids [3, 5, 8] the loop runs for i = 1 and 2 and leaves
        // "5,8," with a trailing comma.
        for (int i=1;i<mGroupList.size();i++){
            group_concat = group_concat+String.valueOf(mGroupList.get(i).getId())+",";
        }
    }

    private void implementScrollListener() {
        ListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the dragging state sets the flag; settling and idle states leave it as it
                // is.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the static mLayoutManager from onInitComplete, not whatever layout manager
                // a search later installs on the list.
                visibleItemCount = mLayoutManager.getChildCount();
                pastVisiblesItems =mLayoutManager.findFirstVisibleItemPosition();
                if((visibleItemCount+pastVisiblesItems)>20){

                }
                // While the list holds exactly count items (the first page), islast is reset to 0,
                // so the flagged item is found again on every scroll event; no request is sent
                // while the footer shows a page still loading.
                if(complainList.size()==count) {
                    islast=0;
                }
                // Captured before the scan so the page request below asks for the items right
                // after those already shown.
                Limit = complainList.size();
                int flag=0;
                // Example: 10 items with item 9 flagged and islast 0 gives islast 10 and flag 1.
                // Once 20 items are loaded, the scan runs from 10 and sets flag only if an item
                // from 10 on is flagged.
                for(int i=islast;i<complainList.size();i++){
                    if(complainList.get(i).getPositionlast()==1){
                        islast=i+1;
                        flag =1;
                    }
                }
                if (userScrolled &&
                        flag  == 1 && loadItemsLayout_recyclerView.getVisibility() != View.VISIBLE) {
                    // complaintCount is 1000 until onInitComplete reads the server's total, or a
                    // search sets it to its own size, so paging stops once
                    // the list reaches that total.
                    if (complainList.size() < complaintCount) {
                        loadItemsLayout_recyclerView.setVisibility(View.VISIBLE);
                        // Showing the footer first is what stops the next scroll events from
                        // sending the same page again while this one is loading.
                        new PScrollDaoComplaint(ComplainPending.this).execute(sp.getLoginRESION(), String.valueOf(sp.getLoginID()), String.valueOf(Limit),String.valueOf(count),group_concat);
                    }
                }
            }
        });
    }

    /**
     * Shows a blocking dialog, posts region and login id to PGET_COMPLAIN and fills complainList
     * from the CUSTOMERS array. Complaint ids are not set on these beans, and the new adapter is
     * not stored in the adapter field that onScrollComplete refreshes.
     */
    private void loadComplain() {
        Dialog =new ProgressDialog(this);
        Dialog.setMessage("Load....");
        Dialog.show();
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.PGET_COMPLAIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        // Dismissed before parsing so the dialog closes whether the JSON parses or
                        // not; the catch dismisses it again on failure.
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
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false);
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
        }, new Response.ErrorListener() {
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
        // The queue is created lazily and reused, so searches and this load share it and
        // cancelAll("search") reaches every earlier search.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;//15 seconds
        // With Volley's default backoff multiplier of 1, one retry is allowed and its timeout
        // grows from 15 to 30 seconds.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * The home arrow closes this screen; the item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_splash, menu);
        MenuItem searchViewItem = menu.findItem(R.id.search);
        final SearchView searchViewAndroidActionBar =(SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewAndroidActionBar.clearFocus();
                Toast.makeText(ComplainPending.this, query, Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change sends its own request and cancels the one still pending, so
                // the latest query's response sets the list.
                searchComplainQuery(String.valueOf(newText));
                // Returning false lets the SearchView run its default handling for the change as
                // well.
                return false;
            }
        });
        // Both callbacks return true so the search item is allowed to expand and collapse with no
        // extra handling.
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
     * Posts region, login id, the query text and group_concat to PGET_CUSTOMERS_COMPLAIN_SEARCH;
     * an empty query string is sent like any other text.
     */
    private void searchComplainQuery(final String query) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.PGET_CUSTOMERS_COMPLAIN_SEARCH, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null) {
                        JSONObject jsonobject = new JSONObject(response);
                        // A search replaces complainList and adapter with the results. They hold
                        // every match, so scrolling pages no further.
                        complainList = new ArrayList<ComplainBean>();
                        String complaintJson = jsonobject.getString(Constants.COMPLAINTS);
                        JSONArray jsonArrayComplaint = new JSONArray(complaintJson);
                        for (int i = 0; i < jsonArrayComplaint.length(); i++) {
                            JSONObject jobj = jsonArrayComplaint.getJSONObject(i);
                            ComplainBean bean = new ComplainBean();
                            // Unlike loadComplain, this path sets the complaint id on each bean,
                            // which checkExist in onScrollComplete compares against.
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
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false);
                        ListView.setLayoutManager(linearLayoutManager);
                        ListView.setItemAnimator(new DefaultItemAnimator());
                        adapter = new ComplainListAdapter(getApplicationContext(), complainList);
                        ListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        complaintCount = complainList.size();
                    }else {
                        // A null response shows the no-result layout and hides the progress bar,
                        // leaving the previous list on screen.
                        noResultLayout.setVisibility(View.VISIBLE);
                        progressbar_loading.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A body without the COMPLAINTS key, or with malformed JSON, ends here and
                    // shows the no-result layout.
                    noResultLayout.setVisibility(View.VISIBLE);
                    progressbar_loading.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                Log.d("Response", response);
            }
        }, new Response.ErrorListener() {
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
                params.put("group_concat", group_concat);
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;//15 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // The tag and cancelAll come before add, so the earlier searches are cancelled and the new
        // request is not.
        stringRequest.setTag("search");
        requestQueue.cancelAll("search");
        requestQueue.add(stringRequest);
    }

    /**
     * Both "complaintCount" and COMPLAINTS must be present: getString throws on a missing key, the
     * outer catch then shows the no-result layout, and the adapter setup below is skipped.
     */
    public void onInitComplete(String response) {
        try {
            if (response != null) {
                JSONObject jsonobject = new JSONObject(response);
                complaintJson = jsonobject.getString(Constants.COMPLAINTS);
                countJson = jsonobject.getString("complaintCount");
                // If the count cannot be parsed, complaintCount keeps its previous value (1000 at
                // first).
                if (countJson != null) {
                    try {
                        jsonArrayCount = new JSONArray(countJson);
                        if (jsonArrayCount.length() > 0) {
                            // The total is taken from the first element of the "complaintCount"
                            // array. An empty array leaves complaintCount unchanged.
                            complaintCount = jsonArrayCount.getJSONObject(0).getInt("complaintCount");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (complaintJson != null) {
                    try {
                        jsonArray = new JSONArray(complaintJson);
                        // The list is replaced, not appended to, so an earlier list or search
                        // result is dropped.
                        complainList = new ArrayList<ComplainBean>();
                        if (jsonArray.length() > 0) {
                            progressbar_loading.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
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
                        } else {
                            // An empty first page shows the no-result layout; an adapter over the
                            // empty list is still set below.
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
            // Runs once parsing is done, so the stored mLayoutManager and adapter are the ones the
            // scroll listener and onScrollComplete use afterwards.
            mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false);
            adapter = new ComplainListAdapter(getApplicationContext(), complainList);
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
     * Appends a later page to complainList. Entries already in the list are skipped by id, so a
     * page that overlaps the one before, say ids 9 to 18 after 0 to 9, adds only ids 10 to 18.
     */
    public void onScrollComplete(String response) {
        if (response != null) {
            try {
                JSONObject jsonobject = new JSONObject(response);
                complaintJson = jsonobject.getString(Constants.COMPLAINTS);
                if (complaintJson != null) {
                    try {
                        jsonArray = new JSONArray(complaintJson);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                // checkExist returns true for an id that is not yet in the list,
                                // so only new complaints are built and added.
                                if(checkExist(complainList,jobj.getInt(ComplainBean.COMPLAIN_ID))){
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
                            // Refreshes the adapter stored by onInitComplete or by the latest
                            // search, so the appended rows are drawn.
                            adapter.notifyDataSetChanged();
                            // Hiding the footer lets onScrolled send the next page request once a
                            // new flagged item is found.
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.GONE);
                        } else {
                            // An empty page shows the no-result layout but keeps the items already
                            // listed, and hides the footer.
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
     * Stopping the shared queue halts its dispatchers, so no requests from it are processed once
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }

    // Returns true when no complaint in the list has the given id
    private Boolean checkExist(ArrayList<ComplainBean> list, int complaintId) {
        // Scans the whole list with no early exit, so a page of k items costs k times the list
        // size comparisons. For ids [4, 7], id 7 gives false and id 9 gives true.
        Boolean result=true;
        for (int i=0;i<list.size();i++){
            if(list.get(i).getComplaint_id()==complaintId){
                result=false;
            }
        }
        return result;
    }
}
