package com.zalteno.sbttextiles.DAO;

import android.app.Activity;

import com.zalteno.sbttextiles.Model.PaymentBean;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Posts a payment as a multipart form to HttpUrl.INSERT_PAYMENT. Arguments: login id, customer id,
 * amount, payment type id, cheque text. The reply's message is toasted, and on success the
 * activity is finished.
 */
public class PaymentDao extends PostTask {

    public PaymentDao(Activity activity) {
        super(activity, HttpUrl.INSERT_PAYMENT);
    }

    @Override
    protected void fill(MultipartEntityBuilder builder, String... params) {
        builder.addTextBody(PaymentBean.USER_ID, String.valueOf(params[0]));
        builder.addTextBody(PaymentBean.CUSTOMER_ID, String.valueOf(params[1]));
        builder.addTextBody(PaymentBean.AMOUNT, String.valueOf(params[2]));
        builder.addTextBody(PaymentBean.PAYMENT_TYPE, String.valueOf(params[3]));
        builder.addTextBody(PaymentBean.CHECK, String.valueOf(params[4]));
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (status.equals(Constants.SUCCESS)) {
            activity.finish();
        }
    }
}
