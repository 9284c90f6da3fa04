package com.zalteno.sbttextiles.DAO;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalteno.sbttextiles.Model.PaymentBean;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.HttpUrl;


import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;

/**
 * Posts a payment as a multipart form to HttpUrl.INSERT_PAYMENT. Arguments: login id, customer id,
 * amount, payment type id, cheque text. The reply's message is toasted, and on success the
 * activity is finished.
 */
public class PaymentDao extends AsyncTask<String, Void, Void> {

    String status = "false", response, msg = "internal problem";
    private ProgressDialog pDialog;
    private Activity activity;

    public PaymentDao(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(activity);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            builder.addTextBody(PaymentBean.USER_ID, String.valueOf(params[0]));
            builder.addTextBody(PaymentBean.CUSTOMER_ID, String.valueOf(params[1]));
            builder.addTextBody(PaymentBean.AMOUNT, String.valueOf(params[2]));
            builder.addTextBody(PaymentBean.PAYMENT_TYPE, String.valueOf(params[3]));
            builder.addTextBody(PaymentBean.CHECK, String.valueOf(params[4]));

            response = PagingTask.post(HttpUrl.INSERT_PAYMENT, builder);
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        try {
            if (response != null) {
                JSONObject jsonobject = new JSONObject(response);
                status = jsonobject.getString(Constants.STATUS);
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
        pDialog.dismiss();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        if (status.equals(Constants.SUCCESS)) {
            activity.finish();
        }
    }
}
