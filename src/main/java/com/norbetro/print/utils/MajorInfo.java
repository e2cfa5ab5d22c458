/*
 * Loads the list of majors from the server in the background into the static majorList, which
 * other code reads. initMajorInfo replaces that list with an empty one and starts GetMajorTask.
 * The task POSTs to the URL, reads the JSON reply's ret code and, on success, turns each entry of
 * data.rows into an id/name/cid map added to the list.
 */
package com.norbetro.print.utils;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MajorInfo {

	public static List<Map<String, String>> majorList; // 专业列表
	private static final String ID = "id"; // 键
	private static final String NAME = "name";
	private static final String CID = "cid";
	Map<String, String> majorMap; // 专业项MAP

	// 初始化专业信息
	public void initMajorInfo() {
		// The task adds rows later on a worker thread, so the list may still be empty or partly
		// filled when this method returns.
		majorList = new ArrayList<Map<String, String>>(); // 初始化专业列表
		GetMajorTask getMajorTask = new GetMajorTask();
		getMajorTask.execute("http://203.0.113.10/Ajax//AjaxUser.aspx?oper=getallmajor");
	} // end initMajorInfo

	// 获取专业信息线程
	private class GetMajorTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * Holds either the server's ret value or one of the exception codes, and is what
		 * doInBackground returns.
		 */
		int errorCode; // 错误代码

		@Override
		protected Integer doInBackground(String... URI) {
			// Create a new HttpClient and Post Header
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URI[0]);
			try {
				// Execute HTTP Post Request
				HttpResponse response = httpClient.execute(httpPost);
				String responseText = EntityUtils.toString(response.getEntity());
				JSONObject jo = new JSONObject(responseText);
				errorCode = jo.getInt("ret");
				// Any other ret value leaves the list empty and is returned unchanged.
				if (errorCode == Constants.ERROR_CODE_COMMUNICATE_SUCCESS) {
					JSONArray ja = jo.getJSONObject("data").getJSONArray("rows");
					for (int i = 0; i < ja.length(); i++) {
						// A fresh map for each row keeps every list entry separate even though the
						// same field is reused.
						majorMap = new HashMap<String, String>();
						JSONObject majorView = ja.getJSONObject(i);
						String idMajor = majorView.getString(ID);
						String nameMajor = majorView.getString(NAME);
						String cidMajor = majorView.getString(CID);
						// 放入majorMap中
						majorMap.put(ID, idMajor);
						majorMap.put(NAME, nameMajor);
						majorMap.put(CID, cidMajor);
						// 添加到majorList中
						majorList.add(majorMap);
					}
				}
			} catch (IOException e) {
				errorCode = Constants.ERROR_CODE_IOEXCEPTION; // 无法连接到服务器
			} catch (JSONException e) {
				// Rows parsed before the failing one stay in the list: with three rows where the
				// third lacks cid, two entries remain and this code is returned.
				errorCode = Constants.ERROR_CODE_JSONEXCEPTION; // 无法正确处理服务器返回信息（不能获取JSON）
			}

			return errorCode;
		} // end doInBackground

	} // end class GetMajorTask

} // end class MajorInfo
