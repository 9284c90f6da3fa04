/*
 * Shows a customer's follow-up log entries in a RecyclerView, one row per LogBean, with no tap
 * handling. Each bind fills the row's text views with labelled values and turns the follow-up
 * status into an Active or Inactive label.
 */
package com.zalteno.sbttextiles.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalteno.sbttextiles.Model.FollowUpBean;
import com.zalteno.sbttextiles.Model.LogBean;
import com.zalteno.sbttextiles.R;

import java.util.ArrayList;

public class CustomerLogListAdapter extends RecyclerView.Adapter<CustomerLogListAdapter.MainViewHolder> {

    Context context;
    /**
     * Rows in display order. getItemCount reads the size directly, so this list must be non-null
     * before the RecyclerView asks for a count.
     */
    private ArrayList<LogBean> mArrayList;
    private ArrayList<FollowUpBean> followupTypeList;

    public CustomerLogListAdapter(Context context, ArrayList<LogBean> mArrayList, ArrayList<FollowUpBean> followupTypeList) {
        this.context = context;
        this.mArrayList = mArrayList;
        this.followupTypeList = followupTypeList;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View v) {
            super(v);
        }

    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, because all rows use list_item_followup_log.
        return new LogViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_followup_log, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    @Override
    public void onBindViewHolder(MainViewHolder mainViewHolder, final int i) {
        // The cast holds because onCreateViewHolder only ever creates LogViewHolder.
        LogViewHolder mholder = (LogViewHolder) mainViewHolder;
        mholder.Name.setText(String.valueOf(mArrayList.get(i).getCustomer_name()));
        // The labels are joined by string concatenation, so a null value shows literally, for
        // example "Contact: null".
        mholder.contact1.setText("Contact: " + mArrayList.get(i).getMobile());
        mholder.followup_date.setText("Date: " + mArrayList.get(i).getFollowup_date());
        mholder.datetime.setText(String.valueOf(mArrayList.get(i).getDatetime()));
        mholder.remark.setText("Message: " + mArrayList.get(i).getFollowup_remark());
        // After trimming, only exactly "0" shows Inactive; anything else, for example "1" or "",
        // shows Active.
        if (String.valueOf(mArrayList.get(i).getFollowup_status()).trim().equals("0"))
            mholder.status.setText("Status: Inactive");
        else
            mholder.status.setText("Status: Active");
    }

    public class LogViewHolder extends MainViewHolder {
        TextView Name, contact1, subject, status, datetime;
        TextView remark;
        TextView followup_date, followup_type;

        public LogViewHolder(View itemView) {
            super(itemView);


            // Child views are found once per holder when the row is inflated; an id missing from
            // the layout leaves its field null.
            Name = (TextView) itemView.findViewById(R.id.Name);
            contact1 = (TextView) itemView.findViewById(R.id.contact1);
            subject = (TextView) itemView.findViewById(R.id.subject);
            status = (TextView) itemView.findViewById(R.id.status);
            remark = (TextView) itemView.findViewById(R.id.remark);

            followup_date = (TextView) itemView.findViewById(R.id.followup_date);
            followup_type = (TextView) itemView.findViewById(R.id.followup_type);
            datetime = (TextView) itemView.findViewById(R.id.datetime);
        }
    }
}
