package com.zalteno.sbttextiles.DAO;

import android.app.Activity;

import com.zalteno.sbttextiles.Model.ComplainBean;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import java.io.File;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Posts a new complaint as a multipart form to HttpUrl.INSERT_COMPLAIN. Arguments: photo path
 * ("" for none), login id, customer id, subject, description. The reply's message is toasted, and
 * on success the activity is finished.
 */
public class ComplainDao extends PostTask {

    public ComplainDao(Activity activity) {
        super(activity, HttpUrl.INSERT_COMPLAIN);
    }

    @Override
    protected void fill(MultipartEntityBuilder builder, String... params) {
        builder.addTextBody(CustomerBean.USER_ID, String.valueOf(params[1]));
        builder.addTextBody(CustomerBean.CUSTOMER_ID, String.valueOf(params[2]));
        builder.addTextBody(ComplainBean.SUBJECT, String.valueOf(params[3]));
        builder.addTextBody(ComplainBean.DESCRIPTION, String.valueOf(params[4]));
        if (params[0] != null && !params[0].equals("")) {
            builder.addPart(ComplainBean.DAMAGE_PHOTO, new FileBody(new File(params[0])));
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (status.equals(Constants.SUCCESS)) {
            activity.finish();
        }
    }
}
