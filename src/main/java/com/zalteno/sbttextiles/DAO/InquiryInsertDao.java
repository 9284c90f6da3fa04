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
import java.io.File;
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
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Posts a new customer inquiry as a multipart form to HttpUrl.INSERT_CUSTOMER. The photo is
 * optional and the result is shown as a toast.
 */
public class InquiryInsertDao extends AsyncTask<String, Void, Void> {

	private ProgressDialog pDialog;
	private Activity activity;
	private InputStream is;
	private String imgPath1;
	/**
	 * These defaults survive when no response is read or parsed. The toast then shows this
	 * message, and status stays "false".
	 */
	String msg = "internal problem", status = "false", response;

	/**
	 * The activity hosts the dialog and toasts, and it is the one finished on success.
	 */
	public InquiryInsertDao(Activity activity) {
		this.activity = activity;
	}

	public InquiryInsertDao() {

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Not cancelable, so it stays up until onPostExecute dismisses it.
		pDialog = new ProgressDialog(activity);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Please Wait...");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		// send the customer inquiry to the remote server

		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

			// Index 0 is the photo path. Null or empty means no photo part is sent.
			imgPath1 = params[0];

			// Each part takes the param at a fixed index, from 1 to 35. Callers must pass at least
			// 36 values in this order. A shorter array throws out of doInBackground, because only
			// encoding, protocol and IO errors are caught. A null value is sent as the text
			// "null", since String.valueOf turns null into "null".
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
			builder.addTextBody(CustomerBean.SIZES, String.valueOf(params[20]));
			builder.addTextBody(CustomerBean.REMARKS, String.valueOf(params[21]));

			builder.addTextBody(CustomerBean.FOLLOWUP_SUBJECT, String.valueOf(params[22]));
			builder.addTextBody(CustomerBean.FOLLOWUP_STATUS, String.valueOf(params[23]));
			builder.addTextBody(CustomerBean.FOLLOWUP_REMARK, String.valueOf(params[24]));

			builder.addTextBody(CustomerBean.PRODUCT_TYPE, String.valueOf(params[25]));
			builder.addTextBody(CustomerBean.PRODUCT_GSM, String.valueOf(params[26]));
			builder.addTextBody(CustomerBean.PRODUCT_WIDTH, String.valueOf(params[27]));
			builder.addTextBody(CustomerBean.PRODUCT_COLOR, String.valueOf(params[28]));
			builder.addTextBody(CustomerBean.PRODUCT_DISCOUNT, String.valueOf(params[29]));
			builder.addTextBody(CustomerBean.PRODUCT_PRICE, String.valueOf(params[30]));

			builder.addTextBody(CustomerBean.TRANSPORT_TYPE, String.valueOf(params[31]));
			builder.addTextBody(CustomerBean.TRANSPORT_NAME, String.valueOf(params[32]));

			builder.addTextBody(CustomerBean.TERRITORY_ID, String.valueOf(params[33]));
			builder.addTextBody(CustomerBean.GROUP_ID, String.valueOf(params[34]));
			builder.addTextBody(CustomerBean.STATE_ID, String.valueOf(params[35]));

			// FileBody reads the file only when the request is written, so the path must still
			// exist at that point.
			if (imgPath1 != null && !imgPath1.equals("")) {

				builder.addPart(CustomerBean.PHOTO, new FileBody(new File(imgPath1)));
			}

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(HttpUrl.INSERT_CUSTOMER);
			httpPost.setEntity(builder.build());

			// This runs on the worker thread. If any caught exception occurs before this line
			// finishes, "is" stays null.
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			Log.v("GetLocationWebService", "inputStream" + is);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// The body is decoded as ISO-8859-1 and read line by line, with a newline put back
			// after each line. Any failure, including a null stream, is only logged, and response
			// then stays null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			response = sb.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}

		// try parse the string to a JSON object
		try {

			if (response != null) {
				JSONObject jsonobject = new JSONObject(response);

				// getString throws if a key is missing. Keys are read in order, so a missing
				// "username" still leaves status and msg updated.
				status = jsonobject.getString(Constants.STATUS);
				msg = jsonobject.getString(Constants.MESSAGE);
				String username = jsonobject.getString("username");
				String usermob = jsonobject.getString("usermob");
				String useremail = jsonobject.getString("useremail");

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, "username" + username, Toast.LENGTH_LONG).show();
					}
				});

			}
		} catch (Exception e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// The dialog is dismissed before the message is shown, whether or not the request
		// succeeded.
		pDialog.dismiss();
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		// Waits 2 seconds off the main thread. Then, only if status equals Constants.SUCCESS, it
		// opens MainActivity and finishes this activity. Any exception is swallowed.
		Thread background = new Thread() {
			@Override
			public void run() {

				try {
					sleep(2 * 1000);

					if (status.equals(Constants.SUCCESS)) {
						activity.startActivity(new Intent(activity, MainActivity.class));
						activity.finish();

					}

				} catch (Exception e) {
				}
			}
		};
		// start thread
		background.start();
	}

}
