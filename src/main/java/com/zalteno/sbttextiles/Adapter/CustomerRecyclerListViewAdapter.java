/*
 * Binds a list of CustomerBean items to RecyclerView rows inflated from list_customer_list. Each
 * row shows the item's name, firm, contact, email, address, creation date, follow-up subject and
 * an Active or Inactive label. Two buttons copy nearly every field of the item into a Bundle and
 * start LeadActivity, and they differ only in the STATUS value they send; tapping the row
 * container starts LogActivity with just the customer id, name and contact. The adapter holds the
 * caller's list by reference and writes back into it: the first time the last row binds, its item
 * is swapped for a copy marked positionlast 1, and a refresh of that row is posted. The row count
 * comes straight from the list's size, or is 0 when reading the size throws.
 */
package com.zalteno.sbttextiles.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteno.sbttextiles.Activity.Home.LeadActivity;
import com.zalteno.sbttextiles.Activity.Home.LogActivity;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.FollowUpBean;
import com.zalteno.sbttextiles.R;

import java.util.ArrayList;

public class CustomerRecyclerListViewAdapter extends RecyclerView.Adapter<CustomerRecyclerListViewAdapter.MainViewHolder> {
    /**
     * Assigned by reference in the constructor, not copied, so the replacement written at the last
     * position also appears in the caller's list.
     */
    private ArrayList<CustomerBean> mArrayList;
    private ArrayList<FollowUpBean> followupTypeList;
    /**
     * Used to inflate rows, look up colors and start activities. Because it may not be an
     * Activity, each start adds FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
     * started from a non-Activity context.
     */
    Context context;

    /**
     * Stores the three arguments as given, with no null check. A null list is tolerated only by
     * getItemCount, which then reports 0 rows, so no bind runs.
     */
    public CustomerRecyclerListViewAdapter(Context context, ArrayList<CustomerBean> arrayList, ArrayList<FollowUpBean> followupTypeList) {
        this.context = context;
        mArrayList = arrayList;
        this.followupTypeList = followupTypeList;
    }

