/*
 * Shows the signed-in user's complaints as a paged RecyclerView list with a search box and a
 * button that opens ComplainActivity. onCreate joins the user's group ids into group_concat and
 * asks FetchDaoComplain for the first page, at offset 0 with ten items. onInitComplete parses a
 * first-page reply, stores the server's total and attaches the adapter. While the user scrolls,
 * onScrolled asks ScrollDaoComplaint for the next page at offset complainList.size(), and
 * onScrollComplete appends the complaints whose ids are not yet listed. Each search keystroke
 * posts a Volley request whose reply replaces complainList and sets searched, which stops the
 * paging.
 */
package com.zalteno.sbttextiles.Activity.Home;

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
import com.zalteno.sbttextiles.Adapter.ComplainListAdapter;
import com.zalteno.sbttextiles.DAO.FetchDaoComplain;
import com.zalteno.sbttextiles.DAO.ScrollDaoComplaint;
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
 * complainList is shared by the adapter, the scroll listener and every reply handler. Each time
 * the list is replaced, a new adapter must follow, because appends only notify the adapter that is
 * current.
 */
public class ComplainListActivity extends AppCompatActivity implements TaskCompleted {

    private SharedPreference sp;
    private RecyclerView ListView;
    /**
     * Assigned only in onInitComplete and read by onScrolled for the visible child count and the
     * first visible position. Being static, it holds one value for all instances of this screen.
     */
    private static LinearLayoutManager mLayoutManager;
    private ProgressDialog Dialog;
    private ComplainListAdapter adapter;
    /**
     * The data behind the adapter. The first page and each search replace it with a new list,
     * while later pages are appended in place, so adapter.notifyDataSetChanged only reaches the
     * list the current adapter was built with.
     */
    private ArrayList<ComplainBean> complainList;
    private FloatingActionButton fab;
    LinearLayout progressbar_loading;
    RelativeLayout loadItemsLayout_recyclerView;
    LinearLayout noResultLayout;
    /**
     * The page size sent with every page request. With 10, pages start at offsets 0, 10, 20 and so
     * on, because the offset is the current list size.
     */
    private int count = 10;//load result count
    /**
     * Refreshed on every scroll event from mLayoutManager.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Index where the next search for a last-position item begins. It only moves forward, except
     * when the list is replaced by a shorter one.
     */
    int islast = 0;
    /**
     * Starts true and is set true whenever a drag begins. Loading the next page needs it together
     * with a newly found last-position item and a list shorter than complaintCount.
     */
    private boolean userScrolled = true;
    /**
     * True once a search reply has replaced complainList; a search result is not paged.
     */
    private boolean searched = false;
    /**
     * The one request queue of this screen, created at its first request and stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Offset of the next page request, taken from complainList.size() just before the request is
     * sent; after a first page of 10 items it is 10.
     */
    private int Limit = 0;
    /**
     * Total number of complaints reported by the server; paging stops once complainList reaches
     * it. Until onInitComplete reads the total, 1000 serves as the cap.
     */
    private int complaintCount = 1000;
    /**
     * Raw JSON text of the latest reply's complaint array and count array, which are then parsed
     * into jsonArray and jsonArrayCount.
     */
    private String complaintJson, countJson;
    private ArrayList<GroupBean> mGroupList;
    private DataHandler dh;
    private JSONArray jsonArray = null;
    private JSONArray jsonArrayCount = null;
    /**
     * Comma-separated group ids built once by settingGroup and sent with every FetchDaoComplain,
     * ScrollDaoComplaint and search request. It stays empty when mGroupList has at most one entry.
     */
    String group_concat = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_list);
        // Every request reads the region and user id from sp, so sp must exist before anything is
        // sent.
        sp = new SharedPreference(this);
        dh = new DataHandler(ComplainListActivity.this);
        mGroupList = dh.getUserGroup();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Complain");
        ListView = (RecyclerView) findViewById(R.id.ListView);
        progressbar_loading = (LinearLayout) findViewById(R.id.progressbar_loading);
        loadItemsLayout_recyclerView = (RelativeLayout) findViewById(R.id.loadItemsLayout_recyclerView);
        noResultLayout = (LinearLayout) findViewById(R.id.noResultLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Must run before the FetchDaoComplain call below, which passes group_concat as its fifth
        // argument. A second call would append the ids again, because it adds to the existing
        // string.
        settingGroup();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ComplainActivity.class));
            }
        });
        // First page: offset 0 and count items, for the stored region and user id and the joined
        // groups. onInitComplete is the method that turns a first-page reply into complainList.
        new FetchDaoComplain(ComplainListActivity.this).execute(String.valueOf(sp.getLoginRESION()), String.valueOf(sp.getLoginID()), String.valueOf(0),
                String.valueOf(count),group_concat);
        // Stays visible while the first page loads. onInitComplete hides it when data arrives,
        // when the list is empty and when parsing fails.
        progressbar_loading.setVisibility(View.VISIBLE);
        // onScrolled reads mLayoutManager, which only onInitComplete assigns, and complainList,
        // which that method or a search reply fills.
        implementScrollListener();
    }

    // Builds a comma-separated list of the user's group ids, skipping the "--Group--" entry
    private void settingGroup()
    {


        // Starts at index 1, so the first entry is left out. For ids 3 and 7 at indices 1 and 2
        // the result is "3,7," with a trailing comma.
        for(int i=1;i<mGroupList.size();i++)
        {
            group_concat+=String.valueOf(mGroupList.get(i).getId())+",";
        }

    }
    private void implementScrollListener() {
        ListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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
                if ((visibleItemCount + pastVisiblesItems) > 20) {

                }
                // A list shorter than the scan start was replaced by a fresh one, so the scan
                // restarts at index 0.
                if (islast > complainList.size()) {
                    islast = 0;
                }
                // The next page starts where the current list ends: with 10 items loaded, the
                // request asks for offset 10 and count items.
                Limit = complainList.size();
                int flag = 0;
                // Look for an item flagged as the last one shown, which triggers loading the next page
                for (int i = islast; i < complainList.size(); i++) {
                    if (complainList.get(i).getPositionlast() == 1) {
                        // islast moves past each flagged item found, so the same marker does not
                        // trigger another load. With a 10-item list flagged at index 9, islast
                        // becomes 10 and the next scan finds nothing until a new page is appended.
                        islast = i + 1;
                        flag = 1;
                    }
                }
                // All three conditions must hold. With complaintCount 25, a list of 20 items
                // requests a page and a list of 25 does not. onScrollComplete skips ids already
                // listed, so a page that repeats complaints adds only the new ones.
                if (userScrolled &&
                        flag == 1 &&
                        complainList.size() < complaintCount) {
                    // Footer spinner. onScrollComplete hides it on success, on an empty page and
                    // on a parse failure.
                    loadItemsLayout_recyclerView.setVisibility(View.VISIBLE);
                    new ScrollDaoComplaint(ComplainListActivity.this).execute(sp.getLoginRESION(),
                            String.valueOf(sp.getLoginID()),
                            String.valueOf(Limit),
                            String.valueOf(count),group_concat);
                }
            }
        });
    }

    /**
     * Posts the stored region and user id to GET_COMPLAIN behind a modal progress dialog. On
     * success it replaces complainList with the complaints under the CUSTOMERS key and puts a new
     * adapter over them. These beans get no complaint id, and the new adapter is not stored in the
     * adapter field.
     */
    private void loadComplain() {
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Load....");
        Dialog.show();
        // Touches outside the dialog do not dismiss it; only the response and error handlers close
        // it.
        Dialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_COMPLAIN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                // Dismissed before parsing and again in the catch, so the dialog
                                // closes whether or not the JSON parses.
                                Dialog.dismiss();
                                JSONObject jsonobject = new JSONObject(response);
                                complainList = new ArrayList<>();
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
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,
                                        false);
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
                // Any Volley failure ends here with the dialog closed and a toast, including a
                // timeout after the one retry.
                Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!", Toast.LENGTH_LONG).show();
            }
        }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                return params;
            }
        };
        // Created lazily and then reused, so this method and searchComplainQuery share one queue,
        // and onDestroy stops only that queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        // The first attempt times out after 15 s, and one retry follows. With the default backoff
        // multiplier of 1, the retry waits up to 30 s, so a failure is reported after about 45 s
        // at most.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Closes this screen on Up; the item is still passed on to super afterwards.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_splash, menu);
        final MenuItem searchViewItem = menu.findItem(R.id.search);
        // The search action view comes from R.menu.menu_splash, and its text listener drives
        // searchComplainQuery.
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only drops focus, since the search already went out as the text
                // changed. Returning true marks the submit as handled.
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke sends its own search request, cancelling the one still in
                // flight, so only the latest query's response replaces complainList and the
                // adapter.
                searchComplainQuery(String.valueOf(newText));
                // Returning false leaves SearchView's default handling of the change in place.
                return false;
            }
        });

        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.search), new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Returning true lets the view collapse. The last search result stays in place and
                // searched stays set.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Posts the query, the stored login and group_concat to GET_CUSTOMERS_COMPLAIN_SEARCH. The
     * result replaces complainList and gets a new layout manager and adapter on the RecyclerView.
     * mLayoutManager is left as it was, and onScrolled stops reading it once searched is set.
     */
    private void searchComplainQuery(final String query) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_CUSTOMERS_COMPLAIN_SEARCH,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null) {
                                JSONObject jsonobject = new JSONObject(response);
                                complainList = new ArrayList<>();
                                // Set before parsing, so a reply that fails to parse still turns
                                // paging off, and complainList is already the new empty list.
                                searched = true;
                                // Search replies carry their complaints under COMPLAINTS, as page
                                // replies do, not under the CUSTOMERS key that loadComplain reads.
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
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,
                                        false);
                                ListView.setLayoutManager(linearLayoutManager);
                                ListView.setItemAnimator(new DefaultItemAnimator());
                                adapter = new ComplainListAdapter(getApplicationContext(), complainList);
                                ListView.setAdapter(adapter);
                                // A fresh adapter over the new list. An empty array gives an empty
                                // list without showing noResultLayout.
                                adapter.notifyDataSetChanged();
                            } else {
                                noResultLayout.setVisibility(View.VISIBLE);
                                progressbar_loading.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            noResultLayout.setVisibility(View.VISIBLE);
                            progressbar_loading.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                        Log.d("Response", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the current list is kept, noResultLayout is shown and a toast asks
                // for a connection.
                noResultLayout.setVisibility(View.VISIBLE);
                progressbar_loading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Kindly Connect Internet Connection!", Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));
                // The raw search box text captured when the request was built; an empty box sends
                // an empty string.
                params.put(Constants.QUERY, query);
                params.put("group_concat",group_concat);
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Every search is tagged "search", and that tag is cancelled before the new request is
        // added, so at most one search waits at a time. Volley delivers no response for a
        // cancelled request, so an older query cannot overwrite a newer result.
        stringRequest.setTag("search");
        requestQueue.cancelAll("search");
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue so no further requests are dispatched for this screen. The queue is
        // still null if neither searchComplainQuery nor loadComplain ever ran, because it is
        // created lazily.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Handles the first page. It reads the server's total into complaintCount, builds a fresh
     * complainList, and attaches a new layout manager and adapter.
     */
    @Override
    public void onInitComplete(String response) {
        try {
            if (response != null) {
                JSONObject jsonobject = new JSONObject(response);
                // Both keys must be present. A missing key throws from getString, and the outer
                // catch then shows noResultLayout and skips building the adapter.
                complaintJson = jsonobject.getString(Constants.COMPLAINTS);
                countJson = jsonobject.getString("complaintCount");
                if (countJson != null) {
                    try {
                        // The count arrives as JSON text of an array whose first object holds the
                        // total, so [{"complaintCount":42}] sets complaintCount to 42. An empty
                        // array or a parse error keeps the previous value, which is 1000 at first.
                        jsonArrayCount = new JSONArray(countJson);
                        if (jsonArrayCount.length() > 0) {
                            complaintCount = jsonArrayCount.getJSONObject(0).getInt("complaintCount");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (complaintJson != null) {
                    try {
                        jsonArray = new JSONArray(complaintJson);
                        // A new list on every first-page reply, so earlier items are dropped.
                        // onScrolled resets islast to 0 once it exceeds the new size, for example
                        // 20 against a list of 10.
                        complainList = new ArrayList<>();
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
                            // An empty first page still gets an adapter below, over the empty
                            // list, with noResultLayout visible.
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
            // Attached after parsing, so onScrolled and onScrollComplete have mLayoutManager and
            // adapter to work with.
            mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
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
     * Appends a later page to the existing complainList and refreshes the current adapter. Unlike
     * onInitComplete, it leaves complaintCount and the adapter instance unchanged.
     */
    @Override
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
                                // Ids already listed are skipped. checkExist scans the whole list
                                // for each item, so adding a page of 10 onto 90 listed items costs
                                // about 900 comparisons.
                                if(checkExist(complainList,jobj.getInt(ComplainBean.COMPLAIN_ID))) {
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
                            // A notify is enough, because the items were added to the very list
                            // this adapter was built with.
                            adapter.notifyDataSetChanged();
                            loadItemsLayout_recyclerView.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.GONE);
                        } else {
                            // An empty page hides the footer and shows noResultLayout, while the
                            // items already loaded stay in the list.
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

    // Returns true when no complaint with the given id is in the list yet
    private Boolean checkExist(ArrayList<ComplainBean> list,int complainId)
    {
        // The loop does not stop at the first match. For ids [4, 9] it returns false for 9 and
        // true for 5, and an empty list always gives true.
        Boolean result=true;
        for(int i=0;i<list.size();i++)
        {
            if(list.get(i).getComplaint_id()==complainId)
            {
                result=false;
            }

        }

        return result;
    }
}
