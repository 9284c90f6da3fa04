/*
 * Binds a list of customer records to list_orders rows, with name, contact, firm, address, remark,
 * follow-up date and a photo loaded from HttpUrl.ENQUERY plus the photo name. Each row's controls
 * start a new order in OrderUpdateNewActivity, ask before opening the dialer, open OrderViewList
 * for that customer, or ask before a check-in. A check-in sends the saved location through
 * CustomerLatLongInsert and finishes the owning OrderActivity. The dialogs and check-in read the
 * SharedPreference that onBindViewHolder creates, which is always set by the time a row can be
 * clicked.
 */
package com.zalteno.sbttextiles.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.zalteno.sbttextiles.Activity.Home.OrderActivity;
import com.zalteno.sbttextiles.Activity.Home.OrderUpdateNewActivity;
import com.zalteno.sbttextiles.Activity.Home.OrderViewList;
import com.zalteno.sbttextiles.DAO.CustomerLatLongInsert;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.RegionBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.DataHandler;
import com.zalteno.sbttextiles.Tools.HttpUrl;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.util.ArrayList;

public class OrderRecyclerListViewAdapter extends RecyclerView.Adapter<OrderRecyclerListViewAdapter.MainViewHolder> {

    /**
     * context inflates rows, drives Picasso and starts activities; activity hosts the dialogs,
     * runs the check-in task and is finished after a check-in.
     */
    Context context;
    OrderActivity activity;
    /**
     * The caller's list itself, not a copy, so replacing the last item in onBindViewHolder also
     * changes it for the caller.
     */
    private ArrayList<CustomerBean> mArrayList;
    private ArrayList<RegionBean> mRegionList;

    /**
     * Both helpers are built anew on every bind; only sp is read later, by the dialog and check-in
     * code.
     */
    private SharedPreference sp;

    /**
     * Shared by both dialogs and replaced each time one is shown.
     */
    AlertDialog.Builder builder1;
    private DataHandler dh;


    /**
     * sp, dh and mRegionList stay null until the first row is bound.
     */
    public OrderRecyclerListViewAdapter(Context c, ArrayList<CustomerBean> mArrayList, OrderActivity mActivity) {
        context = c;
        this.mArrayList = mArrayList;
        activity = mActivity;
    }


