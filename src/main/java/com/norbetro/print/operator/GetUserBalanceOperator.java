/*
 * Fetches a user's balance with a Volley POST and hands it to a Handler. execute builds a new
 * request queue on each call. Volley delivers the response on the main thread, where parseJson
 * fills errorCode and data before the switch reads them. Only the success code produces a message;
 * any other ret, a JSON failure or a network error sends nothing.
 */
package com.norbetro.print.operator;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norbetro.print.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserBalanceOperator {
	
	private String mUserid;
	int errorCode;
	private Context mContext;
    private Handler mHandler;
    String data;
    
	public GetUserBalanceOperator(Context context, Handler handler, String userId) {
	    mContext = context;
	    mUserid = userId;
	    mHandler = handler;
	}

	public void execute() {
		String URI = "http://203.0.113.10/Ajax/AjaxUser.aspx?oper=getuseryue" + "&userid=" + mUserid;		
	    RequestQueue requestQueue = Volley.newRequestQueue(mContext);
	    StringRequest stringRequest = new StringRequest(Request.Method.POST, URI,
	            new Response.Listener<String>() {
	                @Override
	                public void onResponse(String responseStr) {
	                    parseJson(responseStr);
	                    switch (errorCode) {
	                        case Constants.ERROR_CODE_COMMUNICATE_SUCCESS:
	                            Message msg = new Message();
	                            Bundle bundle = new Bundle();
	                            // The balance text is stored under this exact key string, so the
	                            // receiver must read it with the same key.
	                            bundle.putString("http://121.42.15.77/Ajax/AjaxUser.aspx", data);
	                            msg.setData(bundle);
	                            mHandler.sendMessage(msg);
	                            break;

	                        default:
	                            break;
	                    }
	                }
	            }, new Response.ErrorListener() {
	        @Override
	        public void onErrorResponse(VolleyError error) {

	        }
	    });
	    requestQueue.add(stringRequest);
	}
	
    /**
     * Sets errorCode from ret and data from data. If parsing fails, errorCode becomes the JSON
     * error code and data keeps its earlier value.
     */
    private void parseJson(String responseStr){
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            errorCode = jsonObject.getInt("ret");
            data = jsonObject.getString("data");
        } catch (JSONException e) {
            errorCode = Constants.ERROR_CODE_JSONEXCEPTION;
        }
    }
}
