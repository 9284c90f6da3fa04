package com.zalteno.sbttextiles.DAO;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalteno.sbttextiles.Model.ProductBean;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.HttpUrl;


import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;

/**
 * Posts an additional remark for one order line as a multipart form to HttpUrl.ADD_REMARK_ORDER.
 * Arguments: remark text, order id, order line id. The reply's message is toasted; the order
 * screen stays open.
 */
public class AddRemarkOrder extends AsyncTask<String, Void, Void> {

    String response, msg = "internal problem";
    private ProgressDialog pDialog;
    private Activity activity;

    public AddRemarkOrder(Activity activity) {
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
            builder.addTextBody(ProductBean.ADD_REMARK, String.valueOf(params[0]));
            builder.addTextBody(ProductBean.ORDER_ID, String.valueOf(params[1]));
            builder.addTextBody(ProductBean.ID, String.valueOf(params[2]));

            response = PagingTask.post(HttpUrl.ADD_REMARK_ORDER, builder);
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
        pDialog.dismiss();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
