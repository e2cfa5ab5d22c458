/*
 * Checks whether a phone number is already registered. A query URL built from the number is posted
 * on a background thread, with a 60-second connection timeout and a progress dialog. The reply's
 * ret, data and version are stored in fields of the outer object, and errorCode is derived from
 * them. check starts the task and returns the errorCode field's value at that moment.
 */
package com.norbetro.print.operator;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norbetro.print.utils.Constants;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckRegistrationState {
	private Context context;

	private int errorCode;

	private boolean registed;

	private String data;

	private String version;

	private int ret;

	public int check(String phoneNum, Context context) {
		this.context = context;
		String URI = "http://203.0.113.10/Ajax//AjaxUser.aspx?oper=havephonesj&phone="
				+ phoneNum;
		CheckRegistrationStateTask checkRegistrationStateTask = new CheckRegistrationStateTask();
		checkRegistrationStateTask.execute(URI);
		return errorCode;

	}

	private class CheckRegistrationStateTask extends AsyncTask<String, Integer, Integer> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.show();
		}

		@Override
		protected Integer doInBackground(String... uri) {
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60 * 1000);
			HttpPost httpPost = new HttpPost(uri[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				JSONObject jsonObject = new JSONObject(strResult);
				ret = jsonObject.getInt("ret");
				data = jsonObject.getString("data");
				// A missing version key throws JSONException, so errorCode becomes the JSON error
				// code even if ret and data parsed.
				version = jsonObject.getString("version");
				// ret 1 with data "true" gives 100, ret 1 with any other data gives 200, and any
				// other ret gives 100010. For example, {"ret":1,"data":"false",...} yields 200.
				if (ret == 1) {
					if (data.equals("true")) {
						errorCode = 100;
					} else {
						errorCode = 200;
					}
				} else {
					errorCode = 100010;
				}

			} catch (IOException e) {
				errorCode = Constants.ERROR_CODE_IOEXCEPTION;
			} catch (JSONException e) {
				errorCode = Constants.ERROR_CODE_JSONEXCEPTION;
			}
			return errorCode;
		}

		@Override
		protected void onPostExecute(Integer errorCode) {
			super.onPostExecute(errorCode);
			// The guard makes dismissing do nothing when the dialog is already gone.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}
}