    /**
     * Always creates a CustomerViewHolder, which the cast in onBindViewHolder depends on.
     */
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_orders, parent, false));
    }


    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        final CustomerViewHolder mholder = (CustomerViewHolder) holder;

        // Must exist before alertBox or checkin runs; a click can only come from a bound row, so
        // it does.
        sp = new SharedPreference(context);

        dh = new DataHandler(context);

        // String.valueOf shows a null field as the text "null" rather than failing.
        mholder.Name.setText(String.valueOf(mArrayList.get(position).getName()));
        mholder.contact1.setText(String.valueOf(mArrayList.get(position).getContact()));
        mholder.firmName.setText(String.valueOf(mArrayList.get(position).getFirm_name()));
        mholder.address.setText(String.valueOf(mArrayList.get(position).getAddress()));
        mholder.addressTv.setText(String.valueOf(mArrayList.get(position).getAddress()));
        mholder.remark.setText(String.valueOf(mArrayList.get(position).getRemark()));
        mholder.followup_date.setText(String.valueOf(mArrayList.get(position).getFollowup_date()));

        // Only a blank photo name skips the load (and clears the view, so a recycled row does not
        // show the previous customer's photo). String.valueOf turns a null photo into the text
        // "null", which is not blank and so still gets loaded.
        if (!String.valueOf(mArrayList.get(position).getPhoto()).trim().equals("")) {
            Picasso.with(context).load(HttpUrl.ENQUERY + mArrayList.get(position).getPhoto())
                    .resize(100, 100).into(mholder.imageView);
        } else {
            Picasso.with(context).load((String) null).into(mholder.imageView);
        }
        // Reloaded from DataHandler on every bind.
        mRegionList = dh.getRegion();

        // Each listener captures the position from this holder's latest bind and reads the list at
        // click time.
        mholder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                // Starting from a plain Context needs FLAG_ACTIVITY_NEW_TASK, which is why every
                // launch from a click handler sets it.
                mBundle.putInt(CustomerBean.ORDER_ID, 0);
                mBundle.putInt(CustomerBean.CUSTOMER_ID, mArrayList.get(position).getCustomer_id());
                mBundle.putString(CustomerBean.STATUS, "4");
                context.startActivity(new Intent(context, OrderUpdateNewActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

        });

        // Overrides the layout's label on every bind, so this button always reads "Call".
        mholder.btn_order_list.setText("Call");
        mholder.btn_order_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertBoxCall(mArrayList.get(position).getContact());
            }
        });

        // Tapping anywhere on the row opens that customer's order list, keyed by id and name.
        mholder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt(CustomerBean.CUSTOMER_ID, mArrayList.get(position).getCustomer_id());
                mBundle.putString(CustomerBean.NAME, mArrayList.get(position).getName());

                context.startActivity(new Intent(context, OrderViewList.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        mholder.btn_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record's user id is passed on as the executive id for the check-in.
                alertBox(mArrayList.get(position).getUser_id(), mArrayList.get(position).getCustomer_id(),mArrayList.get(position).getIs_customer());
            }
        });

        // Replace the last item with a copy flagged as last, then refresh it (once: the refresh
        // binds it again)
        if (position == mArrayList.size() - 1 && mArrayList.get(position).getPositionlast() != 1) {
            // Fields not copied below keep whatever default a new CustomerBean has.
            CustomerBean bean = new CustomerBean();

            bean.setCustomer_id(mArrayList.get(position).getCustomer_id());
            bean.setName(mArrayList.get(position).getName());
            bean.setFirm_type_id(mArrayList.get(position).getFirm_type_id());
            bean.setUser_id(mArrayList.get(position).getUser_id());
            bean.setTerritory_id(mArrayList.get(position).getTerritory_id());
            bean.setRegion_id(mArrayList.get(position).getRegion_id());
            bean.setCity_id(mArrayList.get(position).getCity_id());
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
            bean.setTransport_name(mArrayList.get(position).getTransport_name());
            bean.setTransport_type(mArrayList.get(position).getTransport_type());

            bean.setPositionlast(1);
            // Swaps in the flagged copy in place, so the list size does not change.
            mArrayList.set(position, bean);

            // Posted to the current thread's looper instead of called directly, because
            // RecyclerView rejects notify calls made while it is binding or laying out.
            Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    notifyItemChanged(position);
                }
            };

            handler.post(r);
        }
    }
    /**
     * Not cancelable, so only the two buttons close it; "Done!" opens the dialer with the number
     * filled in and does not place the call itself.
     */
    private void alertBoxCall(final String contact) {

        builder1 = new AlertDialog.Builder(activity);
        // The contact is put into the message unescaped, so any markup in it is parsed by
        // Html.fromHtml.
        builder1.setMessage(Html.fromHtml("Are you sure You want to Call " + contact));
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "Done!",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int id) {

                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("tel:" + contact));
                        // setFlags replaces every flag set so far, leaving FLAG_ACTIVITY_NEW_TASK
                        // as the only one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(intent);

                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.cancel();

                    }
                });

        final AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Shows the address derived from the saved location; checkin computes it again when the user
     * confirms.
     */
    private void alertBox(final int executive_id, final int customer_id, final int is_customer) {

        builder1 = new AlertDialog.Builder(activity);
        // sp is the instance from the latest bind, so it is already set here.
        builder1.setMessage(Html.fromHtml("Are you sure You want to checkin " + sp.addressByLatLong()));
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "Done!",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int id) {
                        checkin(executive_id, customer_id,is_customer);
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.cancel();

                    }
                });

        final AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Arguments go to the task as strings in a fixed order: executive id, customer id, latitude,
     * longitude, address, is-customer flag.
     */
    private void checkin(int executive_id, int customer_id, int isCustomer) {

        new CustomerLatLongInsert(activity).execute(String.valueOf(executive_id), String.valueOf(customer_id), String.valueOf(sp.getLat()), String.valueOf(sp.getLon()), sp.addressByLatLong(),String.valueOf(isCustomer));
        // The activity finishes right after the task is started, without waiting for its result.
        activity.finish();
    }

    /**
     * Hands the whole list to OrderViewList as one Serializable extra, "ARRAYLIST" inside the
     * "BUNDLE" bundle.
     */
    public void list() {
        Intent intent = new Intent(context, OrderViewList.class);
        Bundle args = new Bundle();
        args.putSerializable("ARRAYLIST", mArrayList);
        intent.putExtra("BUNDLE", args);
        // Unlike the click handlers this adds no FLAG_ACTIVITY_NEW_TASK, so it relies on context
        // being an Activity.
        context.startActivity(intent);
    }

    /**
     * A null list throws on size(), which is caught here, so the count falls back to 0.
     */
    @Override
    public int getItemCount() {
        int ret = 0;
        try {
            ret = mArrayList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Base holder type for the adapter. Every holder actually created is a CustomerViewHolder.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values and
     * listeners.
     */
    public class CustomerViewHolder extends MainViewHolder {

        private ImageView Image, minus, plus;
        private CircularImageView imageView;

        private RecyclerView ordersRecyclerView;
        private Button btn_add, btn_order_list;
        private LinearLayout ll;

        TextView Name, firmName, contact1, address, remark, btn_map, followup_date, addressTv, txtregion;

        public CustomerViewHolder(View v) {
            super(v);
            txtregion = (TextView) v.findViewById(R.id.txtregion);
            Name = (TextView) v.findViewById(R.id.Name);
            firmName = (TextView) v.findViewById(R.id.firm_name);
            contact1 = (TextView) v.findViewById(R.id.contact1);
            address = (TextView) v.findViewById(R.id.address);
            addressTv = (TextView) v.findViewById(R.id.address_tv);
            remark = (TextView) v.findViewById(R.id.remark);
            followup_date = (TextView) v.findViewById(R.id.followup_date);

            ordersRecyclerView = (RecyclerView) v.findViewById(R.id.ordersRecyclerView);

            btn_add = (Button) v.findViewById(R.id.btn_add);

            imageView = (CircularImageView) v.findViewById(R.id.imageView);
            btn_order_list = (Button) v.findViewById(R.id.btn_add_lst);
            ll = (LinearLayout) v.findViewById(R.id.ll);

            // A TextView serves as the check-in control; it is clickable through the listener set
            // on bind.
            btn_map = (TextView) v.findViewById(R.id.btn_map);
        }
    }
}
