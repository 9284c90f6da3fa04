package com.zalteno.sbttextiles.DAO;

import android.app.Activity;

import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Posts an order update as a multipart form to HttpUrl.ORDER_MGT. The reply's message is toasted;
 * when the server reports success, it returns to MainActivity. As with any AsyncTask, each
 * instance runs only once.
 */
public class OrderUpdateNewDao extends PostTask {

    /**
     * This constructor leaves activity null. onPreExecute and onPostExecute both use activity, so
     * run only instances built with the Activity constructor.
     */
    public OrderUpdateNewDao() {
        super(null, HttpUrl.ORDER_MGT);
    }

    public OrderUpdateNewDao(Activity activity) {
        super(activity, HttpUrl.ORDER_MGT);
    }

    @Override
    protected void fill(MultipartEntityBuilder builder, String... params) {
        // params must hold at least 19 values in exactly this order; a shorter array leaves the
        // post unsent and the failure message shown. A null entry is sent as the text "null".
        builder.addTextBody(CustomerBean.USER_ID, String.valueOf(params[0]));
        builder.addTextBody(CustomerBean.CUSTOMER_ID, String.valueOf(params[1]));
        builder.addTextBody(CustomerBean.ORDER_ID, String.valueOf(params[2]));
        builder.addTextBody(CustomerBean.PRODUCTS, String.valueOf(params[3]));
        builder.addTextBody(CustomerBean.QTYS, String.valueOf(params[4]));
        builder.addTextBody(CustomerBean.SIZES, String.valueOf(params[5]));
        builder.addTextBody(CustomerBean.REMARKS, String.valueOf(params[6]));
        builder.addTextBody(CustomerBean.PRODUCT_TYPE, String.valueOf(params[7]));
        builder.addTextBody(CustomerBean.PRODUCT_GSM, String.valueOf(params[8]));
        builder.addTextBody(CustomerBean.PRODUCT_WIDTH, String.valueOf(params[9]));
        builder.addTextBody(CustomerBean.PRODUCT_COLOR, String.valueOf(params[10]));
        builder.addTextBody(CustomerBean.PRODUCT_DISCOUNT, String.valueOf(params[11]));
        builder.addTextBody(CustomerBean.PRODUCT_PRICE, String.valueOf(params[12]));
        builder.addTextBody(CustomerBean.PRODUCT_SLIT, String.valueOf(params[13]));
        builder.addTextBody(CustomerBean.PRODUCT_ROLL, String.valueOf(params[14]));
        builder.addTextBody(CustomerBean.PRODUCT_STAMPING, String.valueOf(params[15]));
        builder.addTextBody(CustomerBean.PRODUCT_QUALITY, String.valueOf(params[16]));
        builder.addTextBody(CustomerBean.PRODUCT_BAG, String.valueOf(params[17]));
        builder.addTextBody(CustomerBean.PRODUCT_LENGTH, String.valueOf(params[18]));
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        returnHomeOnSuccess(2000);
    }
}
