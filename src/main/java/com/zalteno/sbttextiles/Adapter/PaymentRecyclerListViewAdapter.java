/*
 * Lists customers for payment follow-up, one card per CustomerBean, each with a dial button, a
 * button that opens a new-order screen and a button that opens that customer's payment-due list.
 * Binding reads each row from the list passed to the constructor and also writes back into that
 * same list. The first time the last row is bound, its bean is replaced by a copy with
 * positionlast set to 1, and a rebind of that row is posted. The region label comes from a
 * DataHandler region list and a region id held in SharedPreference, and both helpers are recreated
 * on every bind.
 */
package com.zalteno.sbttextiles.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.zalteno.sbttextiles.Activity.Home.OrderUpdateNewActivity;
import com.zalteno.sbttextiles.Activity.Home.PaymentDueListActivity;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Model.RegionBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.DataHandler;
import com.zalteno.sbttextiles.Tools.HttpUrl;
import com.zalteno.sbttextiles.Tools.SharedPreference;

import java.util.ArrayList;

public class PaymentRecyclerListViewAdapter extends RecyclerView.Adapter<PaymentRecyclerListViewAdapter.MainViewHolder> {

    Context context;
    private SharedPreference sp;
    private DataHandler dh;
    private ArrayList<CustomerBean> mArrayList;
    private ArrayList<RegionBean> mRegionList;

