package com.zalteno.sbttextiles.DAO;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalteno.sbttextiles.Activity.Home.MainActivity;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Tools.Constants;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Posts an order update as a multipart form to HttpUrl.ORDER_MGT. When the server reports success,
 * it returns to MainActivity. As with any AsyncTask, each instance runs only once.
 */
public class OrderUpdateNewDao extends AsyncTask<String, Void, Void> {

    /**
     * status and msg start as failure values and keep them unless the JSON reply is parsed.
     * response stays null if the body cannot be read.
     */
    String status = "false", response, msg = "internal problem";
    private InputStream is;
    private Activity activity;
    private ProgressDialog pDialog;
    private String imgPath1;
    /**
     * This constructor leaves activity null. onPreExecute and onPostExecute both use activity, so
     * run only instances built with the Activity constructor.
     */
    public OrderUpdateNewDao() {
    }

    public OrderUpdateNewDao(Activity activity ) {
        this.activity = activity;

    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        pDialog = new ProgressDialog(activity);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        // The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {

            MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
            entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            String user_ids = String.valueOf(params[0]);
            String customer_ids = String.valueOf(params[1]);
            String order_ids = String.valueOf(params[2]);
            String productss = String.valueOf(params[3]);
            String qtyss = String.valueOf(params[4]);
            String sizess = String.valueOf(params[5]);
            String remarkss = String.valueOf(params[6]);

            // params must hold at least 19 values in exactly this order. A shorter array throws
            // ArrayIndexOutOfBoundsException, which none of the catches below handles. A null
            // entry is sent as the text "null".
            entityBuilder.addTextBody(CustomerBean.USER_ID, String.valueOf(params[0]));
            entityBuilder.addTextBody(CustomerBean.CUSTOMER_ID, String.valueOf(params[1]));
            entityBuilder.addTextBody(CustomerBean.ORDER_ID, String.valueOf(params[2]));
            entityBuilder.addTextBody(CustomerBean.PRODUCTS, String.valueOf(params[3]));
            entityBuilder.addTextBody(CustomerBean.QTYS, String.valueOf(params[4]));
            entityBuilder.addTextBody(CustomerBean.SIZES, String.valueOf(params[5]));
            entityBuilder.addTextBody(CustomerBean.REMARKS, String.valueOf(params[6]));
            entityBuilder.addTextBody(CustomerBean.PRODUCT_TYPE, String.valueOf(params[7]));
            entityBuilder.addTextBody(CustomerBean.PRODUCT_GSM, String.valueOf(params[8]));
            entityBuilder.addTextBody(CustomerBean.PRODUCT_WIDTH, String.valueOf(params[9]));
            entityBuilder.addTextBody(CustomerBean.PRODUCT_COLOR, String.valueOf(params[10]));
            entityBuilder.addTextBody(CustomerBean.PRODUCT_DISCOUNT, String.valueOf(params[11]));
            entityBuilder.addTextBody(CustomerBean.PRODUCT_PRICE, String.valueOf(params[12]));
            entityBuilder.addTextBody(CustomerBean.PRODUCT_SLIT, String.valueOf(params[13]));
            entityBuilder.addTextBody(CustomerBean.PRODUCT_ROLL, String.valueOf(params[14]));
            entityBuilder.addTextBody(CustomerBean.PRODUCT_STAMPING, String.valueOf(params[15]));
            entityBuilder.addTextBody(CustomerBean.PRODUCT_QUALITY, String.valueOf(params[16]));
            entityBuilder.addTextBody(CustomerBean.PRODUCT_BAG, String.valueOf(params[17]));
            entityBuilder.addTextBody(CustomerBean.PRODUCT_LENGTH, String.valueOf(params[18]));

            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(HttpUrl.ORDER_MGT);
            httppost.setEntity(entityBuilder.build());
            // This local response shadows the String field of the same name. The field assigned
            // further down is the String one.
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            //get inputStream
            is = entity.getContent();
            Log.v("GetLocationWebService", "inputStream" + is);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //convrtin responce into string

        try {
            // If the request threw above, is is still null and this line throws. The catch logs it
            // and response stays null, so parsing is skipped.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Every line gets a "\n" appended, including the last one, and JSONObject ignores
                // it as whitespace.
                sb.append(line + "\n");
            }
            is.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
//parse json data
        try {
            if (response != null) {
                JSONObject jsonobject = new JSONObject(response);
                // status is read before msg, so a reply without the message key still updates
                // status.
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
        // The two-second wait runs on its own thread so the UI thread is not held. Any exception
        // in that thread is swallowed. For any status other than Constants.SUCCESS, the activity
        // stays open.
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {

                    sleep(2000);
                    if (status.equals(Constants.SUCCESS)) {

                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();

                    }
                } catch (Exception e) {
                }

            }
        };
        splashTread.start();

    }
}
