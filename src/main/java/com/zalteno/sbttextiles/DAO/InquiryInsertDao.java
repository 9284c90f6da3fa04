package com.zalteno.sbttextiles.DAO;

import android.app.Activity;
import android.widget.Toast;

import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import java.io.File;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a new customer inquiry as a multipart form to HttpUrl.INSERT_CUSTOMER. The photo is
 * optional and the result is shown as a toast; when the server reports success, it returns to
 * MainActivity.
 */
public class InquiryInsertDao extends PostTask {

	/**
	 * The activity hosts the dialog and toasts, and it is the one finished on success.
	 */
	public InquiryInsertDao(Activity activity) {
		super(activity, HttpUrl.INSERT_CUSTOMER);
	}

	public InquiryInsertDao() {
		super(null, HttpUrl.INSERT_CUSTOMER);
	}

	@Override
	protected void fill(MultipartEntityBuilder builder, String... params) {
		// Index 0 is the photo path. Null or empty means no photo part is sent.
		// Each part takes the param at a fixed index, from 1 to 35. Callers must pass at least
		// 36 values in this order. A null value is sent as the text "null", since String.valueOf
		// turns null into "null".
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
		if (params[0] != null && !params[0].equals("")) {
			builder.addPart(CustomerBean.PHOTO, new FileBody(new File(params[0])));
		}
	}

	@Override
	protected void readReply(JSONObject jsonobject) throws JSONException {
		// getString throws if a key is missing; status and msg are read before these, so a
		// missing "username" still leaves them updated.
		final String username = jsonobject.getString("username");
		String usermob = jsonobject.getString("usermob");
		String useremail = jsonobject.getString("useremail");

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "username" + username, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		returnHomeOnSuccess(2 * 1000);
	}

}