    public PaymentRecyclerListViewAdapter(Context context, ArrayList<CustomerBean> arrayList) {
        this.context = context;
        mArrayList = arrayList;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is created as a CustomerViewHolder, which is why the cast in onBindViewHolder
        // cannot fail.
        return new CustomerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_payment, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {

        final CustomerViewHolder mholder = (CustomerViewHolder) holder;
        // Both helpers are rebuilt and stored in fields on every bind, and they are read only
        // inside this method.
        sp = new SharedPreference(context);
        dh = new DataHandler(context);
        // String.valueOf turns a null getter result into the text "null" instead of throwing, so a
        // missing customer field shows that word rather than a blank.
        mholder.Name.setText(String.valueOf(mArrayList.get(position).getName()));
        mholder.contact1.setText(String.valueOf(mArrayList.get(position).getContact()));
        mholder.email.setText(String.valueOf(mArrayList.get(position).getEmail()));
        mholder.address.setText(String.valueOf(mArrayList.get(position).getAddress()));
        mholder.remark.setText(String.valueOf(mArrayList.get(position).getRemark()));
        mholder.followup_date.setText(String.valueOf(mArrayList.get(position).getFollowup_date()));
        mholder.Orgnization.setText(String.valueOf(mArrayList.get(position).getFirm_name()));
        // A null photo becomes "null" here and is not blank, so only an empty or whitespace-only
        // value skips the image load; it clears the view instead, so a recycled row does not show
        // the previous customer's photo.
        if (!String.valueOf(mArrayList.get(position).getPhoto()).trim().equals("")) {
            // The photo value is appended to HttpUrl.ENQUERY to form the address, and Picasso
            // scales the downloaded image to 100 by 100 pixels before it goes into the circular
            // view.
            Picasso.with(context).load(HttpUrl.ENQUERY + mArrayList.get(position).getPhoto()).resize(100, 100).into(mholder.imageView);
        } else {
            Picasso.with(context).load((String) null).into(mholder.imageView);
        }
        // The label shows the logged-in user's region, not the customer's. The stored login region
        // id is parsed as an int and compared with each RegionBean id, and the loop stops at the
        // first match. A non-numeric stored value makes parseInt throw NumberFormatException. If
        // no id matches, the label keeps whatever text the row already had.
        mRegionList = dh.getRegion();
        for (int j = 0; j < mRegionList.size(); j++) {
            if (Integer.parseInt(sp.getLoginRESION()) == mRegionList.get(j).getId()) {
                mholder.txtregion.setText(String.valueOf(mRegionList.get(j).getName()));
                break;
            }
        }
        // The nested orders list is hidden on every row, and this adapter never fills it.
        mholder.ordersRecyclerView.setVisibility(View.GONE);

        mholder.add_payment.setText("Call");
        mholder.add_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. FLAG_ACTIVITY_NEW_TASK lets the start succeed when the Context is not an
                // Activity. The tel: URI uses the contact read at tap time, at the position
                // captured when the row was bound.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                phoneIntent.setData(Uri.parse("tel:" + mArrayList.get(position).getContact()));
                context.startActivity(phoneIntent);
            }
        });
        mholder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the order screen for this customer with order id 0 and status "4". The
                // customer id is read from the list when the button is tapped.
                Bundle mBundle = new Bundle();
                mBundle.putInt(CustomerBean.ORDER_ID, 0);
                mBundle.putInt(CustomerBean.CUSTOMER_ID, mArrayList.get(position).getCustomer_id());
                mBundle.putString(CustomerBean.STATUS, "4");
                context.startActivity(new Intent(context, OrderUpdateNewActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        mholder.due_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the customer id and name to PaymentDueListActivity through the intent
                // extras.
                Bundle mBundle = new Bundle();
                mBundle.putInt(CustomerBean.CUSTOMER_ID, mArrayList.get(position).getCustomer_id());
                mBundle.putString(CustomerBean.NAME, mArrayList.get(position).getName());
                context.startActivity(new Intent(context, PaymentDueListActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        // Replace the last item with a copy flagged as last and refresh it
        if (position == (mArrayList.size() - 1) && mArrayList.get(position).getPositionlast() != 1) {
            // The positionlast check stops this block from repeating. With five customers, the
            // first bind of position 4 copies the bean field by field, sets positionlast to 1 and
            // stores the copy at index 4. The posted notifyItemChanged(4) then rebinds that row,
            // finds positionlast equal to 1 and skips the block. Because the copy replaces the
            // element in the caller's list, the caller sees the new bean as well.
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
            mArrayList.set(position, bean);
            // The notify is posted rather than called directly because RecyclerView throws
            // IllegalStateException when it is notified during layout or scrolling, which is when
            // binding runs. The no-argument Handler uses the binding thread's looper, so the
            // rebind runs after the current pass ends.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    notifyItemChanged(position);
                }
            };
            handler.post(r);
        }
    }

    @Override
    public int getItemCount() {
        // If the list is null, size() throws NullPointerException, which is caught so the
        // RecyclerView sees zero items.
        int i = 0;
        try {
            i = mArrayList.size();
        } catch (Exception ex) {

        }
        return i;
    }

    /**
     * An empty base holder that gives onCreateViewHolder and onBindViewHolder one declared type to
     * share.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View v) {
            super(v);
        }
    }


    public class CustomerViewHolder extends MainViewHolder {
        TextView txtregion, Name, contact1, email, address, remark, followup_date, Orgnization;
        private Button add_payment, due_payment;
        private ImageView Image;
        private ImageView minus;
        private ImageView plus;
        private CircularImageView imageView;
        private ImageButton btn_add;
        private RecyclerView ordersRecyclerView;

        /**
         * Each view is found by id in the list_payment layout. The ids btn_add_payment and
         * btn_due_payment map to add_payment and due_payment, and add_payment gets its "Call" role
         * at bind time.
         */
        public CustomerViewHolder(View v) {
            super(v);
            txtregion = (TextView) v.findViewById(R.id.txtregion);
            Name = (TextView) v.findViewById(R.id.Name);
            contact1 = (TextView) v.findViewById(R.id.contact1);
            email = (TextView) v.findViewById(R.id.email);
            address = (TextView) v.findViewById(R.id.address);
            remark = (TextView) v.findViewById(R.id.remark);
            followup_date = (TextView) v.findViewById(R.id.followup_date);
            ordersRecyclerView = (RecyclerView) v.findViewById(R.id.ordersRecyclerView);
            btn_add = (ImageButton) v.findViewById(R.id.btn_add);
            imageView = (CircularImageView) v.findViewById(R.id.imageView);
            Orgnization = (TextView) v.findViewById(R.id.Orgnization);
            add_payment = (Button) v.findViewById(R.id.btn_add_payment);
            due_payment = (Button) v.findViewById(R.id.btn_due_payment);
        }
    }
}
