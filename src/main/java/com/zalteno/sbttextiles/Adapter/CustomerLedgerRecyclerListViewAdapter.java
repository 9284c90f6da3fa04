/*
 * Feeds a RecyclerView with one row per customer from a list of CustomerBean, showing name,
 * contact, firm name and address. onCreateViewHolder always builds a CustomerViewHolder from
 * list_customer, and onBindViewHolder fills it and wires its controls. The row and its view button
 * both pack the customer into a Bundle and open LeadActivity. The call button goes through a
 * confirmation dialog in alertBoxCall before opening the dialer, and a hidden map button would
 * open the stored coordinates. Binding the last row also replaces that list element with a flagged
 * copy and schedules one rebind of it, so the adapter writes into the list it was given.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteno.sbttextiles.Activity.Home.CustomerActivity;
import com.zalteno.sbttextiles.Activity.Home.LeadActivity;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.R;

import java.util.ArrayList;

public class CustomerLedgerRecyclerListViewAdapter extends RecyclerView.Adapter<CustomerLedgerRecyclerListViewAdapter.MainViewHolder> {
    /**
     * Rebuilt on every alertBoxCall, so the field only ever holds the builder of the most recent
     * dialog.
     */
    AlertDialog.Builder builder1;
    /**
     * Backing list for every row; the only write this adapter makes is replacing the last element
     * during binding.
     */
    private ArrayList<CustomerBean> mArrayList;
    /**
     * Used to inflate rows and to start activities; every launch adds FLAG_ACTIVITY_NEW_TASK,
     * which Android requires when this is not an Activity context.
     */
    Context context;
    /**
     * Owner of the call confirmation dialog, since an AlertDialog needs an Activity window rather
     * than a plain context.
     */
    CustomerActivity activity;

    /**
     * Keeps the caller's list reference rather than a copy, so the element replaced here is
     * visible to the caller and the caller's changes show up here; a null list makes getItemCount
     * report zero.
     */
    public CustomerLedgerRecyclerListViewAdapter(Context context, ArrayList<CustomerBean> arrayList, CustomerActivity activity) {
        this.context = context;
        mArrayList = arrayList;
        this.activity = activity;

    }

    /**
     * Base holder type named in the adapter's generic signature; it holds no views, and all
     * binding goes through the CustomerViewHolder subclass.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every holder is a CustomerViewHolder, which is what makes the cast in onBindViewHolder
        // hold.
        return new CustomerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        final CustomerViewHolder mholder = (CustomerViewHolder) holder;
        // String.valueOf turns a null field into the visible text null instead of an empty view.
        mholder.Name.setText(String.valueOf(mArrayList.get(position).getName()));
        mholder.contact1.setText(String.valueOf(mArrayList.get(position).getContact()));
        mholder.firmName.setText(String.valueOf(mArrayList.get(position).getFirm_name()));
        mholder.address.setText(String.valueOf(mArrayList.get(position).getAddress()));

        // The listeners capture the bound position and read the list again at click time, so they
        // send whatever bean sits at that index when tapped.
        mholder.linearLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field is stored under its CustomerBean key constant, ints with putInt and
                // strings with putString, so the receiving screen must read each key back with the
                // matching getter.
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
                mBundle.putInt(CustomerBean.FOLLOWUP_TYPE_ID, mArrayList.get(position).getFollowup_type_id());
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
                mBundle.putString(CustomerBean.TRANSPORT_TYPE, mArrayList.get(position).getTransport_type());
                mBundle.putString(CustomerBean.TRANSPORT_NAME, mArrayList.get(position).getTransport_name());
                // The same fixed status string is sent with every launch from this list, whatever
                // the customer's own data holds.
                mBundle.putString(CustomerBean.STATUS,"3");
                context.startActivity(new Intent(context, LeadActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        // Identical to the row click handler, so the row and its view button open the same lead
        // screen with the same extras; a change to one Bundle has to be mirrored in the other.
        mholder.view_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                mBundle.putInt(CustomerBean.FOLLOWUP_TYPE_ID, mArrayList.get(position).getFollowup_type_id());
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
                mBundle.putString(CustomerBean.TRANSPORT_TYPE, mArrayList.get(position).getTransport_type());
                mBundle.putString(CustomerBean.TRANSPORT_NAME, mArrayList.get(position).getTransport_name());
                mBundle.putString(CustomerBean.STATUS,"3");
                context.startActivity(new Intent(context, LeadActivity.class).putExtras(mBundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        // The button taken from the row layout is relabelled so it offers a phone call; a tap only
        // opens the confirmation dialog, not the dialer directly.
        mholder.check_in.setText("Call");
        mholder.check_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertBoxCall(mArrayList.get(position).getContact());
            }
        });

        // Hidden on every bind, so the listener below runs only if the button is made visible
        // elsewhere.
        mholder.btn_map.setVisibility(View.GONE);
        mholder.btn_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A latitude that prints as null, whether a null reference or the text null,
                // counts as no check-in and leads to the toast instead of the map.
                if (!"null".equals(String.valueOf(mArrayList.get(position).getLat()))) {
                    // Builds a geo URI from the two stored values; for example lat 12.9 and lang
                    // 77.6 give geo:12.9,77.6.
                    String url = "geo:" + mArrayList.get(position).getLat() + "," + mArrayList.get(position).getLang();
                    Uri gmmIntentUri = Uri.parse(url);

                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                    // With the package set, the intent can resolve only to that maps app, and
                    // startActivity finds no handler when it is not installed.
                    mapIntent.setPackage("com.google.android.apps.maps");

                    context.startActivity(mapIntent);

                } else {
                    Toast.makeText(context, "You have not Checked in For " + mArrayList.get(position).getName(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Applies once per last element: when the last row is bound and its bean's positionlast is
        // not 1, a copy flagged 1 replaces it, so the rebind this triggers skips the block. With 5
        // beans, binding position 4 stores the flagged copy at index 4 and posts
        // notifyItemChanged(4); the second bind of 4 sees 1 and stops.
        if (position == mArrayList.size() - 1 && mArrayList.get(position).getPositionlast() != 1) {
            // Only the fields set below carry over into the stored copy; any other field keeps
            // whatever a new CustomerBean starts with.
            CustomerBean bean = new CustomerBean();
            bean.setCustomer_id(mArrayList.get(position).getCustomer_id());
            bean.setLat(mArrayList.get(position).getLat());
            bean.setLang(mArrayList.get(position).getLang());
            bean.setName(mArrayList.get(position).getName());
            bean.setFirm_type_id(mArrayList.get(position).getFirm_type_id());
            bean.setUser_id(mArrayList.get(position).getUser_id());
            bean.setTerritory_id(mArrayList.get(position).getTerritory_id());
            bean.setGroup_id(mArrayList.get(position).getGroup_id());
            bean.setState_id(mArrayList.get(position).getState_id());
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
            // Posting defers notifyItemChanged until after the current bind, since RecyclerView
            // rejects change notifications while it is computing a layout; new Handler() uses the
            // calling thread's looper, which here is the main thread.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {

                    notifyItemChanged(position);
                }
            };
            handler.post(r);
        }


    }


    /**
     * Asks for confirmation before dialing contact; the positive button opens the dialer with a
     * tel URI, and the negative button only cancels the dialog.
     */
    private void alertBoxCall(final String contact) {
        builder1 = new AlertDialog.Builder(activity);

        // The message goes through Html.fromHtml, so markup characters in the contact are parsed
        // as HTML rather than shown literally.
        builder1.setMessage(Html.fromHtml("Are you sure You want to Call " + contact));
        // Back or an outside tap cannot dismiss the dialog, so one of the two buttons must be used
        // to close it.
        builder1.setCancelable(false);

        builder1.setPositiveButton("Done!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Intent intent;
                intent = new Intent(Intent.ACTION_DIAL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The URI is tel: plus the raw contact, for example tel:12345; ACTION_DIAL only
                // pre-fills the dialer, so it places no call and needs no call permission.
                intent.setData(Uri.parse("tel:" + contact));
                // setFlags replaces the flags added above, leaving exactly FLAG_ACTIVITY_NEW_TASK,
                // the same result as the addFlags call alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        builder1.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }


    /**
     * Looks up the row views from list_customer by id once per holder, so binding only sets text
     * and listeners; an id absent from that layout leaves its field null and binding that view
     * throws.
     */
    public class CustomerViewHolder extends MainViewHolder {

        TextView Name, followup_date, contact1, address, remark,firmName;
        private Button view_customer, check_in;

        private LinearLayout linearLay;
        private ImageView Image;
        private ImageView plus, minus;
        private ImageButton btn_map;

        public CustomerViewHolder(View v) {
            super(v);

            Name = (TextView) v.findViewById(R.id.Name);
            contact1 = (TextView) v.findViewById(R.id.contact1);
            firmName = (TextView) v.findViewById(R.id.firm_name);
            address = (TextView) v.findViewById(R.id.address);
            btn_map = (ImageButton) v.findViewById(R.id.btn_map);
            linearLay = (LinearLayout) v.findViewById(R.id.linear_layout);
            view_customer = (Button) v.findViewById(R.id.btn_view);
            check_in = (Button) v.findViewById(R.id.btn_check_in);
        }
    }


    @Override
    public int getItemCount() {
        // Starts at zero so a failure reading the list, such as a null list, reports an empty
        // adapter instead of crashing the RecyclerView.
        int size = 0;
        try {
            size = mArrayList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
