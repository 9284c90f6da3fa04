/*
 * Builds a customer order line by line, or shows the saved lines of an existing order, on one
 * screen. onCreate reads master products, colors, types and per-product field flags from
 * DataHandler, then branches on the STATUS extra: "4" shows the add button, and "5" hides the
 * entry controls and fetches the order's saved lines. Choosing a product shows or hides input
 * fields from its flags, then posts for that product's colors and types, and the reply rebuilds
 * those two spinners. The add button turns the form into a ProductBean appended to productLists,
 * and the final button flattens productLists into comma-joined strings for OrderUpdateNewDao. Each
 * server call goes through one lazily made Volley queue and shows a progress dialog kept in
 * Dialog.
 */
package com.zalteno.sbttextiles.Activity.Home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.zalteno.sbttextiles.Adapter.OrderUpdateRecyclerListViewAdapter;
import com.zalteno.sbttextiles.DAO.OrderUpdateNewDao;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.MstProductBean;
import com.zalteno.sbttextiles.Model.OrderFieldStatusBean;
import com.zalteno.sbttextiles.Model.ProductBean;
import com.zalteno.sbttextiles.Model.ProductColorBean;
import com.zalteno.sbttextiles.Model.ProductTypeBean;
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

public class OrderUpdateNewActivity extends AppCompatActivity {
    /** The screen's one request queue, made at its first request and stopped in onDestroy. */
    private RequestQueue requestQueue;

    private FloatingActionButton fab;
    private RecyclerView productListView;
    private SharedPreference sp;
    /**
     * Spinner positions index straight into mProductNameList, productColorList and
     * productTypeList, because SimpleAdapter reports an item's position as its id and each adapter
     * is built in list order.
     */
    private Spinner spn_product_name, spn_color, spn_type;
    private LinearLayout product_add_layout_new;
    private Button btn_order_add, btn_order_add_final, btn_order_update;
    /**
     * Order-line inputs. checkProductSelection hides some of them per product, but the add button
     * reads every one of them whether it is shown or not.
     */
    EditText Price, Size, Remark, Qty, GSM, Width, Discount, rollsET, slitsET, stampingET, qualityET, bagET, lengthET;
    TextView Unit;
    private HashMap<String, String> productMap;
    HashMap<String, String> colorMap;
    HashMap<String, String> typeMap;
    /**
     * Comma-terminated lists with one entry per kept order line, rebuilt by ValidationProduct on
     * each final press and passed to OrderUpdateNewDao. order_id is different: it is the order
     * being viewed, set only when STATUS is "5" and empty otherwise.
     */
    private String products = "", qtys = "", sizes = "", remarks = "", types = "", gsms = "", widths = "", colors = "",
            order_id = "", discounts = "", prices = "", rolls = "", slits = "", qualities = "", bags = "", stamping = "", lengths = ""
    ;
    /**
     * Progress dialog of the most recent server call; each of the three load methods stores a new
     * one here.
     */
    private ProgressDialog Dialog;
    /**
     * Lines loaded from the server. loadExistingProduct fills it with an order's saved lines and
     * shows them, and loadProduct fills it with blank lines per product; each load assigns a fresh
     * list.
     */
    private ArrayList<ProductBean> productList;
    /**
     * Lines added on this screen with the add button; the mode-0 adapter shows this list and
     * ValidationProduct reads it.
     */
    private ArrayList<ProductBean> productLists;
    /**
     * One id-and-name map per master product, in mProductNameList order; these are the rows of
     * spn_product_name.
     */
    private ArrayList<HashMap<String, String>> productdbList;
    private ArrayList<HashMap<String, String>> orderFieldStatusList;
    private HashMap<String, String> orderFieldStatusMap;
    /**
     * Colors and types for the selected product, index-aligned with spn_color and spn_type and
     * replaced by each loadColorTypeProductWise reply.
     */
    private ArrayList<ProductColorBean> productColorList;
    private ArrayList<ProductTypeBean> productTypeList;

    /**
     * Master lists read once from DataHandler in onCreate. mProductNameList is index-aligned with
     * spn_product_name, and mOrderFieldStatusList holds the per-product field flags.
     */
    private ArrayList<MstProductBean> mProductNameList;
    private ArrayList<ProductTypeBean> mProductTypeList;
    private ArrayList<ProductColorBean> mProductColorList;
    private ArrayList<OrderFieldStatusBean> mOrderFieldStatusList;

