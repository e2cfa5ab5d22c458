/*
 * Loads the list of regions into the static regionList the same way majors are loaded.
 * initRegionInfo resets the list and starts GetRegionTask, whose background POST reads the reply's
 * ret code and, if it equals the success constant, copies each row's id, name and cid strings into
 * its own map in the list.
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

public class RegionInfo {

	public static List<Map<String, String>> regionList; // 地区列表
	private static final String ID = "id"; // 键
	private static final String NAME = "name";
	private static final String CID = "cid";
	Map<String, String> regionMap; // 地区项MAP

	public void initRegionInfo() {
		// Resetting drops regions from any earlier load, and readers may see an empty or partial
		// list until the worker thread finishes.
		regionList = new ArrayList<Map<String, String>>(); // 初始化地区列表
		GetRegionTask getRegionTask = new GetRegionTask();
		getRegionTask.execute("http://203.0.113.10/Ajax//AjaxUser.aspx?oper=getalladdress");
	} // end initRegionInfo

	// 获取地区信息线程
	private class GetRegionTask extends AsyncTask<String, Integer, Integer> {

		/**
		 * Ends up as the returned result: the server's ret value, or the I/O or JSON error code
		 * set below.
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
				// When ret is not the success code, no rows are read and the list stays empty.
				if (errorCode == Constants.ERROR_CODE_COMMUNICATE_SUCCESS) {
					JSONArray ja = jo.getJSONObject("data").getJSONArray("rows");
					for (int i = 0; i < ja.length(); i++) {
						// A new map for each row, so list entries never share one map.
						regionMap = new HashMap<String, String>();
						JSONObject regionView = ja.getJSONObject(i);
						String idRegion = regionView.getString(ID);
						String nameRegion = regionView.getString(NAME);
						String cidRegion = regionView.getString(CID);
						// 放入regionMap中
						regionMap.put(ID, idRegion);
						regionMap.put(NAME, nameRegion);
						regionMap.put(CID, cidRegion);
						// 添加到regionList中
						regionList.add(regionMap);
					}
				}
			} catch (IOException e) {
				errorCode = Constants.ERROR_CODE_IOEXCEPTION; // 无法连接到服务器
			} catch (JSONException e) {
				// A missing key or bad row stops the loop, keeping any regions already added; for
				// example, if the second of four rows lacks name, only the first stays.
				errorCode = Constants.ERROR_CODE_JSONEXCEPTION; // 无法正确处理服务器返回信息（不能获取JSON）
			}
			return errorCode;
		} // end doInBackground
	} // end class GetRegionTask
}