    /**
     * Inflates with attachToRoot false, so the parent still supplies layout params while
     * RecyclerView attaches the row itself.
     */
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is built as a FollowUpViewHolder whatever the view type, which keeps the cast in
        // onBindViewHolder valid.
        return new FollowUpViewHolder(LayoutInflater.from(context).inflate(R.layout.list_customer_list, parent, false));
    }

    /**
     * Runs on every bind and rebind, including the rebind it posts for itself at the end. It fills
     * the texts, replaces three click listeners, and may then swap the last item.
     */
    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        // This cast holds only while onCreateViewHolder creates nothing but FollowUpViewHolder.
        FollowUpViewHolder mholder = (FollowUpViewHolder) holder;
        // These getters return String, and String.valueOf turns a null String into the text
        // "null", so a missing field shows that word rather than an empty view. Each setText also
        // overwrites what a recycled holder showed for its previous item.
        mholder.Name.setText(String.valueOf(mArrayList.get(position).getName()));
        mholder.firmName.setText(String.valueOf(mArrayList.get(position).getFirm_name()));
        mholder.contact1.setText(String.valueOf(mArrayList.get(position).getContact()));
        mholder.email.setText(String.valueOf(mArrayList.get(position).getEmail()));
        mholder.address.setText(String.valueOf(mArrayList.get(position).getAddress()));
        // The view named followup_date is filled from getCreate_date, not from getFollowup_date.
        mholder.followup_date.setText(String.valueOf(mArrayList.get(position).getCreate_date()));
        mholder.subject.setText(String.valueOf(mArrayList.get(position).getFollowup_subject()));
        // Only a status that trims to "0" counts as Inactive. For example, " 0 " trims to "0" and
        // shows Inactive, while "1", "" or a null status (which becomes "null") all show Active.
        if (String.valueOf(mArrayList.get(position).getFollowup_status()).trim().equals("0")) {
            mholder.status.setText("Inactive");
            mholder.status.setTextColor(Color.BLACK);
            // Both branches set the text, the text color and the same dark_orange background, so a
            // recycled holder never keeps the color of the row it showed before.
            mholder.status.setBackgroundColor(context.getResources().getColor(R.color.dark_orange));
        } else {
            mholder.status.setText("Active");
            mholder.status.setBackgroundColor(context.getResources().getColor(R.color.dark_orange));
            mholder.status.setTextColor(Color.GREEN);
        }

        // The listener is replaced on every bind and reads the list at this bind's position only
        // when clicked. The Bundle is therefore built from whatever item sits at that index at
        // click time.
        mholder.add_follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keys are CustomerBean constants, and putInt and putString fix each value's type,
                // so the receiving activity gets the stored value only through the matching
                // getter.
                Bundle mBundle = new Bundle();
                mBundle.putInt(CustomerBean.ORDER_ID, mArrayList.get(position).getOrder_id());
                mBundle.putInt(CustomerBean.CUSTOMER_ID, mArrayList.get(position).getCustomer_id());
                mBundle.putInt(CustomerBean.FIRM_TYPE_ID, mArrayList.get(position).getFirm_type_id());
                mBundle.putInt(CustomerBean.CITY_ID, mArrayList.get(position).getCity_id());
                mBundle.putInt(CustomerBean.REGION_ID, mArrayList.get(position).getRegion_id());
                mBundle.putInt(CustomerBean.TERRITORY_ID, mArrayList.get(position).getTerritory_id());
                mBundle.putInt(CustomerBean.GROUP_ID, mArrayList.get(position).getGroup_id());
                mBundle.putInt(CustomerBean.STATE_ID, mArrayList.get(position).getState_id());
                mBundle.putInt(CustomerBean.USER_ID, mArrayList.get(position).getUser_id());
                mBundle.putInt(CustomerBean.IS_CUSTOMER, mArrayList.get(position).getIs_customer());
                mBundle.putString(CustomerBean.NAME, mArrayList.get(position).getName());
                mBundle.putString(CustomerBean.CONTACT, mArrayList.get(position).getContact());
                mBundle.putString(CustomerBean.CONTACT2, mArrayList.get(position).getContact2());
                mBundle.putString(CustomerBean.EMAIL, mArrayList.get(position).getEmail());
                mBundle.putString(CustomerBean.FIRM_NAME, mArrayList.get(position).getFirm_name());
                mBundle.putString(CustomerBean.ADDRESS, mArrayList.get(position).getAddress());
                mBundle.putString(CustomerBean.REMARK, mArrayList.get(position).getRemark());
                mBundle.putString(CustomerBean.GST_NO, mArrayList.get(position).getGst_no());
                mBundle.putString(CustomerBean.FOLLOWUP_DATE, mArrayList.get(position).getFollowup_date());
                mBundle.putString(CustomerBean.LANDMARK, mArrayList.get(position).getLandmark());
                mBundle.putString(CustomerBean.PINCODE, mArrayList.get(position).getPincode());
                mBundle.putString(CustomerBean.PHOTO, mArrayList.get(position).getPhoto());
                mBundle.putString(CustomerBean.PRODUCTS, mArrayList.get(position).getProducts());
                mBundle.putString(CustomerBean.QTYS, mArrayList.get(position).getQtys());
                mBundle.putString(CustomerBean.SIZES, mArrayList.get(position).getSizes());
                mBundle.putString(CustomerBean.REMARKS, mArrayList.get(position).getRemarks());
                mBundle.putString(CustomerBean.PRODUCT_TYPE, mArrayList.get(position).getProduct_types());
                mBundle.putString(CustomerBean.PRODUCT_GSM, mArrayList.get(position).getProduct_gsms());
                mBundle.putString(CustomerBean.PRODUCT_WIDTH, mArrayList.get(position).getProduct_widths());
                mBundle.putString(CustomerBean.PRODUCT_COLOR, mArrayList.get(position).getProduct_colors());
                mBundle.putInt(CustomerBean.FOLLOWUP_TYPE_ID, mArrayList.get(position).getFollowup_type_id());
                mBundle.putString(CustomerBean.FOLLOWUP_REMARK, mArrayList.get(position).getFollowup_remark());
                mBundle.putString(CustomerBean.FOLLOWUP_STATUS, mArrayList.get(position).getFollowup_status());
                mBundle.putString(CustomerBean.FOLLOWUP_SUBJECT, mArrayList.get(position).getFollowup_subject());
                mBundle.putString(CustomerBean.PRODUCT_DISCOUNT, mArrayList.get(position).getProduct_discounts());
                mBundle.putString(CustomerBean.PRODUCT_PRICE, mArrayList.get(position).getProduct_prices());
                mBundle.putString(CustomerBean.PRODUCT_NAMES, mArrayList.get(position).getProduct_names());
                // This bundle and the customer button's bundle carry the same keys and the same
                // item values. STATUS is the only difference, "10" here and "11" there, so it is
                // the one value that tells the two launches apart.
                mBundle.putString(CustomerBean.STATUS, "10");
                context.startActivity(new Intent(context, LeadActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        mholder.add_customer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt(CustomerBean.ORDER_ID, mArrayList.get(position).getOrder_id());
                mBundle.putInt(CustomerBean.CUSTOMER_ID, mArrayList.get(position).getCustomer_id());
                mBundle.putInt(CustomerBean.FIRM_TYPE_ID, mArrayList.get(position).getFirm_type_id());
                mBundle.putInt(CustomerBean.CITY_ID, mArrayList.get(position).getCity_id());
                mBundle.putInt(CustomerBean.REGION_ID, mArrayList.get(position).getRegion_id());
                mBundle.putInt(CustomerBean.TERRITORY_ID, mArrayList.get(position).getTerritory_id());
                mBundle.putInt(CustomerBean.USER_ID, mArrayList.get(position).getUser_id());
                mBundle.putInt(CustomerBean.GROUP_ID, mArrayList.get(position).getGroup_id());
                mBundle.putInt(CustomerBean.STATE_ID, mArrayList.get(position).getState_id());
                mBundle.putInt(CustomerBean.IS_CUSTOMER, mArrayList.get(position).getIs_customer());
                mBundle.putString(CustomerBean.NAME, mArrayList.get(position).getName());
                mBundle.putString(CustomerBean.CONTACT, mArrayList.get(position).getContact());
                mBundle.putString(CustomerBean.CONTACT2, mArrayList.get(position).getContact2());
                mBundle.putString(CustomerBean.EMAIL, mArrayList.get(position).getEmail());
                mBundle.putString(CustomerBean.FIRM_NAME, mArrayList.get(position).getFirm_name());
                mBundle.putString(CustomerBean.ADDRESS, mArrayList.get(position).getAddress());
                mBundle.putString(CustomerBean.REMARK, mArrayList.get(position).getRemark());
                mBundle.putString(CustomerBean.GST_NO, mArrayList.get(position).getGst_no());
                mBundle.putString(CustomerBean.FOLLOWUP_DATE, mArrayList.get(position).getFollowup_date());
                mBundle.putString(CustomerBean.LANDMARK, mArrayList.get(position).getLandmark());
                mBundle.putString(CustomerBean.PINCODE, mArrayList.get(position).getPincode());
                mBundle.putString(CustomerBean.PHOTO, mArrayList.get(position).getPhoto());
                mBundle.putString(CustomerBean.PRODUCTS, mArrayList.get(position).getProducts());
                mBundle.putString(CustomerBean.QTYS, mArrayList.get(position).getQtys());
                mBundle.putString(CustomerBean.SIZES, mArrayList.get(position).getSizes());
                mBundle.putString(CustomerBean.REMARKS, mArrayList.get(position).getRemarks());
                mBundle.putString(CustomerBean.PRODUCT_TYPE, mArrayList.get(position).getProduct_types());
                mBundle.putString(CustomerBean.PRODUCT_GSM, mArrayList.get(position).getProduct_gsms());
                mBundle.putString(CustomerBean.PRODUCT_WIDTH, mArrayList.get(position).getProduct_widths());
                mBundle.putString(CustomerBean.PRODUCT_COLOR, mArrayList.get(position).getProduct_colors());
                mBundle.putInt(CustomerBean.FOLLOWUP_TYPE_ID, mArrayList.get(position).getFollowup_type_id());
                mBundle.putString(CustomerBean.FOLLOWUP_REMARK, mArrayList.get(position).getFollowup_remark());
                mBundle.putString(CustomerBean.FOLLOWUP_STATUS, mArrayList.get(position).getFollowup_status());
                mBundle.putString(CustomerBean.FOLLOWUP_SUBJECT, mArrayList.get(position).getFollowup_subject());
                mBundle.putString(CustomerBean.PRODUCT_DISCOUNT, mArrayList.get(position).getProduct_discounts());
                mBundle.putString(CustomerBean.PRODUCT_PRICE, mArrayList.get(position).getProduct_prices());
                mBundle.putString(CustomerBean.PRODUCT_NAMES, mArrayList.get(position).getProduct_names());
                mBundle.putString(CustomerBean.STATUS, "11");
                context.startActivity(new Intent(context, LeadActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // A tap anywhere on the row container opens LogActivity with just three values, so that
        // screen receives no order, region or product fields from here.
        mholder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt(CustomerBean.CUSTOMER_ID, mArrayList.get(position).getCustomer_id());
                mBundle.putString(CustomerBean.NAME, mArrayList.get(position).getName());
                mBundle.putString(CustomerBean.CONTACT, mArrayList.get(position).getContact());
                context.startActivity(new Intent(context, LogActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // When the last row binds unflagged, the item is replaced by a copy flagged with positionlast 1.
        // Only the fields set below carry over to the copy, so they include every field the
        // buttons on this row send.
        if (position == (mArrayList.size() - 1) && mArrayList.get(position).getPositionlast() != 1) {
            // The copy is built field by field through setters, each fed from the current item.
            // Any CustomerBean field that gets no setter call here keeps its default value in the
            // copy.
            CustomerBean bean = new CustomerBean();
            bean.setCustomer_id(mArrayList.get(position).getCustomer_id());
            bean.setName(mArrayList.get(position).getName());
            bean.setFirm_type_id(mArrayList.get(position).getFirm_type_id());
            bean.setUser_id(mArrayList.get(position).getUser_id());
            bean.setTerritory_id(mArrayList.get(position).getTerritory_id());
            bean.setRegion_id(mArrayList.get(position).getRegion_id());
            bean.setCity_id(mArrayList.get(position).getCity_id());
            bean.setGroup_id(mArrayList.get(position).getGroup_id());
            bean.setState_id(mArrayList.get(position).getState_id());
            bean.setFollowup_type_id(mArrayList.get(position).getFollowup_type_id());
            bean.setIs_customer(mArrayList.get(position).getIs_customer());
            bean.setIs_active(mArrayList.get(position).getIs_active());
            bean.setTerritory_id(mArrayList.get(position).getTerritory_id());
            bean.setOrder_id(mArrayList.get(position).getOrder_id());
            bean.setIs_today(mArrayList.get(position).getIs_today());
            bean.setName(mArrayList.get(position).getName());
            bean.setContact(mArrayList.get(position).getContact());
            bean.setContact2(mArrayList.get(position).getContact2());
            bean.setEmail(mArrayList.get(position).getEmail());
            bean.setFirm_name(mArrayList.get(position).getFirm_name());
            bean.setAddress(mArrayList.get(position).getAddress());
            bean.setRemark(mArrayList.get(position).getRemark());
            bean.setGst_no(mArrayList.get(position).getGst_no());
            bean.setFollowup_date(mArrayList.get(position).getFollowup_date());
            bean.setCreate_date(mArrayList.get(position).getCreate_date());
            bean.setLandmark(mArrayList.get(position).getLandmark());
            bean.setPincode(mArrayList.get(position).getPincode());
            bean.setPhoto(mArrayList.get(position).getPhoto());
            bean.setProducts(mArrayList.get(position).getProducts());
            bean.setQtys(mArrayList.get(position).getQtys());
            bean.setRemarks(mArrayList.get(position).getRemarks());
            bean.setSizes(mArrayList.get(position).getSizes());
            bean.setFollowup_remark(mArrayList.get(position).getFollowup_remark());
            bean.setFollowup_status(mArrayList.get(position).getFollowup_status());
            bean.setFollowup_subject(mArrayList.get(position).getFollowup_subject());
            bean.setProduct_types(mArrayList.get(position).getProduct_types());
            bean.setProduct_gsms(mArrayList.get(position).getProduct_gsms());
            bean.setProduct_widths(mArrayList.get(position).getProduct_widths());
            bean.setProduct_colors(mArrayList.get(position).getProduct_colors());
            bean.setProduct_discounts(mArrayList.get(position).getProduct_discounts());
            bean.setProduct_prices(mArrayList.get(position).getProduct_prices());
            bean.setProduct_names(mArrayList.get(position).getProduct_names());
            // This flag stops a loop. The posted notifyItemChanged rebinds this position, the
            // condition above then sees positionlast 1 and skips, so the swap and refresh happen
            // once. Trace with 5 items: binding position 4 with flag 0 replaces item 4 and posts a
            // refresh, and the rebind of 4 sees flag 1 and does nothing more.
            bean.setPositionlast(1);
            // set replaces the item in place and keeps the list size unchanged, so getItemCount
            // and the other positions are unaffected.
            mArrayList.set(position, bean);
            // A Handler built without a Looper attaches to the current thread's looper, which is
            // the main thread while binding. Posting defers notifyItemChanged until after this
            // layout pass, because RecyclerView throws IllegalStateException if it is notified
            // while computing a layout.
            Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    notifyItemChanged(position);
                }
            };
            handler.post(r);
        }
    }

    @Override
    public int getItemCount() {
        // Starts at 0 so that a null list, whose size() call throws NullPointerException inside
        // the try, yields an empty list instead of a crash. The exception itself is discarded.
        int i = 0;
        try {
            i = mArrayList.size();
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Base holder type the adapter is declared with. It adds nothing to RecyclerView.ViewHolder,
     * and onCreateViewHolder builds only its FollowUpViewHolder subclass.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Looks up the row's views once per inflated row, so rebinding a recycled row needs no further
     * searches.
     */
    public class FollowUpViewHolder extends CustomerRecyclerListViewAdapter.MainViewHolder {
        TextView  Name ,firmName,contact1,email,address,followup_date,followup_type,subject,status;
        TextView remark;
        private ImageButton btn,btn_customer;
        private ImageView Image;
        private ImageButton view;
        private ImageView plus;
        private ImageView minus;
        private Button add_follow_btn;
        private Button add_customer_btn;
        private ImageView active_green;
        private ImageView inactive_red;
        LinearLayout ll;

        public FollowUpViewHolder(View v) {
            super(v);
            Name = v.findViewById(R.id.Name);
            firmName=v.findViewById(R.id.firm_name_lead);
            contact1=v.findViewById(R.id.contact1);
            email=v.findViewById(R.id.email);
            address=v.findViewById(R.id.address);
            followup_date=v.findViewById(R.id.followup_date);
            followup_type=v.findViewById(R.id.followup_type);
            subject=v.findViewById(R.id.subject);
            status=v.findViewById(R.id.status_new);
            // The explicit casts require the layout's active_btn and inactive_btn to be
            // ImageButtons. Since ImageButton extends ImageView, the result fits these fields, and
            // any other view type fails with ClassCastException when the row is created.
            active_green=(ImageButton) v.findViewById(R.id.active_btn);
            inactive_red=(ImageButton) v.findViewById(R.id.inactive_btn);
            // With no cast, these calls rely on findViewById's generic return type. A layout view
            // of the wrong type here fails only at runtime, when the result is assigned.
            add_follow_btn=v.findViewById(R.id.btn_add_followup);
            add_customer_btn=v.findViewById(R.id.btn_add_customer);
            // ll is the container whose click opens LogActivity. The two buttons inside the row
            // have their own listeners, so taps on them are handled there and do not reach it.
            ll=v.findViewById(R.id.linear_lay_lead);
        }
    }
}