    private DataHandler dh;
    Activity activity;
    SimpleAdapter colorAdap;
    private SimpleAdapter productAdap;
    SimpleAdapter typeAdap;

    /**
     * Order flags taken from the intent in mode "5" and copied onto each loaded line; a missing
     * extra becomes the text "null" through String.valueOf.
     */
    String is_paid = "", is_approved = "", is_completed = "";

    /**
     * Row maps for the color and type spinners' SimpleAdapters; each rebuild assigns a new list
     * here.
     */
    ArrayList colorList = new ArrayList();
    ArrayList typeList = new ArrayList();

    /**
     * Mode-0 adapter over productLists. In mode "5" the list view's adapter is swapped for a
     * mode-1 one when the saved lines arrive.
     */
    private OrderUpdateRecyclerListViewAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_new_update);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // DataHandler supplies the master lists that the product spinner and the field-status
        // check index into, so they are read before any spinner work below.
        sp = new SharedPreference(this);
        dh = new DataHandler(this);
        mProductColorList = dh.getProductColor();
        mProductTypeList = dh.getProductType();
        mProductNameList = dh.getMstProduct();
        activity = OrderUpdateNewActivity.this;
        mOrderFieldStatusList = dh.getOrderFieldStatus();

        productColorList = new ArrayList<>();
        productTypeList = new ArrayList<>();

        Price = (EditText) findViewById(R.id.Price);
        Size = (EditText) findViewById(R.id.Size);
        Remark = (EditText) findViewById(R.id.Remark);
        Qty = (EditText) findViewById(R.id.Qty);
        GSM = (EditText) findViewById(R.id.GSM);
        Width = (EditText) findViewById(R.id.Width);
        slitsET = (EditText) findViewById(R.id.slits);
        rollsET = (EditText) findViewById(R.id.rolls);
        stampingET = (EditText) findViewById(R.id.stamps);
        qualityET = (EditText) findViewById(R.id.quality);
        bagET = (EditText) findViewById(R.id.bags);
        lengthET = (EditText) findViewById(R.id.length);

        spn_product_name = (Spinner) findViewById(R.id.spn_product_name);
        spn_color = (Spinner) findViewById(R.id.spn_color);
        spn_type = (Spinner) findViewById(R.id.spn_type);

        Discount = (EditText) findViewById(R.id.discount);

        btn_order_add_final = (Button) findViewById(R.id.btn_order_add_final);
        product_add_layout_new = (LinearLayout) findViewById(R.id.product_add_layout_new);

        productListView = (RecyclerView) findViewById(R.id.productListView);
        btn_order_add = (Button) findViewById(R.id.btn_order_add);

        productListView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        productListView.setLayoutManager(linearLayoutManager);
        productListView.setItemAnimator(new DefaultItemAnimator());

        // STATUS sets the mode: "4" is a new order with the add button shown, and "5" views an
        // existing order with every entry control hidden. When extras exist they must include
        // STATUS, because its value is compared without a null check; with no extras neither
        // branch runs.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString(CustomerBean.STATUS).equals("4")) {

                getSupportActionBar().setTitle("Add Order");
                btn_order_add.setVisibility(View.VISIBLE);
            }
            if (getIntent().getExtras().getString(CustomerBean.STATUS).equals("5")) {

                // ORDER_ID is read as an int, so a missing key gives 0 by Bundle's default; it is
                // kept as text for the title and for the fetch below.
                order_id = String.valueOf(getIntent().getExtras().getInt(CustomerBean.ORDER_ID));
                is_paid = String.valueOf(getIntent().getExtras().getString(CustomerBean.IS_PAID));
                is_approved = String.valueOf(getIntent().getExtras().getString(CustomerBean.IS_APPROVED));
                is_completed = String.valueOf(getIntent().getExtras().getString(CustomerBean.IS_COMPLETED));

                getSupportActionBar().setTitle("OrderId: " + order_id);
                btn_order_add.setVisibility(View.GONE);
                product_add_layout_new.setVisibility(View.GONE);
                btn_order_add_final.setVisibility(View.GONE);
                // Volley delivers the reply on the main thread after onCreate returns, so the
                // reply always finds the mode-0 adapter set below already in place and replaces
                // it.
                loadExistingProduct();

            }
        }
        // The product spinner gets its rows before its listener is attached. When the spinner
        // reports its first selection, the field-status check and the color/type fetch run for the
        // first product.
        loadProductLists();
        checkProductSelection();

        // productLists must exist before the adapter is built on it and before any add click
        // appends to it.
        productLists = new ArrayList<>();

        adapter = new OrderUpdateRecyclerListViewAdapter(getApplicationContext(), OrderUpdateNewActivity.this, productLists, 0);
        productListView.setAdapter(adapter);

        btn_order_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty Discount, Price and Qty fields count as 0. Non-empty text goes through
                // parseDouble or parseInt, so it must be numeric.
                double productDiscount = 0;
                String disc = Discount.getText().toString();
                if (disc != "" && !disc.equals("")) {
                    productDiscount = Double.parseDouble(Discount.getText().toString());
                }
                double productPrice = 0;
                String price = Price.getText().toString();
                if (price != "" && !price.equals("")) {
                    productPrice = Double.parseDouble(Price.getText().toString());
                }
                int productQty = 0;
                String qty = Qty.getText().toString();
                if (qty != "" && !qty.equals("")) {
                    productQty = Integer.parseInt(Qty.getText().toString());
                }
                // Price is checked as raw text, so "0" passes, while quantity is checked as a
                // number: a qty of "0" or "-2" shows the quantity message and adds nothing.
                if (Price.getText().toString().equals("")) {
                    Snackbar snackbar = Snackbar
                            .make(view, "Price is Empty!", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else if (productQty <= 0) {
                    Snackbar snackbar = Snackbar
                            .make(view, "Quantity is Empty!", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else {

                    String productSize = Size.getText().toString();
                    String productGsm = GSM.getText().toString();
                    String productWidth = Width.getText().toString();
                    String productRemark = Remark.getText().toString();

                    String productRolls = rollsET.getText().toString();
                    String productSlits = slitsET.getText().toString();
                    String productStamping = stampingET.getText().toString();
                    String productQuality = qualityET.getText().toString();
                    String productBags = bagET.getText().toString();
                    String productLength = lengthET.getText().toString();

                    ProductBean bean = new ProductBean();

                    // The spinner's selected id is its position, because SimpleAdapter returns the
                    // position as the item id. So the third product shown (position 2) maps to
                    // mProductNameList.get(2).
                    bean.setProduct_id(mProductNameList.get((int) spn_product_name.getSelectedItemId()).getId());
                    bean.setProduct_name(String.valueOf(mProductNameList.get((int) spn_product_name.getSelectedItemId()).getName()));
                    bean.setPrice(productPrice);
                    bean.setSize(productSize);
                    bean.setProduct_gsm(productGsm);
                    bean.setProduct_width(productWidth);
                    // Color and type are looked up by spinner position in the product-wise lists
                    // that fed those spinners. They are read even when the field status has hidden
                    // the spinner. A product without colors or types (or before its reply) gets id
                    // 0 and no name.
                    bean.setProduct_color_id(productColorList.isEmpty() ? 0 : productColorList.get((int) spn_color.getSelectedItemId()).getId());
                    bean.setProduct_type_id(productTypeList.isEmpty() ? 0 : productTypeList.get((int) spn_type.getSelectedItemId()).getId());
                    bean.setProduct_color(productColorList.isEmpty() ? "" : productColorList.get((int) spn_color.getSelectedItemId()).getName());
                    bean.setProduct_type(productTypeList.isEmpty() ? "" : productTypeList.get((int) spn_type.getSelectedItemId()).getName());
                    bean.setRemark(productRemark);
                    bean.setQty(productQty);
                    bean.setProduct_discount(productDiscount);

                    bean.setRolls(productRolls);
                    bean.setSlits(productSlits);
                    bean.setStamping(productStamping);
                    bean.setQuality(productQuality);
                    bean.setBags(productBags);
                    bean.setLength(productLength);

                    // The line goes to the end of productLists. Nothing checks whether the product
                    // is already there, so the same product can appear on several lines.
                    productLists.add(bean);

                    // Hides the soft keyboard through whichever view holds focus. With no focused
                    // view there is no window token to pass, so this step is skipped.
                    View views = OrderUpdateNewActivity.this.getCurrentFocus();
                    if (views != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(views.getWindowToken(), 0);
                    }

                    // Clears the text inputs for the next line but leaves the spinner selections
                    // and field visibility as they were, so the next line starts on the same
                    // product.
                    Price.setText("");
                    Size.setText("");
                    Remark.setText("");
                    Qty.setText("");
                    GSM.setText("");
                    Width.setText("");
                    Discount.setText("");

                    rollsET.setText("");
                    slitsET.setText("");
                    stampingET.setText("");
                    bagET.setText("");
                    qualityET.setText("");
                    lengthET.setText("");
                    // Tells the adapter built over productLists that a row was appended.
                    adapter.notifyDataSetChanged();

                    Snackbar.make(view, "Order Added", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // Only registers the final-submit listener; the order lines are read when that button is
        // pressed.
        loadClick();
    }

    /**
     * Fills spn_color with every master color from DataHandler, not the product-wise list. Each
     * row map binds ID and NAME to the id and name views of the spinner layout, and spinner
     * positions then index mProductColorList rather than productColorList.
     */
    private void loadColorLists() {

        colorList = new ArrayList();
        for (int i = 0; i < mProductColorList.size(); i++) {
            colorMap = new HashMap<>();
            colorMap.put(ProductColorBean.ID, String.valueOf(mProductColorList.get(i).getId()));
            colorMap.put(ProductColorBean.NAME, mProductColorList.get(i).getName());
            colorList.add(colorMap);
        }

        colorAdap = new SimpleAdapter(this, colorList,
                R.layout.spinner,
                new String[]{ProductColorBean.ID, ProductColorBean.NAME},
                new int[]{R.id.id, R.id.name});

        spn_color.setAdapter(colorAdap);


    }

    /**
     * Works like loadColorLists for types: it lists every master type, so positions index
     * mProductTypeList rather than productTypeList.
     */
    private void loadTypeLists() {
        typeList = new ArrayList();
        for (int i = 0; i < mProductTypeList.size(); i++) {
            typeMap = new HashMap<>();
            typeMap.put(ProductTypeBean.ID, String.valueOf(mProductTypeList.get(i).getId()));
            typeMap.put(ProductTypeBean.NAME, mProductTypeList.get(i).getName());
            typeList.add(typeMap);
        }

        typeAdap = new SimpleAdapter(this, typeList,
                R.layout.spinner,
                new String[]{ProductTypeBean.ID, ProductTypeBean.NAME},
                new int[]{R.id.id, R.id.name});

        spn_type.setAdapter(typeAdap);
    }

    /**
     * Fills spn_product_name from mProductNameList in list order, so spinner position i is master
     * product i; an empty master list leaves the spinner empty.
     */
    private void loadProductLists() {
        productdbList = new ArrayList();
        for (int i = 0; i < mProductNameList.size(); i++) {
            productMap = new HashMap<>();
            productMap.put(MstProductBean.ID, String.valueOf(mProductNameList.get(i).getId()));
            productMap.put(MstProductBean.NAME, mProductNameList.get(i).getName());
            productdbList.add(productMap);
        }
        productAdap = new SimpleAdapter(this, productdbList,
                R.layout.spinner,
                new String[]{MstProductBean.ID, MstProductBean.NAME},
                new int[]{R.id.id, R.id.name});

        spn_product_name.setAdapter(productAdap);
    }

    /**
     * Registers the product spinner's listener. For each selection it applies the product's field
     * flags and then posts for that product's colors and types.
     */
    private void checkProductSelection() {
        spn_product_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {


                // Product id of the selection, found through the same position-as-id lookup the
                // add button uses; for a product with id 12 the fetch posts "12".
                String id = String.valueOf(mProductNameList.get((int) spn_product_name.getSelectedItemId()).getId());

                // Show only the input fields enabled for the selected product
                for (int j = 0; j < mOrderFieldStatusList.size(); j++) {

                    // Only the first flag entry for the product is used, since the loop breaks
                    // there. If no entry matches, each field keeps the visibility left by the
                    // previous product.
                    if (mProductNameList.get((int) spn_product_name.getSelectedItemId()).getId() == mOrderFieldStatusList.get(j).getProductId()) {

                        String type_ = mOrderFieldStatusList.get(j).getProductType();
                        String width_ = mOrderFieldStatusList.get(j).getProductWidth();
                        String color_ = mOrderFieldStatusList.get(j).getProductColor();
                        String gsm_ = mOrderFieldStatusList.get(j).getProductGsm();

                        String slits_ = mOrderFieldStatusList.get(j).getSlits();
                        String rolls_ = mOrderFieldStatusList.get(j).getRolls();
                        String stamping_ = mOrderFieldStatusList.get(j).getStamping();
                        String quality_ = mOrderFieldStatusList.get(j).getQuality();
                        String bag_ = mOrderFieldStatusList.get(j).getBag();
                        String length_ = mOrderFieldStatusList.get(j).getLength();

                        // A flag of exactly "1" shows the field, and any other text, such as "0"
                        // or "", hides it. Example: type "1" with width "0" shows spn_type and
                        // hides Width.
                        if (type_.equals("1")) {
                            spn_type.setVisibility(View.VISIBLE);
                        } else {
                            spn_type.setVisibility(View.GONE);
                        }
                        if (width_.equals("1")) {
                            Width.setVisibility(View.VISIBLE);
                        } else {
                            Width.setVisibility(View.GONE);
                        }
                        if (color_.equals("1")) {
                            spn_color.setVisibility(View.VISIBLE);
                        } else {
                            spn_color.setVisibility(View.GONE);
                        }if (gsm_.equals("1")) {
                            GSM.setVisibility(View.VISIBLE);
                        } else {
                            GSM.setVisibility(View.GONE);
                        }

                        if (slits_.equals("1")) {
                            slitsET.setVisibility(View.VISIBLE);
                        } else {
                            slitsET.setVisibility(View.GONE);
                        }
                        if (rolls_.equals("1")) {
                            rollsET.setVisibility(View.VISIBLE);
                        } else {
                            rollsET.setVisibility(View.GONE);
                        }
                        if (stamping_.equals("1")) {
                            stampingET.setVisibility(View.VISIBLE);
                        } else {
                            stampingET.setVisibility(View.GONE);
                        }
                        if (quality_.equals("1")) {
                            qualityET.setVisibility(View.VISIBLE);
                        } else {
                            qualityET.setVisibility(View.GONE);
                        }
                        if (bag_.equals("1")) {
                            bagET.setVisibility(View.VISIBLE);
                        } else {
                            bagET.setVisibility(View.GONE);
                        }
                        if (length_.equals("1")) {
                            lengthET.setVisibility(View.VISIBLE);
                        } else {
                            lengthET.setVisibility(View.GONE);
                        }
                        break;
                    }
                }

                // Runs after the flag loop whether or not an entry matched, so every selection
                // replaces the color and type lists.
                loadColorTypeProductWise(id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Posts product_id and fills the color and type spinners from the reply. Colors and types
     * replace the contents of productColorList and productTypeList. The spinners are then rebuilt
     * from those lists, so spinner positions match list indexes.
     */
    public void loadColorTypeProductWise(final String productId) {
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Load....");
        Dialog.show();
        // Touches outside the dialog don't close it, so it stays up until a listener dismisses it.
        Dialog.setCanceledOnTouchOutside(false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_COLOR_TYPE_PRODUCT_WISE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        // Dismissed before parsing. The catch dismisses it again, which has no
                        // effect on a closed dialog.
                        Dialog.dismiss();
                        JSONObject jsonobject = new JSONObject(response);

                        // Each array item must carry PRODUCT_ID, the color or type id and its
                        // name. A missing key throws JSONException and stops the parse at that
                        // point.
                        String productColorJson = jsonobject.getString(Constants.PRODUCTS_COLOR);
                        JSONArray jsonArrayProduct = new JSONArray(productColorJson);
                        // The list is cleared only after the array text has parsed, so a reply
                        // without a readable color array keeps the previous product's colors.
                        productColorList.clear();

                        for (int i = 0; i < jsonArrayProduct.length(); i++) {
                            JSONObject jobj = jsonArrayProduct.getJSONObject(i);
                            ProductColorBean bean = new ProductColorBean();
                            bean.setProductId(jobj.getInt(ProductBean.PRODUCT_ID));
                            bean.setId(jobj.getInt(ProductBean.PRODUCT_COLOR_ID));
                            bean.setName(jobj.getString(ProductBean.PRODUCT_COLOR_NAME));
                            productColorList.add(bean);
                        }

                        String productTypeJson = jsonobject.getString(Constants.PRODUCTS_TYPE);
                        JSONArray jsonArrayProductType = new JSONArray(productTypeJson);
                        productTypeList.clear();

                        for (int i = 0; i < jsonArrayProductType.length(); i++) {
                            JSONObject jobj = jsonArrayProductType.getJSONObject(i);
                            ProductTypeBean bean = new ProductTypeBean();
                            bean.setProductId(jobj.getInt(ProductBean.PRODUCT_ID));
                            bean.setId(jobj.getInt(ProductBean.PRODUCT_TYPE_ID));
                            bean.setName(jobj.getString(ProductBean.PRODUCT_TYPE_NAME));
                            productTypeList.add(bean);
                        }

                        // Rebuilt from productColorList in list order, so spinner position i is
                        // color i; an empty reply leaves spn_color with no rows.
                        colorList = new ArrayList();
                        for (int i = 0; i < productColorList.size(); i++) {
                            colorMap = new HashMap<>();
                            colorMap.put(ProductColorBean.ID, String.valueOf(productColorList.get(i).getId()));
                            colorMap.put(ProductColorBean.NAME, productColorList.get(i).getName());
                            colorList.add(colorMap);
                        }

                        colorAdap = new SimpleAdapter(OrderUpdateNewActivity.this, colorList,
                                R.layout.spinner,
                                new String[]{ProductColorBean.ID, ProductColorBean.NAME},
                                new int[]{R.id.id, R.id.name});

                        spn_color.setAdapter(colorAdap);


                        // The same rebuild for types. Setting a new adapter puts spn_type back on
                        // its first row.
                        typeList = new ArrayList();
                        for (int i = 0; i < productTypeList.size(); i++) {
                            typeMap = new HashMap<>();
                            typeMap.put(ProductTypeBean.ID, String.valueOf(productTypeList.get(i).getId()));
                            typeMap.put(ProductTypeBean.NAME, productTypeList.get(i).getName());
                            typeList.add(typeMap);
                        }

                        typeAdap = new SimpleAdapter(OrderUpdateNewActivity.this, typeList,
                                R.layout.spinner,
                                new String[]{ProductTypeBean.ID, ProductTypeBean.NAME},
                                new int[]{R.id.id, R.id.name});

                        spn_type.setAdapter(typeAdap);


                    } catch (JSONException e) {
                        // On a malformed reply the spinners keep their previous adapters, and the
                        // raw reply is logged.
                        Dialog.dismiss();
                        e.printStackTrace();
                        Log.d("Response", response);
                    }
                }
                Log.d("Response", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error or timeout the dialog closes and the error text is shown; the
                // color and type lists keep their previous contents.
                Dialog.dismiss();
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // getParams supplies the form body of the POST.
                Map<String, String> params = new HashMap<>();

                params.put("product_id", productId);

                return params;
            }
        };
        // The queue is made on first use from the application context, so it doesn't hold this
        // activity; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        // Volley's default retry count is 0, so the one attempt waits 15 s. The error listener
        // can therefore fire up to about 15 s after the request is queued.
        int socketTimeout = 15000;// 15 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    private void loadClick() {
        btn_order_add_final.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears focus from the list and its row views before productLists is read, so any
                // work the adapter does when a row loses focus happens first.
                productListView.clearFocus();
                // ValidationProduct refills the sixteen list strings as a side effect. They are
                // rebuilt right before the DAO call so they match productLists as it is now.
                String msg = ValidationProduct();
                if (msg.equals(Constants.STATUS)) {
                    // Nineteen strings are passed by position: login id, customer id, order id,
                    // then the sixteen lists in this order, with slits before rolls. The DAO
                    // receives them as one array in this sequence. The intent extras must exist
                    // here, and CUSTOMER_ID and ORDER_ID are read as ints, giving 0 when absent.
                    new OrderUpdateNewDao(OrderUpdateNewActivity.this).execute(
                            String.valueOf(sp.getLoginID()),
                            String.valueOf(getIntent().getExtras().getInt(CustomerBean.CUSTOMER_ID)),
                            String.valueOf(getIntent().getExtras().getInt(CustomerBean.ORDER_ID)),
                            String.valueOf(products),
                            String.valueOf(qtys),
                            String.valueOf(sizes),
                            String.valueOf(remarks),
                            String.valueOf(types),
                            String.valueOf(gsms),
                            String.valueOf(widths),
                            String.valueOf(colors),
                            String.valueOf(discounts),
                            String.valueOf(prices),
                            String.valueOf(slits),
                            String.valueOf(rolls),
                            String.valueOf(stamping),
                            String.valueOf(qualities),
                            String.valueOf(bags),
                            String.valueOf(lengths)
                    );

                    Snackbar snackbar = Snackbar
                            .make(view, "Successfully Added", Snackbar.LENGTH_SHORT);
                    snackbar.show();

                } else {
                    // Shows the text ValidationProduct returned, such as its prompt to add
                    // products.
                    Snackbar snackbar = Snackbar
                            .make(view, msg, Snackbar.LENGTH_SHORT);

                    snackbar.show();
                }
            }
        });
    }

    /**
     * Rebuilds the sixteen list strings from productLists, skipping lines whose quantity is 0 or
     * less, and returns Constants.STATUS if any line was kept, or a prompt otherwise. Each entry
     * ends with a comma: lines (product 3, qty 5) and (product 7, qty 2) give products "3,7," and
     * qtys "5,2,". Doubles print in Java form, so a discount of 0 becomes "0.0,".
     */
    private String ValidationProduct() {
        // All sixteen strings are reset first; without this, a second press would append to the
        // first press's lists.
        products = "";
        qtys = "";
        sizes = "";
        remarks = "";
        discounts = "";

        types = "";
        gsms = "";
        widths = "";
        colors = "";
        prices = "";

        rolls = "";
        slits = "";
        qualities = "";
        bags = "";
        stamping = "";
        lengths = "";

        for (int i = 0; i < productLists.size(); i++) {
            // A kept line adds one entry to every list, so all sixteen stay the same length and
            // entry i of each one describes the same line.
            if (productLists.get(i).getQty() > 0) {
                products += productLists.get(i).getProduct_id() + ",";
                qtys += productLists.get(i).getQty() + ",";
                sizes += productLists.get(i).getSize() + ",";
                remarks += productLists.get(i).getRemark() + ",";
                discounts += productLists.get(i).getProduct_discount() + ",";

                types += productLists.get(i).getProduct_type_id() + ",";
                gsms += productLists.get(i).getProduct_gsm() + ",";
                widths += productLists.get(i).getProduct_width() + ",";
                colors += productLists.get(i).getProduct_color_id() + ",";
                prices += productLists.get(i).getPrice() + ",";

                rolls += productLists.get(i).getRolls() + ",";
                slits += productLists.get(i).getSlits() + ",";
                qualities += productLists.get(i).getQuality() + ",";
                bags += productLists.get(i).getBags() + ",";
                stamping += productLists.get(i).getStamping() + ",";
                lengths += productLists.get(i).getLength() + ",";
            }
        }

        // The emptiness of products alone decides the result, which holds because every kept line
        // adds its product id to products.
        return products.equals("") ? "Kindly Add Some products" : Constants.STATUS;
    }
    /**
     * Posts the login region and login id, then replaces productList with the products in the
     * reply; each product gets blank order fields and a quantity of 0.
     */
    private void loadProduct() {

        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Load....");
        Dialog.show();
        Dialog.setCanceledOnTouchOutside(false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_PRODUCTS_CUSTOMERS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        Dialog.dismiss();
                        JSONObject jsonobject = new JSONObject(response);

                        String productJson = jsonobject.getString(Constants.PRODUCTS);
                        productList = new ArrayList<>();

                        JSONArray jsonArrayProduct = new JSONArray(productJson);
                        for (int i = 0; i < jsonArrayProduct.length(); i++) {
                            JSONObject jobj = jsonArrayProduct.getJSONObject(i);
                            ProductBean bean = new ProductBean();
                            // Every listed key is required. One missing key throws JSONException,
                            // leaving productList holding only the items parsed before it.
                            bean.setProduct_id(jobj.getInt(ProductBean.PRODUCT_ID));
                            bean.setUnit_id(jobj.getInt(ProductBean.UNIT_ID));
                            bean.setCategory_id(jobj.getInt(ProductBean.CATEGORY_ID));
                            bean.setIs_active(jobj.getInt(ProductBean.IS_ACTIVE));
                            bean.setProduct_name(jobj.getString(ProductBean.PRODUCT_NAME));
                            bean.setOpening_qty(jobj.getString(ProductBean.OPENING_QTY));
                            bean.setPrice(jobj.getDouble(ProductBean.PRICE));
                            bean.setProduct_photo(jobj.getString(ProductBean.PRODUCT_PHOTO));
                            bean.setCreated_at(jobj.getString(ProductBean.CREATED_AT));

                            bean.setSize("");
                            bean.setQty(0);
                            bean.setRemark("");

                            bean.setProduct_type("");
                            bean.setProduct_gsm("");
                            bean.setProduct_width("");
                            bean.setProduct_color("");
                            productList.add(bean);
                        }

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
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(Constants.LOGIN_RESION, String.valueOf(sp.getLoginRESION()));
                params.put(Constants.LOGIN_ID, String.valueOf(sp.getLoginID()));

                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        // Same 15 s timeout and retry settings as loadColorTypeProductWise.
        int socketTimeout = 15000;// 15 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts order_id and shows the order's saved lines. Each reply item becomes a full ProductBean
     * carrying the paid, approved and completed flags from the intent, and a mode-1 adapter over
     * the new productList replaces the list view's adapter.
     */
    private void loadExistingProduct() {

        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Load....");
        Dialog.show();
        Dialog.setCanceledOnTouchOutside(false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl.GET_PRODUCTS_E, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        Dialog.dismiss();
                        JSONObject jsonobject = new JSONObject(response);

                        String productJson = jsonobject.getString(Constants.PRODUCTS);
                        productList = new ArrayList<>();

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
                            bean.setProduct_photo(jobj.getString(ProductBean.PRODUCT_PHOTO));
                            bean.setCreated_at(jobj.getString(ProductBean.CREATED_AT));

                            bean.setUnit(jobj.getString(ProductBean.UNIT));
                            bean.setSize(jobj.getString(ProductBean.SIZE));
                            bean.setQty(jobj.getInt(ProductBean.QTY));
                            bean.setRemark(jobj.getString(ProductBean.REMARK));

                            // Ids and names come from separate keys: PRODUCT_TYPE and
                            // PRODUCT_COLOR carry the ids as ints, and the _NAME keys carry the
                            // text shown.
                            bean.setProduct_type_id(jobj.getInt(ProductBean.PRODUCT_TYPE));
                            bean.setProduct_color(jobj.getString(ProductBean.PRODUCT_COLOR_NAME));
                            bean.setProduct_type(jobj.getString(ProductBean.PRODUCT_TYPE_NAME));
                            bean.setProduct_gsm(jobj.getString(ProductBean.PRODUCT_GSM));
                            bean.setProduct_width(jobj.getString(ProductBean.PRODUCT_WIDTH));
                            bean.setProduct_color_id(jobj.getInt(ProductBean.PRODUCT_COLOR));

                            bean.setProduct_discount(jobj.getDouble(ProductBean.PRODUCT_DISCOUNT));
                            bean.setPrice(jobj.getDouble(ProductBean.PRICE));

                            bean.setBalanceQuantity(jobj.getString(ProductBean.BALANCE_QUANTITY));
                            bean.setLR(jobj.getString(ProductBean.LR));

                            // The transport, roll, slit, stamping, quality, bag and length values
                            // are read with CustomerBean's key names.
                            bean.setTransportName(jobj.getString(CustomerBean.TRANSPORT_NAME));
                            bean.setRolls(jobj.getString(CustomerBean.PRODUCT_ROLL));
                            bean.setSlits(jobj.getString(CustomerBean.PRODUCT_SLIT));
                            bean.setStamping(jobj.getString(CustomerBean.PRODUCT_STAMPING));
                            bean.setQuality(jobj.getString(CustomerBean.PRODUCT_QUALITY));
                            bean.setBags(jobj.getString(CustomerBean.PRODUCT_BAG));
                            bean.setLength(jobj.getString(CustomerBean.PRODUCT_LENGTH));

                            bean.setOrder_id(jobj.getInt(ProductBean.ORDER_ID));
                            bean.setId(jobj.getInt(ProductBean.ID));

                            // Every line carries the same order-level flags, copied from the
                            // intent in onCreate.
                            bean.setIs_paid(is_paid);
                            bean.setIs_approved(is_approved);
                            bean.setIs_completed(is_completed);
                            productList.add(bean);
                        }
                        // The adapter is replaced only after every item has parsed; a
                        // JSONException leaves the empty mode-0 adapter in place.
                        productListView.setAdapter(new OrderUpdateRecyclerListViewAdapter(getApplicationContext(), activity, productList, 1));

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
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // order_id is the text form of the ORDER_ID extra, so it is "0" if that extra was
                // absent.
                params.put(CustomerBean.ORDER_ID, String.valueOf(order_id));

                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        // Same 15 s timeout and retry settings as the other two requests.
        int socketTimeout = 15000;// 15 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }


    /**
     * The up arrow closes the screen with finish(); super still runs afterward for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so no further queued request is processed once the screen
        // is gone. The queue exists only if a request was made.
        if (requestQueue != null) requestQueue.stop();
    }
}
