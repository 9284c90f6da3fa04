/*
 * Shows one order per row from list_item_order: its id and order date, plus the end date, dispatch
 * number and expected delivery date when they are not "0". Each row also shows the first letter of
 * the customer name and a status label with a background color. The status comes from the
 * is_aproved code and, for approved orders, from the is_completed code. Tapping a row opens
 * OrderUpdateNewActivity with the order's fields in a bundle. The list is held by reference, so
 * getItemCount and each bind read its current contents.
 */
package com.zalteno.sbttextiles.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteno.sbttextiles.Activity.Home.OrderUpdateNewActivity;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.R;

import java.util.ArrayList;

public class OrderListRecycleAdapter extends RecyclerView.Adapter<OrderListRecycleAdapter.OrderViewHolder> {

    private Context mContext;
    ArrayList<CustomerBean> mArrayList;

    public OrderListRecycleAdapter(Context context, ArrayList<CustomerBean> arrayList) {
        this.mContext = context;
        this.mArrayList = arrayList;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {

        // getOrder_ids is shown as-is here; the click handler later parses the same string as an
        // int.
        holder.order_id.setText("OrderId: " + mArrayList.get(position).getOrder_ids());
        // A value of "0" means there is no date or number. In that case the matching view is
        // cleared, so a recycled row does not show the previous order's.
        if (!mArrayList.get(position).getEnd_date().equals("0")) {
            holder.end.setText("EndDate: " + mArrayList.get(position).getEnd_date());
        } else {
            holder.end.setText("");
        }

        if (!mArrayList.get(position).getDispatch_no().equals("0")) {
            holder.dispatch_no.setText("DispatchNo: " + mArrayList.get(position).getDispatch_no());
        } else {
            holder.dispatch_no.setText("");
        }

        holder.start.setText("OrderDate: " + mArrayList.get(position).getStart_date());

        if (!mArrayList.get(position).getExpected_delivery_date().equals("0")) {
            holder.delivery_date.setText("ExpDeliveryDate: " + mArrayList.get(position).getExpected_delivery_date());
        } else {
            holder.delivery_date.setText("");
        }
        // Shows the first character of the name, e.g. "Delta" gives "D"; an empty name makes
        // substring throw StringIndexOutOfBoundsException during bind.
        holder.circleName.setText(mArrayList.get(position).getName().substring(0, 1));

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                // Integer.parseInt runs at click time, so a non-numeric order id throws
                // NumberFormatException then, not during bind. All keys are CustomerBean constants
                // that OrderUpdateNewActivity must read back with the same names.
                mBundle.putInt(CustomerBean.ORDER_ID, Integer.parseInt(mArrayList.get(position).getOrder_ids()));
                mBundle.putInt(CustomerBean.CUSTOMER_ID, mArrayList.get(position).getCustomer_id());
                mBundle.putString(CustomerBean.PRODUCTS, mArrayList.get(position).getProducts());
                mBundle.putString(CustomerBean.QTYS, mArrayList.get(position).getQtys());
                mBundle.putString(CustomerBean.SIZES, mArrayList.get(position).getSizes());
                mBundle.putString(CustomerBean.REMARKS, mArrayList.get(position).getRemarks());
                mBundle.putString(CustomerBean.PRODUCT_TYPE, mArrayList.get(position).getProduct_types());
                mBundle.putString(CustomerBean.PRODUCT_GSM, mArrayList.get(position).getProduct_gsms());
                mBundle.putString(CustomerBean.PRODUCT_WIDTH, mArrayList.get(position).getProduct_widths());
                mBundle.putString(CustomerBean.PRODUCT_COLOR, mArrayList.get(position).getProduct_colors());
                mBundle.putString(CustomerBean.IS_PAID, mArrayList.get(position).getIs_paid());
                mBundle.putString(CustomerBean.IS_APPROVED, mArrayList.get(position).getIs_aproved());
                mBundle.putString(CustomerBean.IS_COMPLETED, mArrayList.get(position).getIs_completed());
                // STATUS is always the fixed string "5" from this screen.
                mBundle.putString(CustomerBean.STATUS, "5");
                // FLAG_ACTIVITY_NEW_TASK lets this start from an mContext that is not an Activity.
                mContext.startActivity(new Intent(mContext, OrderUpdateNewActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // Each branch parses the code again, and a non-numeric code throws NumberFormatException.
        // For is_aproved "0" the label is Pending and for "2" it is Declined; any other value
        // leaves the label and background from the view's last bind.
        if (Integer.parseInt(mArrayList.get(position).getIs_aproved()) == 0) {
            holder.order_track.setText("Pending");
            holder.order_track.setBackgroundColor(mContext.getResources().getColor(R.color.production));

        } else if (Integer.parseInt(mArrayList.get(position).getIs_aproved()) == 1) {
            // Approved is only a default that is_completed 1 to 4 overwrite; e.g. is_aproved "1"
            // with is_completed "3" ends as Dispatch on the dispatch color. For any other
            // is_completed value the label stays Approved and no background is set, so the view
            // keeps its previous color.
            holder.order_track.setText("Approved");
            if (Integer.parseInt(mArrayList.get(position).getIs_completed()) == 1) {
                holder.order_track.setText("Production");
                holder.order_track.setBackgroundColor(mContext.getResources().getColor(R.color.approved));

            } else if (Integer.parseInt(mArrayList.get(position).getIs_completed()) == 2) {
                holder.order_track.setText("Packaging");
                holder.order_track.setBackgroundColor(mContext.getResources().getColor(R.color.packaging));

            } else if (Integer.parseInt(mArrayList.get(position).getIs_completed()) == 3) {
                holder.order_track.setText("Dispatch");
                holder.order_track.setBackgroundColor(mContext.getResources().getColor(R.color.dispatch));
            } else if (Integer.parseInt(mArrayList.get(position).getIs_completed()) == 4) {
                holder.order_track.setText("Delivered");
                holder.order_track.setBackgroundColor(mContext.getResources().getColor(R.color.delivered));
            }

        } else if (Integer.parseInt(mArrayList.get(position).getIs_aproved()) == 2) {
            holder.order_track.setText("Declined");
            holder.order_track.setBackgroundColor(mContext.getResources().getColor(R.color.declined));
        }

    }

    @Override
    public int getItemCount() {
        // Unlike the history adapter, a null list here throws rather than giving 0.
        return mArrayList.size();
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView order_track, order_id, delivery_date, dispatch_no, order_payment, start, end,circleName;

        private ImageView image;
        private ImageButton btn;

        LinearLayout ll;

        /**
         * Looks up every view the bind writes to; image and btn are found but never set by the
         * adapter, and order_payment is not looked up.
         */
        public OrderViewHolder(View v) {
            super(v);
            this.order_track = (TextView) v.findViewById(R.id.order_track);
            this.order_id = (TextView) v.findViewById(R.id.order_id);
            this.delivery_date = (TextView) v.findViewById(R.id.delivery_date);
            this.dispatch_no = (TextView) v.findViewById(R.id.dispatch_no);
            this.start = (TextView) v.findViewById(R.id.start);
            this.end = (TextView) v.findViewById(R.id.end);
            this.image = (ImageView) v.findViewById(R.id.image);
            btn = (ImageButton) v.findViewById(R.id.btn);
            this.ll = (LinearLayout) v.findViewById(R.id.linear_lay);
            this.circleName = (TextView) v.findViewById(R.id.circle_name);


        }
    }
}
