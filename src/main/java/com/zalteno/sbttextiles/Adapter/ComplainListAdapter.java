/*
 * Shows a list of complaint beans as RecyclerView rows with name, pending status and creation
 * time, and a tap on a row opens ViewComplain with the name, description, subject and photo in a
 * Bundle. The adapter writes to the caller's own list: binding the last row swaps that item for a
 * copy with positionlast set to 1 and then posts a rebind of that row.
 */
package com.zalteno.sbttextiles.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteno.sbttextiles.Activity.Home.ViewComplain;
import com.zalteno.sbttextiles.Model.ComplainBean;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.R;

import java.util.ArrayList;

public class ComplainListAdapter extends RecyclerView.Adapter<ComplainListAdapter.MainViewHolder> {

    /**
     * Assigned by reference in the constructor, so the caller and this adapter see the same items,
     * including the copy swapped in for the last row.
     */
    private ArrayList<ComplainBean> mArrayList;
    Context context;

    public ComplainListAdapter(Context context, ArrayList<ComplainBean> arrayList) {
        this.context = context;
        this.mArrayList = arrayList;

    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, which adds the view itself.
        return new ComplainViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_complain, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a ComplainViewHolder.
        ComplainViewHolder mholder = (ComplainViewHolder) holder;
        // String.valueOf turns a null field into the text "null" rather than throwing.
        mholder.txt_name.setText(String.valueOf(mArrayList.get(position).getName()));
        mholder.txt_is_pending.setText(String.valueOf(mArrayList.get(position).getIs_pending()));
        mholder.txt_created_at.setText(String.valueOf(mArrayList.get(position).getCreated_at()));

        // The listener keeps the position it was bound with and reads the item at that index when
        // tapped.
        mholder.linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle mBundle = new Bundle();
                // The name is stored as returned, so a null name stays null here, while the other
                // values go through String.valueOf.
                mBundle.putString(CustomerBean.NAME,mArrayList.get(position).getName());
                mBundle.putString(ComplainBean.DESCRIPTION,String.valueOf(mArrayList.get(position).getDescription()));
                mBundle.putString(ComplainBean.SUBJECT,String.valueOf(mArrayList.get(position).getSubject()));
                mBundle.putString(ComplainBean.DAMAGE_PHOTO,String.valueOf(mArrayList.get(position).getPhoto()));


                // Without FLAG_ACTIVITY_NEW_TASK, startActivity throws when the context is not an
                // Activity.
                context.startActivity(new Intent(context, ViewComplain.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        // Replace the last item with a copy flagged as last, then refresh it
        if (position == mArrayList.size() - 1 && mArrayList.get(position).getPositionlast() != 1) {
            // Setting positionlast to 1 stops a loop. With five items, binding position 4 stores
            // the flagged copy, and the posted refresh binds position 4 again, where the check is
            // now false.
            final ComplainBean bean = new ComplainBean();
            bean.setComplaint_id(mArrayList.get(position).getComplaint_id());
            bean.setName(mArrayList.get(position).getName());
            bean.setContact1(mArrayList.get(position).getContact1());
            bean.setFirm_name(mArrayList.get(position).getFirm_name());
            bean.setSubject(mArrayList.get(position).getSubject());
            bean.setDescription(mArrayList.get(position).getDescription());
            bean.setPhoto(mArrayList.get(position).getPhoto());
            bean.setCreated_at(mArrayList.get(position).getCreated_at());
            bean.setIs_pending(mArrayList.get(position).getIs_pending());
            bean.setPositionlast(1);
            mArrayList.set(position, bean);

            // Posting delays notifyItemChanged until the current bind pass ends, because
            // RecyclerView throws if notified while it computes layout.
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                @Override
                public void run() {

                    notifyItemChanged(position);
                }
            };
            handler.post(r);
        }
    }

    @Override
    public int getItemCount() {
        // If the list is null, size() throws, the catch swallows it and the count stays 0.
        int i = 0;
        try {
            i = mArrayList.size();
        } catch (Exception e) {

        }
        return i;
    }



    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View v) {
            super(v);
        }
    }

    public class ComplainViewHolder extends MainViewHolder {
        TextView txt_name;
        TextView txt_subject;
        TextView txt_is_pending;
        TextView txt_created_at;
        TextView txt_description;
        TextView txt_firm_name;
        TextView txt_contact1;
        LinearLayout linear_layout;

        private ImageView iv_photo;

        /**
         * Looks up the four views that onBindViewHolder writes to or sets a listener on.
         */
        public ComplainViewHolder(View v) {
            super(v);
            txt_name = (TextView) v.findViewById(R.id.txt_name);
            txt_is_pending = (TextView) v.findViewById(R.id.txt_is_pending);
            txt_created_at = (TextView) v.findViewById(R.id.txt_created_at);
            linear_layout = (LinearLayout) v.findViewById(R.id.linear_layout);
        }
    }


}
