/*
 * Deletes one order on the server for a given user and order id, then reports the outcome.
 * deleteOrder builds the request URL from the ids stored at construction and runs a task that
 * posts it on a background thread. A progress dialog that ignores touches outside it stays up
 * meanwhile. On success the Handler gets a message with what 1 and a toast confirms the delete.
 * For the delete-failed and 100010 codes the server's data text is toasted, while network and JSON
 * failures end silently once the dialog closes.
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

public class DeleteOrderOperator {
	String mOrderId;
	String mUserId;
	Context context;
	Handler handler;
	
	public DeleteOrderOperator(String userId, String orderId,Context context, Handler handler){
		this.mUserId = userId;
		this.mOrderId = orderId;
		this.context = context;
		this.handler = handler;
	}
	public void deleteOrder(){
		// The ids go into the query string as given, with no encoding, so they must already be
		// URL-safe.
		String URI = "http://203.0.113.10/" + "Ajax//AjaxOrder.aspx?oper=deleteorderbyorderid" +
        		"&userid=" + mUserId +
        		"&orderid=" + mOrderId;
		DeleteOrderTask deleteOrderTask = new DeleteOrderTask();
		deleteOrderTask.execute(URI);
	}
	
	class DeleteOrderTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * These are written on the background thread and read in onPostExecute. data is set only
		 * when both ret and data parsed.
		 */
		int errorCode;
		String data;
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在删除");
			progressDialog.setCanceledOnTouchOutside(false);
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
			switch (errorcode) {
			case Constants.ERROR_CODE_COMMUNICATE_SUCCESS:
					Message msg = new Message();
					msg.what = 1;
					// The message is sent before the toast, and what 1 is the value the receiving
					// Handler must match.
					handler.sendMessage(msg);
					Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
				break;
			case Constants.ERROR_CODE_DELETE_ORDER_FAILED:
					Toast.makeText(context, data, Toast.LENGTH_LONG).show();
				break;	
			case 100010:
				Toast.makeText(context, data, Toast.LENGTH_LONG).show();	
				break;
			default:
				break;
			}
		}
	}
}
