package com.zalteno.sbttextiles.DAO;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalteno.sbttextiles.Model.ComplainBean;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import java.io.File;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

/**
 * Posts a new complaint as a multipart form to HttpUrl.INSERT_COMPLAIN. Arguments: photo path
 * ("" for none), login id, customer id, subject, description. The reply's message is toasted, and
 * on success the activity is finished.
 */
public class ComplainDao extends AsyncTask<String, Void, Void> {

    String status = "false", response, msg = "internal problem";
    private ProgressDialog pDialog;
    private Activity activity;

    public ComplainDao(Activity activity) {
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
            builder.addTextBody(CustomerBean.USER_ID, String.valueOf(params[1]));
            builder.addTextBody(CustomerBean.CUSTOMER_ID, String.valueOf(params[2]));
            builder.addTextBody(ComplainBean.SUBJECT, String.valueOf(params[3]));
            builder.addTextBody(ComplainBean.DESCRIPTION, String.valueOf(params[4]));
            if (params[0] != null && !params[0].equals("")) {
                builder.addPart(ComplainBean.DAMAGE_PHOTO, new FileBody(new File(params[0])));
            }

            response = PagingTask.post(HttpUrl.INSERT_COMPLAIN, builder);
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
