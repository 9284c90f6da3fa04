/*
 * Shows a list of payment dues, one row per PaymentBean with its due date, amount and bill
 * reference. The list passed to the constructor is kept as the same reference, so changes made to
 * it appear once the RecyclerView is notified.
 */
package com.zalteno.sbttextiles.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteno.sbttextiles.Model.PaymentBean;
import com.zalteno.sbttextiles.R;

import java.util.ArrayList;

public class PaymentDueListRecyclerAdapter extends RecyclerView.Adapter<PaymentDueListRecyclerAdapter.PaymentDueViewHolder> {
    ArrayList<PaymentBean> mArrayList;
    private Context mContext;

    public PaymentDueListRecyclerAdapter(Context context, ArrayList<PaymentBean> arrayList) {
        mContext = context;
        mArrayList = arrayList;
    }

    @Override
    public PaymentDueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies only the layout parameters; attachToRoot is false because the
        // RecyclerView attaches each row itself.
        return new PaymentDueViewHolder(LayoutInflater.from(mContext).inflate(R.layout.payment_due_list, parent, false));
    }

    @Override
    public void onBindViewHolder(PaymentDueViewHolder holder, int position) {
        holder.due_date.setText(mArrayList.get(position).getDueDate());
        // The amount is joined with a " Rs" suffix, so an amount of 1500 shows as "1500 Rs".
        holder.due_amt.setText(mArrayList.get(position).getAmount()+" Rs");
        holder.bill_reff.setText(mArrayList.get(position).getPaymentBillReff());

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Only due_amt, due_date and bill_reff are looked up in the inflated payment_due_list row; the
     * other declared views are never assigned and stay null.
     */
    public class PaymentDueViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        TextView due_amt,due_date,bill_reff,delivery_date,end,dispatch_no,order_id,
        dueAmt,order_track,invoic_id,order_payment;
        TextView circleName,start;
        LinearLayout ll;

        public PaymentDueViewHolder(View v) {
            super(v);
          due_amt=v.findViewById(R.id.due_amt);
          due_date=v.findViewById(R.id.due_date);
          bill_reff=v.findViewById(R.id.bill_reff);
        }

    }
}
