/*
 * Posts to a given URL on a background thread and reads the reply body as text. An IOException
 * leaves result null and sets errorCode, and onPostExecute then stops. Otherwise it only checks
 * that the body parses as JSON and records the JSON error code if it does not.
 */
package com.norbetro.print.operator;

import android.os.AsyncTask;

import com.norbetro.print.utils.Constants;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadOrderOperator {

	private int errorCode;

	/**
	 * Package-private, so only callers in this package can start a read.
	 */
	void readOrder(String URI) {
		ReadOrderTask readOrderTask = new ReadOrderTask();
		readOrderTask.execute(URI);
	}

	class ReadOrderTask extends AsyncTask<String, Integer, String> {

		String result;

		@Override
		protected String doInBackground(String... uri) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(uri[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				result = EntityUtils.toString(httpResponse.getEntity());
			} catch (IOException e) {
				errorCode = Constants.ERROR_CODE_IOEXCEPTION;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result means the request failed before a body was read.
			if (result == null) {
				return;
			}
			try {
				new JSONObject(result);
			} catch (JSONException e) {
				errorCode = Constants.ERROR_CODE_JSONEXCEPTION;
			}
		}
	}

}
