package com.zalteno.sbttextiles.DAO;

import android.app.Activity;

import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.Tools.HttpUrl;

import java.io.File;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Posts an edited customer inquiry as a multipart form to HttpUrl.UPDATE_CUSTOMER. The photo is
 * optional.
 */
public class InquiryUpdateDao extends PostTask {

	/**
	 * The activity hosts the dialog and is the one finished on success.
	 */
	public InquiryUpdateDao(Activity activity) {
		super(activity, HttpUrl.UPDATE_CUSTOMER);
	}

	public InquiryUpdateDao() {
		super(null, HttpUrl.UPDATE_CUSTOMER);
	}

	@Override
	protected void fill(MultipartEntityBuilder builder, String... params) {
		// Index 0 is the photo path. Null or empty means no photo part is sent.
		// This layout differs from the insert task. Index 20 is the customer id and 21 is the
		// order id, which shifts the later fields by two, up to 37. Callers must pass at least
		// 38 values in this order, and a null value is sent as the text "null".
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
		builder.addTextBody(CustomerBean.CUSTOMER_ID, String.valueOf(params[20]));
		builder.addTextBody(CustomerBean.ORDER_ID, String.valueOf(params[21]));
		builder.addTextBody(CustomerBean.SIZES, String.valueOf(params[22]));
		builder.addTextBody(CustomerBean.REMARKS, String.valueOf(params[23]));

		builder.addTextBody(CustomerBean.FOLLOWUP_SUBJECT, String.valueOf(params[24]));
		builder.addTextBody(CustomerBean.FOLLOWUP_STATUS, String.valueOf(params[25]));
		builder.addTextBody(CustomerBean.FOLLOWUP_REMARK, String.valueOf(params[26]));

		builder.addTextBody(CustomerBean.PRODUCT_TYPE, String.valueOf(params[27]));
		builder.addTextBody(CustomerBean.PRODUCT_GSM, String.valueOf(params[28]));
		builder.addTextBody(CustomerBean.PRODUCT_WIDTH, String.valueOf(params[29]));
		builder.addTextBody(CustomerBean.PRODUCT_COLOR, String.valueOf(params[30]));
		builder.addTextBody(CustomerBean.PRODUCT_DISCOUNT, String.valueOf(params[31]));
		builder.addTextBody(CustomerBean.PRODUCT_PRICE, String.valueOf(params[32]));

		builder.addTextBody(CustomerBean.TRANSPORT_TYPE, String.valueOf(params[33]));
		builder.addTextBody(CustomerBean.TRANSPORT_NAME, String.valueOf(params[34]));

		builder.addTextBody(CustomerBean.TERRITORY_ID, String.valueOf(params[35]));
		builder.addTextBody(CustomerBean.GROUP_ID, String.valueOf(params[36]));
		builder.addTextBody(CustomerBean.STATE_ID, String.valueOf(params[37]));

		if (params[0] != null && !params[0].equals("")) {

			// FileBody reads the file only when the request is written.
			builder.addPart(CustomerBean.PHOTO, new FileBody(new File(params[0])));
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		// Unlike the insert task, no toast is shown here.
		pDialog.dismiss();
		// Waits 3 seconds off the main thread, then returns to MainActivity only if the post
		// succeeded.
		returnHomeOnSuccess(3 * 1000);
	}

}
