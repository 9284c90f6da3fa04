package com.zalteno.sbttextiles.DAO;

import android.app.Activity;

import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import java.io.File;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Posts an order as a multipart form to HttpUrl.INSERT_ORDER. The photo is optional. The reply's
 * message is toasted; when the server reports success, it returns to MainActivity.
 */
public class OrderInsertDao extends PostTask {

    public OrderInsertDao(Activity activity) {
        super(activity, HttpUrl.INSERT_ORDER);
    }

    public OrderInsertDao() {
        super(null, HttpUrl.INSERT_ORDER);
    }

    @Override
    protected void fill(MultipartEntityBuilder builder, String... params) {
        // Index 0 is the photo path. Null or empty means no photo part is sent. Indexes 1 to 23
        // follow the update task's layout, with 20 as the customer id and 21 as the order id.
        // Callers must pass at least 24 values. A null value is sent as the text "null".
        builder.addTextBody(CustomerBean.USER_ID, String.valueOf(params[1]));
        builder.addTextBody(CustomerBean.NAME, String.valueOf(params[2]));
        builder.addTextBody(CustomerBean.CONTACT, String.valueOf(params[3]));
        builder.addTextBody(CustomerBean.CONTACT2, String.valueOf(params[4]));
        builder.addTextBody(CustomerBean.EMAIL, String.valueOf(params[5]));
        builder.addTextBody(CustomerBean.FIRM_TYPE_ID, String.valueOf(params[6]));
        builder.addTextBody(CustomerBean.FIRM_NAME, String.valueOf(params[7]));
        builder.addTextBody(CustomerBean.CITY_ID, String.valueOf(params[8]));
        builder.addTextBody(CustomerBean.REGION_ID, String.valueOf(params[9]));
        builder.addTextBody(CustomerBean.LANDMARK, String.valueOf(params[10]));
        builder.addTextBody(CustomerBean.PINCODE, String.valueOf(params[11]));
        builder.addTextBody(CustomerBean.ADDRESS, String.valueOf(params[12]));
        builder.addTextBody(CustomerBean.REMARK, String.valueOf(params[13]));
        builder.addTextBody(CustomerBean.FOLLOWUP_TYPE_ID, String.valueOf(params[14]));
        builder.addTextBody(CustomerBean.FOLLOWUP_DATE, String.valueOf(params[15]));
        builder.addTextBody(CustomerBean.PRODUCTS, String.valueOf(params[16]));
        builder.addTextBody(CustomerBean.QTYS, String.valueOf(params[17]));
        builder.addTextBody(CustomerBean.USER_TYPE_ID, String.valueOf(params[18]));
        builder.addTextBody(CustomerBean.GST_NO, String.valueOf(params[19]));
        builder.addTextBody(CustomerBean.CUSTOMER_ID, String.valueOf(params[20]));
        builder.addTextBody(CustomerBean.ORDER_ID, String.valueOf(params[21]));
        builder.addTextBody(CustomerBean.SIZES, String.valueOf(params[22]));
        builder.addTextBody(CustomerBean.REMARKS, String.valueOf(params[23]));
        if (params[0] != null && !params[0].equals("")) {
            builder.addPart(CustomerBean.PHOTO, new FileBody(new File(params[0])));
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        returnHomeOnSuccess(2000);
    }
}
