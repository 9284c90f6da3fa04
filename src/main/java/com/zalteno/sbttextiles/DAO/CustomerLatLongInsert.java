package com.zalteno.sbttextiles.DAO;

import android.app.Activity;
import android.widget.Toast;

import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Posts a check-in (the stored location at a customer) as a multipart form to
 * HttpUrl.INSERT_CUSTOMER_LAT_LONG. Arguments: executive id, customer id, latitude, longitude,
 * address, is_customer. The callers finish their activity right after execute, so no dialog is
 * shown and the reply's message is toasted through the application context.
 */
public class CustomerLatLongInsert extends PostTask {

    public CustomerLatLongInsert(Activity activity) {
        super(activity, HttpUrl.INSERT_CUSTOMER_LAT_LONG);
    }

    @Override
    protected void fill(MultipartEntityBuilder builder, String... params) {
        builder.addTextBody(CustomerBean.USER_ID, String.valueOf(params[0]));
        builder.addTextBody(CustomerBean.CUSTOMER_ID, String.valueOf(params[1]));
        builder.addTextBody(CustomerBean.LATITUDE, String.valueOf(params[2]));
        builder.addTextBody(CustomerBean.LONGITUDE, String.valueOf(params[3]));
        builder.addTextBody(CustomerBean.ADDRESS_BY_LAT_LONG, String.valueOf(params[4]));
        builder.addTextBody(CustomerBean.IS_CUSTOMER, String.valueOf(params[5]));
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Void result) {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
