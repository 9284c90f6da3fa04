/*
 * Binds a list of CustomerBean rows to list_item_order_history views, showing each row's name,
 * start date, product name and serial number. Tapping a row opens OrderViewList with the customer
 * id, name and start date. The list is held by reference, and binding the last row replaces it
 * with a copy flagged by setPositionlast(1), then schedules one more rebind of that row. Each bind
 * also creates the SharedPreference and DataHandler that the dialog helpers read. Those helpers
 * confirm a phone call or a check-in, and a confirmed check-in sends the stored location through
 * CustomerLatLongInsert and finishes the activity.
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
import com.zalteno.sbttextiles.Activity.Home.OrderHistoryActivity;
import com.zalteno.sbttextiles.Activity.Home.OrderViewList;
import com.zalteno.sbttextiles.DAO.CustomerLatLongInsert;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.ProductBean;
import com.zalteno.sbttextiles.Model.RegionBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.DataHandler;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.util.ArrayList;

public class OrderHistoryRecyclerListViewAdapter extends RecyclerView.Adapter<OrderHistoryRecyclerListViewAdapter.MainViewHolder> {


    Context context;
    private ArrayList<CustomerBean> mArrayList;
    private ArrayList<RegionBean> mRegionList;
    private ArrayList<ProductBean> mProductList;
    AlertDialog.Builder builder1;
    private SharedPreference sp;
    private DataHandler dh;
    /**
     * Owner of the dialogs built below; checkin also hands it to CustomerLatLongInsert and then
     * finishes it, while context is used for inflating and starting activities.
     */
    OrderHistoryActivity activity;

    /**
     * The list is stored by reference, not copied, so changes the caller makes to it show up once
     * the adapter is notified.
     */
    public OrderHistoryRecyclerListViewAdapter(Context context, ArrayList<CustomerBean> arrayList,OrderHistoryActivity activity) {
        this.context = context;
        this.mArrayList = arrayList;
        this.activity=activity;
    }




    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is an OrderHistoryViewHolder, so the cast in onBindViewHolder holds for every
        // position.
        return new OrderHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_order_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {

        final OrderHistoryViewHolder mholder=(OrderHistoryViewHolder)holder;
        // sp is only assigned here, and alertBox and checkin read it, so they rely on at least one
        // row having been bound. A new instance is made on every bind.
        this.sp = new SharedPreference(context);
        this.dh = new DataHandler(context);

        if (mholder != null) {
            mholder.Name.setText(String.valueOf(mArrayList.get(position).getName()));
            mholder.Start_date.setText(String.valueOf(mArrayList.get(position).getStart_date()));
            mholder.P_name.setText(String.valueOf(mArrayList.get(position).getProductName()));
            mholder.Sr_No.setText(String.valueOf(mArrayList.get(position).getSN()));
        }
        mholder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras use the CustomerBean key constants, so OrderViewList must read them
                // back with the same keys; FLAG_ACTIVITY_NEW_TASK lets startActivity work when
                // context is not an Activity.
                Bundle mBundle = new Bundle();
                mBundle.putInt(CustomerBean.CUSTOMER_ID, mArrayList.get(position).getCustomer_id());
                mBundle.putString(CustomerBean.NAME, mArrayList.get(position).getName());
                mBundle.putString(CustomerBean.START_DATE, mArrayList.get(position).getStart_date());
                context.startActivity(new Intent(context, OrderViewList.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        });
        // Mark the last item and refresh it (once: the refresh binds it again)
        if (position == mArrayList.size() - 1 && mArrayList.get(position).getPositionlast() != 1) {
            // The replacement carries only the six fields copied here plus the flag. For a
            // three-item list, binding position 2 stores the flagged copy, and the rebind of
            // position 2 then sees getPositionlast() == 1 and skips this block, so it runs once.
            CustomerBean bean = new CustomerBean();
            bean.setCustomer_id(mArrayList.get(position).getCustomer_id());
            bean.setName(mArrayList.get(position).getName());
            bean.setStart_date(mArrayList.get(position).getStart_date());
            bean.setProductName(mArrayList.get(position).getProductName());
            bean.setSN(mArrayList.get(position).getSN());
            bean.setOrder_ids(mArrayList.get(position).getOrder_ids());
            bean.setPositionlast(1);
            mArrayList.set(position, bean);

            // notifyItemChanged is posted rather than called directly because RecyclerView rejects
            // change notifications while it is binding or laying out; the post runs it after the
            // current pass ends.
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    notifyItemChanged(position);
                }
            };
            handler.post(r);
        }

    }

    /**
     * Asks for confirmation, then opens the dialer with a tel: URI built from contact; ACTION_DIAL
     * fills in the number but leaves placing the call to the user, and declining only cancels the
     * dialog.
     */
    private void alertBoxCall(final String contact) {
        builder1 = new AlertDialog.Builder(activity);
        builder1.setMessage(Html.fromHtml("Are you sure You want to Call " + contact));
        builder1.setCancelable(false);
        builder1.setPositiveButton("Done!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int id) {
                final Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("tel:" + contact));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });


        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * The prompt shows the address from sp.addressByLatLong(); only the positive button leads to
     * checkin.
     */
    private void alertBox(final int executive_id, final int customer_id, final int is_customer) {
        builder1 = new AlertDialog.Builder(activity);
        builder1.setMessage(Html.fromHtml("Are you sure You want to checkin " + sp.addressByLatLong()));
        builder1.setCancelable(false);
        builder1.setPositiveButton("Done!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int id) {
                checkin(executive_id, customer_id, is_customer);
            }
        });
        builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });


        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Passes six strings in this order: executive id, customer id, latitude, longitude, address,
     * customer flag. The activity is finished right after execute returns, without waiting for the
     * insert's result.
     */
    private void checkin(int executive_id, int customer_id, int is_customer) {
        new CustomerLatLongInsert(activity).execute(String.valueOf(executive_id), String.valueOf(customer_id), String.valueOf(sp.getLat()), String.valueOf(sp.getLon()), sp.addressByLatLong(), String.valueOf(is_customer));
        activity.finish();
    }

    /**
     * Sends the whole list as one Serializable extra under key ARRAYLIST, inside the bundle stored
     * as BUNDLE; unlike the row click, it sets no FLAG_ACTIVITY_NEW_TASK.
     */
    public void list() {
        Intent intent = new Intent(context, OrderViewList.class);
        Bundle args = new Bundle();
        args.putSerializable("ARRAYLIST", mArrayList);
        intent.putExtra("BUNDLE", args);
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {

        // If mArrayList is null, size() throws NullPointerException, which is caught, so the count
        // falls back to 0.
        int size = 0;
        try {
            size = mArrayList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Base type the adapter is declared with. Only OrderHistoryViewHolder instances are created.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Only Start_date, Name, P_name, Sr_No and ll are looked up; the other view fields are never
     * assigned here and stay null.
     */
    public class OrderHistoryViewHolder extends MainViewHolder {

        TextView addressTv,Start_date,Name,P_name,Sr_No,User_id, contact1, remark,txtregion,firmName,address,followup_date,btn_map;
        private LinearLayout  ll;
        private ImageView Image;
        private Button btn_add;
        private Button btn_order_list;
        private CircularImageView imageView;
        private ImageView minus;
        private RecyclerView ordersRecyclerView;
        private ImageView plus;


        public OrderHistoryViewHolder(View v) {
            super(v);
            this.Start_date = (TextView) v.findViewById(R.id.start_date);
            this.Name = (TextView) v.findViewById(R.id.uname);
            this.P_name = (TextView) v.findViewById(R.id.p_name);
            this.Sr_No = (TextView) v.findViewById(R.id.Sr_No);
            this.ll = (LinearLayout) v.findViewById(R.id.ll);

        }
    }
}
