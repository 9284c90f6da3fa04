package com.zalteno.sbttextiles.DAO;

import android.app.Activity;

import com.zalteno.sbttextiles.Model.ProductBean;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Posts an additional remark for one order line as a multipart form to HttpUrl.ADD_REMARK_ORDER.
 * Arguments: remark text, order id, order line id. The reply's message is toasted; the order
 * screen stays open.
 */
public class AddRemarkOrder extends PostTask {

    public AddRemarkOrder(Activity activity) {
        super(activity, HttpUrl.ADD_REMARK_ORDER);
    }

    @Override
    protected void fill(MultipartEntityBuilder builder, String... params) {
        builder.addTextBody(ProductBean.ADD_REMARK, String.valueOf(params[0]));
        builder.addTextBody(ProductBean.ORDER_ID, String.valueOf(params[1]));
        builder.addTextBody(ProductBean.ID, String.valueOf(params[2]));
    }
}
