/*
 * Shows customer records in a RecyclerView, one row per CustomerBean, and sends taps on a row to
 * other screens. Each row shows the name, contact, address, created date, subject and firm name,
 * plus an Active or Inactive label. The two buttons copy nearly every field of the record into a
 * Bundle and open LeadActivity, told apart only by a STATUS of "10" or "11". Tapping the row body
 * opens LogActivity with just the id, name and contact. The adapter shares its list with whoever
 * built it and writes into it: when the last row is bound, that element is swapped for a copy
 * marked as last, and a later posted notifyItemChanged rebinds the row.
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

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.MainViewHolder> {

    /**
     * Used to inflate rows, read colour resources and start activities, so it must stay valid for
     * as long as the adapter is attached.
     */
    Context context;
    /**
     * Rows in display order. This is the same list object the caller passed in, so the last-row
     * swap in onBindViewHolder is visible to the caller, and the caller's later changes show up
     * here once the adapter is notified.
     */
    private ArrayList<CustomerBean> mArrayList;
    private ArrayList<FollowUpBean> followupTypeList;

    /**
     * Stores the references as given, with no copying or checks; a null list is tolerated only by
     * getItemCount, which then reports zero rows so no bind is ever asked for.
     */
    public CustomerListAdapter(Context context, ArrayList<CustomerBean> mArrayList, ArrayList<FollowUpBean> followupTypeList) {
        this.context = context;
        this.mArrayList = mArrayList;
        this.followupTypeList = followupTypeList;
    }

    /**
     * Base holder type for the adapter's generic. The real holders are always LeadViewHolder,
     * and onBindViewHolder casts to it.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View v) {
            super(v);
        }

    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, because every row uses list_customer_list. Passing
        // the parent with attachToRoot false gives the root layout params from the RecyclerView
        // while leaving attachment to the RecyclerView.
        return new LeadViewHolder(LayoutInflater.from(context).inflate(R.layout.list_customer_list, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        int i = 0;
        // Any exception from size(), such as the NullPointerException from a null list, is
        // swallowed and reported as zero rows, so the RecyclerView shows an empty list.
        try {
            i = mArrayList.size();
        } catch (Exception e) {
        }
        return i;
    }

    @Override
    public void onBindViewHolder(MainViewHolder mainViewHolder, final int i) {
        // This cast always succeeds because onCreateViewHolder creates only LeadViewHolder.
        LeadViewHolder mholder = (LeadViewHolder) mainViewHolder;
        // Every text view is rewritten on each bind because holders are recycled; a view left
        // unset here would still show the text of whichever row used this holder before.
        // String.valueOf turns each getter's value into the displayed text.
        mholder.Name.setText(String.valueOf(mArrayList.get(i).getName()));
        mholder.contact1.setText(String.valueOf(mArrayList.get(i).getContact()));
        mholder.address.setText(String.valueOf(mArrayList.get(i).getAddress()));
        mholder.followup_date.setText(String.valueOf(mArrayList.get(i).getCreate_date()));
        mholder.subject.setText(String.valueOf(mArrayList.get(i).getFollowup_subject()));
        mholder.firmName.setText(String.valueOf(mArrayList.get(i).getFirm_name()));
        // After trimming, only exactly "0" means Inactive in black; any other value, for example
        // "1", " 2 " or an empty string, means Active in green. Both branches set the text colour
        // because a recycled holder keeps the colour of its previous row. Both use the same
        // dark_orange background.
        if (String.valueOf(mArrayList.get(i).getFollowup_status()).trim().equals("0")) {
            mholder.status.setText("Inactive");
            mholder.status.setTextColor(Color.BLACK);
            mholder.status.setBackgroundColor(context.getResources().getColor(R.color.dark_orange));
        } else {
            mholder.status.setText("Active");
            mholder.status.setTextColor(Color.GREEN);
            mholder.status.setBackgroundColor(context.getResources().getColor(R.color.dark_orange));
        }
        // The listener captures the bind-time index i and reads mArrayList.get(i) only when
        // tapped. It therefore sends whatever element sits at that index at tap time, including
        // the flagged copy swapped in below.
        mholder.add_follow_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A fresh Bundle is built per tap, so nothing leaks between taps or rows. The keys
                // are CustomerBean's constants, which LeadActivity must read with the same names.
                Bundle mBundle = new Bundle();
                mBundle.putInt(CustomerBean.ORDER_ID, mArrayList.get(i).getOrder_id());
                mBundle.putInt(CustomerBean.CUSTOMER_ID, mArrayList.get(i).getCustomer_id());
                mBundle.putInt(CustomerBean.FIRM_TYPE_ID, mArrayList.get(i).getFirm_type_id());
                mBundle.putInt(CustomerBean.CITY_ID, mArrayList.get(i).getCity_id());
                mBundle.putInt(CustomerBean.REGION_ID, mArrayList.get(i).getRegion_id());
                mBundle.putInt(CustomerBean.TERRITORY_ID, mArrayList.get(i).getTerritory_id());
                mBundle.putInt(CustomerBean.GROUP_ID, mArrayList.get(i).getGroup_id());
                mBundle.putInt(CustomerBean.STATE_ID, mArrayList.get(i).getState_id());
                mBundle.putInt(CustomerBean.USER_ID, mArrayList.get(i).getUser_id());
                mBundle.putInt(CustomerBean.IS_CUSTOMER, mArrayList.get(i).getIs_customer());
                mBundle.putString(CustomerBean.NAME, mArrayList.get(i).getName());
                mBundle.putString(CustomerBean.CONTACT, mArrayList.get(i).getContact());
                mBundle.putString(CustomerBean.CONTACT2, mArrayList.get(i).getContact2());
                mBundle.putString(CustomerBean.EMAIL, mArrayList.get(i).getEmail());
                mBundle.putString(CustomerBean.FIRM_NAME, mArrayList.get(i).getFirm_name());
                mBundle.putString(CustomerBean.ADDRESS, mArrayList.get(i).getAddress());
                mBundle.putString(CustomerBean.REMARK, mArrayList.get(i).getRemark());
                mBundle.putString(CustomerBean.GST_NO, mArrayList.get(i).getGst_no());
                mBundle.putString(CustomerBean.FOLLOWUP_DATE, mArrayList.get(i).getFollowup_date());
                mBundle.putString(CustomerBean.LANDMARK, mArrayList.get(i).getLandmark());
                mBundle.putString(CustomerBean.PINCODE, mArrayList.get(i).getPincode());
                mBundle.putString(CustomerBean.PHOTO, mArrayList.get(i).getPhoto());
                mBundle.putString(CustomerBean.PRODUCTS, mArrayList.get(i).getProducts());
                mBundle.putString(CustomerBean.QTYS, mArrayList.get(i).getQtys());
                mBundle.putString(CustomerBean.SIZES, mArrayList.get(i).getSizes());
                mBundle.putString(CustomerBean.REMARKS, mArrayList.get(i).getRemarks());
                mBundle.putString(CustomerBean.PRODUCT_TYPE, mArrayList.get(i).getProduct_types());
                mBundle.putString(CustomerBean.PRODUCT_GSM, mArrayList.get(i).getProduct_gsms());
                mBundle.putString(CustomerBean.PRODUCT_WIDTH, mArrayList.get(i).getProduct_widths());
                mBundle.putString(CustomerBean.PRODUCT_COLOR, mArrayList.get(i).getProduct_colors());
                mBundle.putInt(CustomerBean.FOLLOWUP_TYPE_ID, mArrayList.get(i).getFollowup_type_id());
                mBundle.putString(CustomerBean.FOLLOWUP_REMARK, mArrayList.get(i).getFollowup_remark());
                mBundle.putString(CustomerBean.FOLLOWUP_STATUS, mArrayList.get(i).getFollowup_status());
                mBundle.putString(CustomerBean.FOLLOWUP_SUBJECT, mArrayList.get(i).getFollowup_subject());
                mBundle.putString(CustomerBean.PRODUCT_DISCOUNT, mArrayList.get(i).getProduct_discounts());
                mBundle.putString(CustomerBean.PRODUCT_PRICE, mArrayList.get(i).getProduct_prices());
                mBundle.putString(CustomerBean.PRODUCT_NAMES, mArrayList.get(i).getProduct_names());
                // This STATUS value is the only difference between this bundle and the one
                // add_customer_btn sends, which uses "11". LeadActivity has nothing else to tell
                // the two buttons apart.
                mBundle.putString(CustomerBean.STATUS, "10");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // Activity, a case Android otherwise rejects with an exception.
                context.startActivity(new Intent(context, LeadActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        mholder.add_customer_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same keys and values as add_follow_btn's bundle; only the order of puts differs,
                // which does not matter for a Bundle. When a field is added to one button, add it
                // to the other too, or the two paths into LeadActivity will see different extras.
                Bundle mBundle = new Bundle();
                mBundle.putInt(CustomerBean.ORDER_ID, mArrayList.get(i).getOrder_id());
                mBundle.putInt(CustomerBean.CUSTOMER_ID, mArrayList.get(i).getCustomer_id());
                mBundle.putInt(CustomerBean.FIRM_TYPE_ID, mArrayList.get(i).getFirm_type_id());
                mBundle.putInt(CustomerBean.CITY_ID, mArrayList.get(i).getCity_id());
                mBundle.putInt(CustomerBean.REGION_ID, mArrayList.get(i).getRegion_id());
                mBundle.putInt(CustomerBean.TERRITORY_ID, mArrayList.get(i).getTerritory_id());
                mBundle.putInt(CustomerBean.STATE_ID, mArrayList.get(i).getState_id());
                mBundle.putInt(CustomerBean.GROUP_ID, mArrayList.get(i).getGroup_id());
                mBundle.putInt(CustomerBean.USER_ID, mArrayList.get(i).getUser_id());
                mBundle.putInt(CustomerBean.IS_CUSTOMER, mArrayList.get(i).getIs_customer());
                mBundle.putString(CustomerBean.NAME, mArrayList.get(i).getName());
                mBundle.putString(CustomerBean.CONTACT, mArrayList.get(i).getContact());
                mBundle.putString(CustomerBean.CONTACT2, mArrayList.get(i).getContact2());
                mBundle.putString(CustomerBean.EMAIL, mArrayList.get(i).getEmail());
                mBundle.putString(CustomerBean.FIRM_NAME, mArrayList.get(i).getFirm_name());
                mBundle.putString(CustomerBean.ADDRESS, mArrayList.get(i).getAddress());
                mBundle.putString(CustomerBean.REMARK, mArrayList.get(i).getRemark());
                mBundle.putString(CustomerBean.GST_NO, mArrayList.get(i).getGst_no());
                mBundle.putString(CustomerBean.FOLLOWUP_DATE, mArrayList.get(i).getFollowup_date());
                mBundle.putString(CustomerBean.LANDMARK, mArrayList.get(i).getLandmark());
                mBundle.putString(CustomerBean.PINCODE, mArrayList.get(i).getPincode());
                mBundle.putString(CustomerBean.PHOTO, mArrayList.get(i).getPhoto());
                mBundle.putString(CustomerBean.PRODUCTS, mArrayList.get(i).getProducts());
                mBundle.putString(CustomerBean.QTYS, mArrayList.get(i).getQtys());
                mBundle.putString(CustomerBean.SIZES, mArrayList.get(i).getSizes());
                mBundle.putString(CustomerBean.REMARKS, mArrayList.get(i).getRemarks());
                mBundle.putString(CustomerBean.PRODUCT_TYPE, mArrayList.get(i).getProduct_types());
                mBundle.putString(CustomerBean.PRODUCT_GSM, mArrayList.get(i).getProduct_gsms());
                mBundle.putString(CustomerBean.PRODUCT_WIDTH, mArrayList.get(i).getProduct_widths());
                mBundle.putString(CustomerBean.PRODUCT_COLOR, mArrayList.get(i).getProduct_colors());
                mBundle.putInt(CustomerBean.FOLLOWUP_TYPE_ID, mArrayList.get(i).getFollowup_type_id());
                mBundle.putString(CustomerBean.FOLLOWUP_REMARK, mArrayList.get(i).getFollowup_remark());
                mBundle.putString(CustomerBean.FOLLOWUP_STATUS, mArrayList.get(i).getFollowup_status());
                mBundle.putString(CustomerBean.FOLLOWUP_SUBJECT, mArrayList.get(i).getFollowup_subject());
                mBundle.putString(CustomerBean.PRODUCT_DISCOUNT, mArrayList.get(i).getProduct_discounts());
                mBundle.putString(CustomerBean.PRODUCT_PRICE, mArrayList.get(i).getProduct_prices());
                mBundle.putString(CustomerBean.PRODUCT_NAMES, mArrayList.get(i).getProduct_names());
                mBundle.putString(CustomerBean.STATUS, "11");
                context.startActivity(new Intent(context, LeadActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        mholder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row body passes only the customer id, name and contact, so LogActivity
                // cannot rely on any other CustomerBean extra from this path.
                Bundle mBundle = new Bundle();
                mBundle.putInt(CustomerBean.CUSTOMER_ID, mArrayList.get(i).getCustomer_id());
                mBundle.putString(CustomerBean.NAME, mArrayList.get(i).getName());
                mBundle.putString(CustomerBean.CONTACT, mArrayList.get(i).getContact());
                context.startActivity(new Intent(context, LogActivity.class)
                        .putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));


            }
        });
        // The last row is replaced by a copy flagged as last and redrawn
        if (i == mArrayList.size() - 1 && mArrayList.get(i).getPositionlast() != 1) {
            // Only the fields set below carry over, so they include every field the buttons on
            // this row send.
            CustomerBean bean = new CustomerBean();
            bean.setCustomer_id(mArrayList.get(i).getCustomer_id());
            bean.setName(mArrayList.get(i).getName());
            bean.setFirm_type_id(mArrayList.get(i).getFirm_type_id());
            bean.setUser_id(mArrayList.get(i).getUser_id());
            bean.setTerritory_id(mArrayList.get(i).getTerritory_id());
            bean.setRegion_id(mArrayList.get(i).getRegion_id());
            bean.setState_id(mArrayList.get(i).getState_id());
            bean.setCity_id(mArrayList.get(i).getCity_id());
            bean.setFollowup_type_id(mArrayList.get(i).getFollowup_type_id());
            bean.setIs_customer(mArrayList.get(i).getIs_customer());
            bean.setIs_active(mArrayList.get(i).getIs_active());
            bean.setTerritory_id(mArrayList.get(i).getTerritory_id());
            bean.setGroup_id(mArrayList.get(i).getGroup_id());
            bean.setOrder_id(mArrayList.get(i).getOrder_id());
            bean.setIs_today(mArrayList.get(i).getIs_today());
            bean.setName(mArrayList.get(i).getName());
            bean.setContact(mArrayList.get(i).getContact());
            bean.setContact2(mArrayList.get(i).getContact2());
            bean.setEmail(mArrayList.get(i).getEmail());
            bean.setFirm_name(mArrayList.get(i).getFirm_name());
            bean.setAddress(mArrayList.get(i).getAddress());
            bean.setRemark(mArrayList.get(i).getRemark());
            bean.setGst_no(mArrayList.get(i).getGst_no());
            bean.setFollowup_date(mArrayList.get(i).getFollowup_date());
            bean.setCreate_date(mArrayList.get(i).getCreate_date());
            bean.setLandmark(mArrayList.get(i).getLandmark());
            bean.setPincode(mArrayList.get(i).getPincode());
            bean.setPhoto(mArrayList.get(i).getPhoto());
            bean.setProducts(mArrayList.get(i).getProducts());
            bean.setQtys(mArrayList.get(i).getQtys());
            bean.setRemarks(mArrayList.get(i).getRemarks());
            bean.setSizes(mArrayList.get(i).getSizes());
            bean.setTransport_name(mArrayList.get(i).getTransport_name());
            bean.setTransport_type(mArrayList.get(i).getTransport_type());
            bean.setFollowup_remark(mArrayList.get(i).getFollowup_remark());
            bean.setFollowup_status(mArrayList.get(i).getFollowup_status());
            bean.setFollowup_subject(mArrayList.get(i).getFollowup_subject());
            bean.setProduct_types(mArrayList.get(i).getProduct_types());
            bean.setProduct_gsms(mArrayList.get(i).getProduct_gsms());
            bean.setProduct_widths(mArrayList.get(i).getProduct_widths());
            bean.setProduct_colors(mArrayList.get(i).getProduct_colors());
            bean.setProduct_discounts(mArrayList.get(i).getProduct_discounts());
            bean.setProduct_prices(mArrayList.get(i).getProduct_prices());
            bean.setProduct_names(mArrayList.get(i).getProduct_names());
            // Setting the flag makes the condition above false when the row is rebound, so the
            // swap and the posted refresh happen once per last element instead of every bind
            // posting another refresh. With three rows, binding i = 2 whose positionlast is 0
            // swaps in the copy and posts notifyItemChanged(2); that rebind finds positionlast 1
            // and skips this block.
            bean.setPositionlast(1);
            // The original element is replaced, not changed in place, so any other reference to
            // the old bean still holds its old positionlast.
            mArrayList.set(i, bean);
            // Handler() binds to the looper of the current thread, which is the main thread while
            // binding. The refresh is posted because RecyclerView throws IllegalStateException
            // when notifyItemChanged is called while it is computing a layout, and
            // onBindViewHolder runs during layout.
            Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    // Causes a second onBindViewHolder for the same position, which now reads the
                    // flagged copy; the text and listeners it sets come from the copy's fields.
                    notifyItemChanged(i);
                }
            };
            handler.post(r);
        }
    }

    /**
     * Looks up its child views once when the row is inflated, so each bind only sets values.
     * findViewById returns null for an id missing from list_customer_list, and binding would then
     * throw on the first such field it touches.
     */
    public class LeadViewHolder extends MainViewHolder {
        TextView Name, contact1, address, followup_date, followup_type, subject, status, act_new;
        private Button add_follow_btn, add_customer_btn;
        private LinearLayout ll;
        private ImageButton active_green, inactive_red;
        private ImageView plus, minus;
        private ImageView Image;
        TextView remark;
        TextView firmName;

        public LeadViewHolder(View itemView) {
            super(itemView);


            Name = (TextView) itemView.findViewById(R.id.Name);
            contact1 = (TextView) itemView.findViewById(R.id.contact1);
            address = (TextView) itemView.findViewById(R.id.address);
            followup_date = (TextView) itemView.findViewById(R.id.followup_date);
            followup_type = (TextView) itemView.findViewById(R.id.followup_type);
            // These two buttons and the linear_lay_lead container are the three tap targets that
            // onBindViewHolder wires to LeadActivity and LogActivity.
            add_follow_btn = (Button) itemView.findViewById(R.id.btn_add_followup);
            add_customer_btn = (Button) itemView.findViewById(R.id.btn_add_customer);
            ll = (LinearLayout) itemView.findViewById(R.id.linear_lay_lead);
            active_green = (ImageButton) itemView.findViewById(R.id.active_btn);
            inactive_red = (ImageButton) itemView.findViewById(R.id.inactive_btn);
            subject = (TextView) itemView.findViewById(R.id.subject);
            status = (TextView) itemView.findViewById(R.id.status_new);
            firmName = (TextView) itemView.findViewById(R.id.firm_name_lead);
        }
    }
}
