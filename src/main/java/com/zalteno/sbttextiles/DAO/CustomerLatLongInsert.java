package com.zalteno.sbttextiles.DAO;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.HttpUrl;


import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;

/**
 * Posts a check-in (the stored location at a customer) as a multipart form to
 * HttpUrl.INSERT_CUSTOMER_LAT_LONG. Arguments: executive id, customer id, latitude, longitude,
 * address, is_customer. The callers finish their activity right after execute, so no dialog is
 * shown and the reply's message is toasted through the application context.
 */
public class CustomerLatLongInsert extends AsyncTask<String, Void, Void> {

    String response, msg = "internal problem";
    private Context context;

    public CustomerLatLongInsert(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            builder.addTextBody(CustomerBean.USER_ID, String.valueOf(params[0]));
            builder.addTextBody(CustomerBean.CUSTOMER_ID, String.valueOf(params[1]));
            builder.addTextBody(CustomerBean.LATITUDE, String.valueOf(params[2]));
            builder.addTextBody(CustomerBean.LONGITUDE, String.valueOf(params[3]));
            builder.addTextBody(CustomerBean.ADDRESS_BY_LAT_LONG, String.valueOf(params[4]));
            builder.addTextBody(CustomerBean.IS_CUSTOMER, String.valueOf(params[5]));

            response = PagingTask.post(HttpUrl.INSERT_CUSTOMER_LAT_LONG, builder);
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        try {
            if (response != null) {
                JSONObject jsonobject = new JSONObject(response);
                msg = jsonobject.getString(Constants.MESSAGE);
            }
        } catch (Exception e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
