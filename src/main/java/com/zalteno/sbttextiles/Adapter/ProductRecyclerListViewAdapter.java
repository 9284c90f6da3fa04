/*
 * Shows a list of products, one row per ProductBean. Gsm, type, color, width and size are shown
 * with labels, while rate, discount, quantity and remark are shown without them. Each row also has
 * a remove control. Removing deletes the bean from the list passed to the constructor, which is
 * the same list the caller holds, and then redraws every row.
 */
package com.zalteno.sbttextiles.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalteno.sbttextiles.Model.ProductBean;
import com.zalteno.sbttextiles.R;

import java.util.ArrayList;

public class ProductRecyclerListViewAdapter extends RecyclerView.Adapter<ProductRecyclerListViewAdapter.MainViewHolder> {

    Context context;
    private ArrayList<ProductBean> mArrayList;

    public ProductRecyclerListViewAdapter(Context context, ArrayList<ProductBean> arrayList) {
        this.context = context;
        mArrayList = arrayList;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {

        final ProductViewHolder mholder = (ProductViewHolder) holder;
        // Labelled fields use string concatenation, so a null value shows as, for example, "Gsm:
        // null". The unlabelled fields go through String.valueOf, which has the same effect.
        mholder.product.setText(String.valueOf(mArrayList.get(position).getProduct_name()));
        mholder.gsm.setText("Gsm: " + mArrayList.get(position).getProduct_gsm());
        mholder.type.setText("Type: " + mArrayList.get(position).getProduct_type());
        mholder.color.setText("Color: " + mArrayList.get(position).getProduct_color());
        mholder.width.setText("Width: " + mArrayList.get(position).getProduct_width());
        mholder.size.setText("Size: " + mArrayList.get(position).getSize());
        mholder.rate.setText(String.valueOf(mArrayList.get(position).getPrice()));
        mholder.discount.setText(String.valueOf(mArrayList.get(position).getDiscount_per()));
        mholder.qty.setText(String.valueOf(mArrayList.get(position).getQty()));
        mholder.remark.setText(String.valueOf(mArrayList.get(position).getRemark()));
        mholder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position used here is the one captured at bind time. notifyDataSetChanged
                // rebinds every row, so each remove listener is reattached with its new index.
                // With three items, removing index 1 leaves two, and the item that was at index 2
                // is rebound with position 1.
                mArrayList.remove(position);
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * An empty base type shared by the adapter's generic parameter and ProductViewHolder.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View v) {
            super(v);
        }
    }


    public class ProductViewHolder extends MainViewHolder {

        TextView product, gsm, type, color, width, size, rate, discount, qty, remark, remove;

        public ProductViewHolder(View v) {
            super(v);
            product = (TextView) v.findViewById(R.id.product);
            gsm = (TextView) v.findViewById(R.id.gsm);
            type = (TextView) v.findViewById(R.id.type);
            color = (TextView) v.findViewById(R.id.color);
            width = (TextView) v.findViewById(R.id.width);
            size = (TextView) v.findViewById(R.id.size);
            rate = (TextView) v.findViewById(R.id.rate);
            discount = (TextView) v.findViewById(R.id.discount);
            qty = (TextView) v.findViewById(R.id.qty);
            remark = (TextView) v.findViewById(R.id.remark);
            remove = (TextView) v.findViewById(R.id.remove);
        }
    }
}
