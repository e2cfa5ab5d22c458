/*
 * Posts to a caller-supplied URL on a background thread, parses a JSON reply holding an integer
 * ret and a string data, and reports back on the UI thread. A progress dialog covers the request.
 * On success with data equal to "ok", a message with what 2 goes to the Handler; otherwise a toast
 * shows a failure notice or the server's data text. The context must be able to host a dialog, and
 * the success path needs the constructor that takes a Handler.
 */
package com.norbetro.print.operator;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norbetro.print.utils.Constants;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBanlance {
	Context context;
	Handler mHandler;

	/**
	 * Each call creates a new task, because an AsyncTask instance can run only once.
	 */
	public void execute(String payUrl) {
		ChangeBanlanceTask changeBanlanceTask = new ChangeBanlanceTask();
		changeBanlanceTask.execute(payUrl);		
	}
	
	public ChangeBanlance(Context context) {
		this.context = context;
	}
	
	public ChangeBanlance(Context context, Handler handler) {
		this.context = context;
		this.mHandler = handler;
	}
	
	class ChangeBanlanceTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * These fields are set in doInBackground and read in onPostExecute, and AsyncTask runs the
		 * second after the first on the UI thread.
		 */
		int errorCode;
		String data;
		ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在充值中...");
			progressDialog.show();
		}
		
		@Override
		protected Integer doInBackground(String... URI) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URI[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String result = EntityUtils.toString(httpResponse.getEntity());
				JSONObject jsonObject = new JSONObject(result);
				errorCode = jsonObject.getInt("ret");
				data = jsonObject.getString("data");
			} catch (IOException e) {
				errorCode = Constants.ERROR_CODE_IOEXCEPTION;
			}catch (JSONException e) {
				errorCode = Constants.ERROR_CODE_JSONEXCEPTION;
			}
			return errorCode;
		}
		
		
		@Override
		protected void onPostExecute(Integer errorcode) {
			super.onPostExecute(errorcode);
			progressDialog.dismiss();
			switch (errorCode) {
			case Constants.ERROR_CODE_COMMUNICATE_SUCCESS:
				// data is non-null here. If getString had thrown, errorCode would have been
				// overwritten with the JSON error code, so this case could not be reached.
				if (data.equals("ok")) {
					Message message = new Message();
			    	message.what = 2;
			    	mHandler.sendMessage(message);
				}else {
					Toast.makeText(context, "充值失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 100010:
				Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		
		}
	}

}
