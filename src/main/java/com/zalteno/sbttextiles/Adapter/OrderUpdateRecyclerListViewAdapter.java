/*
 * A RecyclerView adapter that shows a list of ProductBean rows, all in one row layout, and lets
 * the user edit them in place. Each bind copies the bean's values into the row's views. It then
 * uses status records loaded from DataHandler, matched on product id, to show or hide the optional
 * fields. Rows whose opening quantity is "0" also get payment, balance, transport and tracking
 * rows plus a remark dialog, which starts AddRemarkOrder. Edits go back into the same list object
 * the caller passed in, when a field loses focus. Removals also change that list.
 */
package com.zalteno.sbttextiles.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalteno.sbttextiles.DAO.AddRemarkOrder;
import com.zalteno.sbttextiles.Model.OrderFieldStatusBean;
import com.zalteno.sbttextiles.Model.ProductBean;
import com.zalteno.sbttextiles.Model.ProductColorBean;
import com.zalteno.sbttextiles.Model.ProductTypeBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.DataHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderUpdateRecyclerListViewAdapter extends RecyclerView.Adapter<OrderUpdateRecyclerListViewAdapter.MainViewHolder>
{
    /**
     * Built by setTypeDrobdown and setColorDrobdown, which each replace the matching adapter and
     * its backing list on every call.
     */
    SimpleAdapter typeAdap, colorAdap;
    ArrayList colorList=new ArrayList();
    /**
     * Each dropdown builder makes a new map for each entry, so after a build these fields hold
     * only the last entry's map.
     */
    HashMap<String, String> colorMap, typeMap;
    ArrayList typeList=new ArrayList();
    /**
     * Used for inflating rows, resolving colours and building the DataHandler; activity is the
     * host for the remark dialog and for AddRemarkOrder.
     */
    Context context;
    Activity activity;
    private SimpleAdapter productAdap;
    private HashMap<String, String> productMap;
    private ArrayList<HashMap<String, String>> productList,productLists;
    private ArrayList<HashMap<String, String>> productdbList;
    private DataHandler dh;
    /**
     * These three lookup lists are read once in the constructor, so later changes in DataHandler
     * are not seen until a new adapter is made.
     */
    private ArrayList<ProductTypeBean> mProductTypeList;
    private ArrayList<ProductColorBean> mProductColorList;
    /**
     * Holds one record per product, read in onBindViewHolder. Each flag is a string, and only "1"
     * makes its view visible.
     */
    private ArrayList<OrderFieldStatusBean> mOrderFieldStatusList;
    /**
     * The same list object the caller passed in, not a copy. Focus-loss edits and the remove
     * button both change the caller's data directly.
     */
    private ArrayList<ProductBean> mArrayList;
    private int is_view;


    /**
     * Keeps the references it is given and loads the colour, type and field-status lists right
     * away. Because of this, building the adapter does the DataHandler reads up front rather than
     * on each bind.
     */
    public OrderUpdateRecyclerListViewAdapter(Context context, Activity activity, ArrayList<ProductBean> mArrayList, int is_view)
    {
        this.context = context;
        this.activity = activity;
        this.mArrayList = mArrayList;
        this.is_view = is_view;

        dh = new DataHandler(context);
        mProductColorList = dh.getProductColor();
        mProductTypeList = dh.getProductType();
        mOrderFieldStatusList = dh.getOrderFieldStatus();


    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
            // Every row is an OrderLineViewHolder whatever the viewType, which is what lets
            // onBindViewHolder cast without checking.
            return new OrderLineViewHolder(LayoutInflater.from(context).inflate(R.layout.product_list_new_new, parent, false));
    }

    /**
     * Fills one row in a fixed order: the name, colour and type texts first, then the field-status
     * pass, then the values shown on every row. After that come the remark and tracking branch,
     * and then a fresh set of focus and remove listeners. The listeners capture this bind's
     * position.
     */
    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position)
    {
        // The cast holds only because onCreateViewHolder creates nothing but OrderLineViewHolder.
        final OrderLineViewHolder mholder = (OrderLineViewHolder) holder;

        // These three texts are set on every bind, before the status pass decides whether colour
        // and type are visible.
        mholder.spn_name.setText(String.valueOf(mArrayList.get(position).getProduct_name()));
        mholder.color_txt.setText(String.valueOf(mArrayList.get(position).getProduct_color()));
        mholder.type_txt.setText(String.valueOf(mArrayList.get(position).getProduct_type()));

        // Scans every status record and applies each one whose product id equals this row's. If
        // several match, the last one decides visibility. If none match, this pass leaves the six
        // texts below and the visibility of all ten views as they were.
        for(int j=0;j<mOrderFieldStatusList.size();j++) {

            if(mArrayList.get(position).getProduct_id()==mOrderFieldStatusList.get(j).getProductId()){

                // The flags are compared with equals on the string itself, so each must be
                // non-null or the bind throws NullPointerException.
                String type_=mOrderFieldStatusList.get(j).getProductType();
                String width_=mOrderFieldStatusList.get(j).getProductWidth();
                String color_=mOrderFieldStatusList.get(j).getProductColor();
                String gsm_=mOrderFieldStatusList.get(j).getProductGsm();
                String slits_=mOrderFieldStatusList.get(j).getSlits();
                String rolls_=mOrderFieldStatusList.get(j).getRolls();
                String stamping_=mOrderFieldStatusList.get(j).getStamping();
                String quality_=mOrderFieldStatusList.get(j).getQuality();
                String bag_=mOrderFieldStatusList.get(j).getBag();
                String length_=mOrderFieldStatusList.get(j).getLength();

                // These six values are written only when a status record matches, unlike the
                // price, quantity and other fields set below for every row.
                mholder.slit.setText(String.valueOf(mArrayList.get(position).getSlits()));
                mholder.roll.setText(String.valueOf(mArrayList.get(position).getRolls()));
                mholder.quality.setText(String.valueOf(mArrayList.get(position).getQuality()));
                mholder.stamping.setText(String.valueOf(mArrayList.get(position).getStamping()));
                mholder.bag.setText(String.valueOf(mArrayList.get(position).getBags()));
                mholder.length.setText(String.valueOf(mArrayList.get(position).getLength()));

                // For example, a record with type "1" and width "0" shows type_txt and removes
                // width_txt from the layout. GONE also frees its space, unlike INVISIBLE. Any
                // value other than exactly "1", such as "0", "" or " 1", hides the view.
                if(type_.equals("1")){
                    mholder.type_txt.setVisibility(View.VISIBLE);
                }
                else
                {
                    mholder.type_txt.setVisibility(View.GONE);
                }

                if(width_.equals("1")){
                    mholder.width_txt.setVisibility(View.VISIBLE);
                }
                else
                {
                    mholder.width_txt.setVisibility(View.GONE);
                }
                if(color_.equals("1")){
                    mholder.color_txt.setVisibility(View.VISIBLE);
                }
                else{
                    mholder.color_txt.setVisibility(View.GONE);
                }
                if(gsm_.equals("1")){
                    mholder.gsm_txt.setVisibility(View.VISIBLE);
                }
                else{
                    mholder.gsm_txt.setVisibility(View.GONE);
                }
                if(slits_.equals("1")){
                    mholder.slit.setVisibility(View.VISIBLE);
                }
                else{
                    mholder.slit.setVisibility(View.GONE);
                }
                if(rolls_.equals("1")){
                    mholder.roll.setVisibility(View.VISIBLE);
                }
                else{
                    mholder.roll.setVisibility(View.GONE);
                }
                if(stamping_.equals("1")){
                    mholder.stamping.setVisibility(View.VISIBLE);
                }
                else{
                    mholder.stamping.setVisibility(View.GONE);
                }
                if(quality_.equals("1")){
                    mholder.quality.setVisibility(View.VISIBLE);
                }
                else{
                    mholder.quality.setVisibility(View.GONE);
                }
                if(bag_.equals("1")){
                    mholder.bag.setVisibility(View.VISIBLE);
                }
                else{
                    mholder.bag.setVisibility(View.GONE);
                }
                if(length_.equals("1")){
                    mholder.length.setVisibility(View.VISIBLE);
                }
                else{
                    mholder.length.setVisibility(View.GONE);
                }

            }
        }

        // These texts are set on every row whether or not a status record matched, even for views
        // the status pass just hid.
        mholder.price_txt.setText(String.valueOf(mArrayList.get(position).getPrice()));
        mholder.qty_txt.setText(String.valueOf(mArrayList.get(position).getQty()));
        mholder.size_txt.setText(String.valueOf(mArrayList.get(position).getSize()));
        mholder.remark_txt.setText(String.valueOf(mArrayList.get(position).getRemark()));
        mholder.gsm_txt.setText(String.valueOf(mArrayList.get(position).getProduct_gsm()));
        mholder.width_txt.setText(String.valueOf(mArrayList.get(position).getProduct_width()));
        mholder.discount_txt.setText(String.valueOf(mArrayList.get(position).getProduct_discount()));

        // An approved row ("1") loses its remark button; any other row shows it, so a recycled
        // holder does not keep the state of the row it showed before.
        if (String.valueOf(mArrayList.get(position).getIs_approved()).equals("1")) {
            mholder.add_remark.setEnabled(false);
            mholder.add_remark.setVisibility(View.GONE);
        } else {
            mholder.add_remark.setEnabled(true);
            mholder.add_remark.setVisibility(View.VISIBLE);
        }
        // String.valueOf lets the check work whether the getter returns a number or text. Only an
        // exact "0" enters this branch. The else branch only clears the remark listener; it does
        // not change the three info rows or the remove icon.
        if(String.valueOf(mArrayList.get(position).getOpening_qty()).equals("0")){

                // The click reads id and order_id from the list at click time, using the position
                // captured by this bind.
                mholder.add_remark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showAddRemarkDialog(activity,mArrayList.get(position).getId(),mArrayList.get(position).getOrder_id());

                    }
                });
            // Rows in this branch cannot be removed from the list.
            mholder.imgRemove.setVisibility(View.GONE);

            mholder.row_payment.setVisibility(View.VISIBLE);
            mholder.row_balance.setVisibility(View.VISIBLE);
            mholder.tableRow_transport.setVisibility(View.VISIBLE);

            // The balance, LR and transport-name texts are filled only for these rows.
            mholder.balance_qty.setText(String.valueOf(mArrayList.get(position).getBalanceQuantity()));
            mholder.lrno.setText(String.valueOf(mArrayList.get(position).getLR()));
            mholder.tname.setText(String.valueOf(mArrayList.get(position).getTransportName()));

            // Integer.parseInt throws NumberFormatException on text that is not a whole number. A
            // value other than 0 or 1 sets neither the badge text nor its colour in this bind.
            if (Integer.parseInt(mArrayList.get(position).getIs_paid()) == 0) {

                mholder.order_payment.setText("Unpaid");
                mholder.order_payment.setBackgroundColor(context.getResources().getColor(R.color.unpaid));

            } else if (Integer.parseInt(mArrayList.get(position).getIs_paid()) == 1) {


                mholder.order_payment.setText("Paid");
                mholder.order_payment.setBackgroundColor(context.getResources().getColor(R.color.paid));


            }
            // The tracking badge depends on two fields. is_approved 0 gives Pending, 2 gives
            // Declined, and 1 hands off to is_completed for stages 1 to 4. For example,
            // is_approved "1" with is_completed "3" ends as "Dispatch" on the dispatch colour.
            if (Integer.parseInt(mArrayList.get(position).getIs_approved()) == 0) {


                mholder.order_track.setText("Pending");

                mholder.order_track.setBackgroundColor(context.getResources().getColor(R.color.production));
            } else if (Integer.parseInt(mArrayList.get(position).getIs_approved()) == 1) {


                // "Approved" is written first and stays only when is_completed is none of 1 to 4.
                // That case sets no background colour here.
                mholder.order_track.setText("Approved");
                if (Integer.parseInt(mArrayList.get(position).getIs_completed()) == 1) {

                    mholder.order_track.setText("Production");
                    mholder.order_track.setBackgroundColor(context.getResources().getColor(R.color.approved));
                } else if (Integer.parseInt(mArrayList.get(position).getIs_completed()) == 2) {

                    mholder.order_track.setText("Packaging");
                    mholder.order_track.setBackgroundColor(context.getResources().getColor(R.color.packaging));
                } else if (Integer.parseInt(mArrayList.get(position).getIs_completed()) == 3) {

                    mholder.order_track.setText("Dispatch");
                    mholder.order_track.setBackgroundColor(context.getResources().getColor(R.color.dispatch));
                } else if (Integer.parseInt(mArrayList.get(position).getIs_completed()) == 4) {

                    mholder.order_track.setText("Delivered");
                    mholder.order_track.setBackgroundColor(context.getResources().getColor(R.color.delivered));
                }

            } else if (Integer.parseInt(mArrayList.get(position).getIs_approved()) == 2) {

                mholder.order_track.setText("Declined");
                mholder.order_track.setBackgroundColor(context.getResources().getColor(R.color.declined));
            }
        } else {
            // Other rows take no remark: a recycled holder drops the listener of the line it
            // showed before.
            mholder.add_remark.setOnClickListener(null);
        }


        // Each listener from here on fires when its view loses focus, and writes into the bean at
        // the position captured by this bind. Values typed into a row are stored only once focus
        // leaves that field.
        mholder.spn_type.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    mArrayList.get(position).setProduct_type_id(Integer.parseInt(String.valueOf(mArrayList.get(position).getProduct_type_id()).trim()));
                }
            }
        });

        mholder.width_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    // The width is stored as trimmed text, so " 42 " is saved as "42".
                    mArrayList.get(position).setProduct_width(String.valueOf(mholder.width_txt.getText()).trim());
                }
            }
        });
        mholder.spn_color.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    mArrayList.get(position).setProduct_color_id(Integer.parseInt(String.valueOf(mArrayList.get(position).getProduct_color_id()).trim()));
                }
            }
        });


        mholder.remark_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    // The remark is trimmed before it is stored; an empty field stores an empty
                    // string.
                    mArrayList.get(position).setRemark(String.valueOf(mholder.remark_txt.getText()).trim());
                }
            }
        });
        mholder.qty_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    // An empty quantity counts as 0, as on the order form; such a line is then
                    // left out when the order is sent.
                    String qty = String.valueOf(mholder.qty_txt.getText()).trim();
                    mArrayList.get(position).setQty(qty.equals("") ? 0 : Integer.parseInt(qty));
                }
            }
        });

        mholder.size_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    // The size is kept as trimmed text, with no number parsing.
                    mArrayList.get(position).setSize(String.valueOf(mholder.size_txt.getText()).trim());
                }
            }
        });

        mholder.spn_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    mArrayList.get(position).setProduct_id(Integer.parseInt(String.valueOf(mArrayList.get(position).getProduct_id()).trim()));
                }
            }
        });
        mholder.discount_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    // Discount and price are decimals (shown as "5.0"); empty counts as 0, as on
                    // the order form.
                    String discount = mholder.discount_txt.getText().toString().trim();
                    mArrayList.get(position).setProduct_discount(discount.equals("") ? 0 : Double.parseDouble(discount));


                }
            }
        });

        mholder.price_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    String price = mholder.price_txt.getText().toString().trim();
                    // An empty price stores 0. Otherwise Double.parseDouble is used, so "12.50"
                    // becomes 12.5, and text that is not a number throws NumberFormatException.
                    mArrayList.get(position).setPrice(price.equals("") ? 0 : Double.parseDouble(price));


                }
            }
        });
        mholder.roll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    // The rolls text is stored exactly as typed, without trimming, unlike width,
                    // size and remark; " 4 " stays " 4 ".
                    mArrayList.get(position).setRolls(mholder.roll.getText().toString());


                }
            }
        });
        mholder.slit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    // The slits text is stored as typed, with no trim and no parsing.
                    mArrayList.get(position).setSlits(mholder.slit.getText().toString());


                }
            }
        });
        mholder.stamping.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    // The stamping text is stored untrimmed, just like rolls and slits.
                    mArrayList.get(position).setStamping(mholder.stamping.getText().toString());


                }
            }
        });
        mholder.quality.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    // The quality text is stored exactly as typed.
                    mArrayList.get(position).setQuality(mholder.quality.getText().toString());


                }
            }
        });
        mholder.bag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Get our value on lost focus
                if (hasFocus == false) {
                    // The bags text is stored untrimmed, through setBags.
                    mArrayList.get(position).setBags(mholder.bag.getText().toString());


                }
            }
        });

                // Removes the bean from the shared list and then tells the RecyclerView. The range
                // change is needed because later rows hold positions captured at their own bind.
                // For example, removing position 1 of 5 leaves 4 items. The rows that were at 2 to
                // 4 rebind as 1 to 3, so their listeners point at the right beans. Only the
                // in-memory list changes here.
                mholder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                mArrayList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mArrayList.size());

            }
        });
    }

    /**
     * Builds a one-key map for each colour name and wraps the list in a SimpleAdapter using the
     * spinner row layout. The adapter maps PRODUCT_ID to R.id.id and PRODUCT_COLOR to R.id.name,
     * but each map here holds only the colour key.
     */
    private void setColorDrobdown(){
        String[] color = {"white","black"};
        colorList = new ArrayList();
        for (int i = 0; i < color.length; i++) {
            colorMap = new HashMap<String, String>();
            colorMap.put(ProductBean.PRODUCT_COLOR, color[i]);
            colorList.add(colorMap);
        }
        colorAdap = new SimpleAdapter(context, colorList, R.layout.spinner,
                new String[] { ProductBean.PRODUCT_ID,ProductBean.PRODUCT_COLOR }, new int[] { R.id.id,R.id.name });
    }

    /**
     * Does the same as the colour builder for three type names, using the PRODUCT_TYPE key.
     */
    private void setTypeDrobdown() {
        typeList = new ArrayList();

        final String[] types = {"basic", "squote","dquote"};

        for (int i = 0; i < types.length; i++) {

            typeMap = new HashMap<String, String>();
            typeMap.put(ProductBean.PRODUCT_TYPE, types[i]);
            typeList.add(typeMap);
        }
        typeAdap = new SimpleAdapter(context, typeList, R.layout.spinner,
                new String[] { ProductBean.PRODUCT_ID,ProductBean.PRODUCT_TYPE}, new int[] { R.id.id,R.id.name });

    }

    /**
     * Shows a cancelable dialog with one text field and a submit button, sized from the display
     * width. The dialog is 80% of that width, and the field and button are 75% each. For example,
     * a 1080-pixel display gives 1080 * 80 / 100 = 864 for the dialog and 810 for the field.
     * Multiplying first keeps the integer result exact.
     */
    private void showAddRemarkDialog(Context c,final int id,final int order_id) {
        Display display = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        final Dialog remarkDialog = new Dialog(c);
        remarkDialog.setContentView(R.layout.additional_remark_dialog);
        remarkDialog.setTitle("Select");
        remarkDialog.setCancelable(true);

        // The window's attributes are read, changed and set back; the width takes effect only
        // through setAttributes.
        WindowManager.LayoutParams params = remarkDialog.getWindow().getAttributes();
        params.width = width * 80 / 100;
        remarkDialog.getWindow().setAttributes(params);

        final EditText add_ramrark_txt = (EditText) remarkDialog.findViewById(R.id.manage_email_template_button);
        add_ramrark_txt.setWidth(width * 75 / 100);
        Button btn_submit = (Button) remarkDialog.findViewById(R.id.manage_sms_template_button);
        btn_submit.setWidth(width * 75 / 100);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The remark is sent as typed, not trimmed, and an empty field is still submitted.
                String YouEditTextValue = add_ramrark_txt.getText().toString();
                // The dialog is closed before the task starts. The task gets the remark, the order
                // id and the line id as strings, in that order. It is built with the adapter's
                // activity, not with the context passed to this method.
                remarkDialog.dismiss();
                new AddRemarkOrder(activity).execute(YouEditTextValue, String.valueOf(order_id),String.valueOf(id));
            }
        });
        remarkDialog.show();
    }

    /**
     * Reads the shared list's size on every call, so a removal is reflected as soon as it is
     * notified.
     */
    @Override
    public int getItemCount() {
        return mArrayList.size();
    }
    /**
     * Base type that fixes the adapter's generic parameter. OrderLineViewHolder is the only subtype
     * created.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder{
        public MainViewHolder(View v) {
            super(v);



        }
    }
    /**
     * Looks up every view in the row once, when the holder is created, so binds reuse these
     * references instead of searching the view tree. A holder is reused across rows, which is why
     * the bind sets or resets state on each pass.
     */
    public class OrderLineViewHolder extends MainViewHolder{

        ImageView imgRemove;
        private Spinner spn_product_name;
        private Spinner spn_color;
        private Spinner spn_type;
        TextView spn_name,price_txt,discount_txt,qty_txt,size_txt, width_txt,gsm_txt,color_txt,type_txt,nam,remark_txt,order_track,order_payment,length;
        TableRow row_payment,row_balance,tblRow8,tblRow9,tblRow10,tableRow_transport;
        TextView balance_qty,slit,roll,stamping,quality,bag,lrno,tname;
        TextView widthLbl,sizeLbl,gsmLbl,typeLbl,colorLbl,slitsLbl,rollLbl,stamLbl,qualityLbl,bagLbl,lengthLbl;
        Button add_remark;


        public OrderLineViewHolder(View v) {
            super(v);

            // The remove icon is the view with id Image in the row layout.
            imgRemove = (ImageView) v.findViewById(R.id.Image);

            spn_product_name = (Spinner) v.findViewById(R.id.spn_product_name);
            spn_color = (Spinner) v.findViewById(R.id.spn_color);
            spn_type = (Spinner) v.findViewById(R.id.spn_type);

            spn_name = (TextView) v.findViewById(R.id.spn_name);
            price_txt = (TextView) v.findViewById(R.id.price_txt);
            discount_txt = (TextView) v.findViewById(R.id.discount_txt);
            qty_txt = (TextView) v.findViewById(R.id.qty_txt);
            size_txt = (TextView) v.findViewById(R.id.size_txt);
            width_txt = (TextView) v.findViewById(R.id.width_txt);
            gsm_txt = (TextView) v.findViewById(R.id.gsm_txt);
            color_txt = (TextView) v.findViewById(R.id.color_txt);
            type_txt = (TextView) v.findViewById(R.id.type_txt);
            remark_txt = (TextView) v.findViewById(R.id.remark_txt);
            order_track = (TextView) v.findViewById(R.id.order_track);
            order_payment = (TextView) v.findViewById(R.id.order_payment);
            row_payment = (TableRow) v.findViewById(R.id.tableRow_payment);
            row_balance = (TableRow) v.findViewById(R.id.tableRow_blnc);
            balance_qty = (TextView) v.findViewById(R.id.qty_bal_txt);
            slit = (TextView) v.findViewById(R.id.slit_txt);
            roll = (TextView) v.findViewById(R.id.roll_txt);
            stamping = (TextView) v.findViewById(R.id.stamp_txt);
            quality = (TextView) v.findViewById(R.id.quality_txt);
            bag = (TextView) v.findViewById(R.id.bag_txt);
            length = (TextView) v.findViewById(R.id.length);
            lrno = (TextView) v.findViewById(R.id.lr_txt);
            tname = (TextView) v.findViewById(R.id.transport_name_txt);
            tblRow8 = (TableRow) v.findViewById(R.id.tableRow8);
            tblRow9 = (TableRow) v.findViewById(R.id.tableRow9);
            tblRow10 = (TableRow) v.findViewById(R.id.tableRow10);
            tableRow_transport = (TableRow) v.findViewById(R.id.tableRow_transport);
            widthLbl = (TextView) v.findViewById(R.id.width_lbl);
            sizeLbl = (TextView) v.findViewById(R.id.size_lbl);
            gsmLbl = (TextView) v.findViewById(R.id.gsm_lbl);
            typeLbl = (TextView) v.findViewById(R.id.type_lbl);
            colorLbl = (TextView) v.findViewById(R.id.color_lbl);
            slitsLbl = (TextView) v.findViewById(R.id.slits_lbl);
            rollLbl = (TextView) v.findViewById(R.id.roll_lbl);
            stamLbl = (TextView) v.findViewById(R.id.stamp_lbl);
            qualityLbl = (TextView) v.findViewById(R.id.quality_lbl);
            bagLbl = (TextView) v.findViewById(R.id.bag_lbl);
            lengthLbl = (TextView) v.findViewById(R.id.length_lbl);

            // The remark button is hidden and disabled for approved rows, and gets a click
            // listener only in the opening-quantity "0" branch.
            add_remark =(Button) v.findViewById(R.id.add_remark);
        }
    }
}
