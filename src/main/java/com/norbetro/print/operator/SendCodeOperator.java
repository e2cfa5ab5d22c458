/*
 * Requests a verification code for a phone number and shows the outcome in a toast. sendCode
 * builds the URL from the stored number and starts a task that posts it on a background thread,
 * with a 60-second connection timeout. The reply must carry ret, data and version, plus code when
 * ret is the success value. onPostExecute then picks the toast from the resulting code.
 */
package com.norbetro.print.operator;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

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

public class SendCodeOperator {

    private Context mContext;
    private String mPhoneNum;

    public SendCodeOperator(Context context, String phoneNum) {
        mContext = context;
        mPhoneNum = phoneNum;
    }

    public void sendCode(){
        String URI = "http://203.0.113.10/Ajax/AjaxUser.aspx?oper=getcode&phone=" + mPhoneNum;
        GetCodeTask getCodeTask = new GetCodeTask();
        getCodeTask.execute(URI);
    }

    class GetCodeTask extends AsyncTask<String, Integer, Integer>{
        /**
         * These fields are written in doInBackground and read in onPostExecute, which AsyncTask
         * runs after it on the UI thread.
         */
        int errorCode;
        String data;
        String version;
        String secuCode;
        JSONObject jsonObject;

        @Override
        protected Integer doInBackground(String... uri) {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 60*1000);
            HttpPost httpPost = new HttpPost(uri[0]);
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);
                String result = EntityUtils.toString(httpResponse.getEntity());
                jsonObject = new JSONObject(result);
                errorCode = jsonObject.getInt("ret");
                data = jsonObject.getString("data");
                version = jsonObject.getString("version");
                // code is read only on success, so failure replies need not include it. A success
                // reply without code throws and ends up as the JSON error code.
                if (errorCode == Constants.ERROR_CODE_COMMUNICATE_SUCCESS) {
                    secuCode = jsonObject.getString("code");
                }
            } catch (IOException e) {
                errorCode = Constants.ERROR_CODE_IOEXCEPTION;
            }catch (JSONException e) {
                errorCode = Constants.ERROR_CODE_JSONEXCEPTION;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            switch (errorCode) {
                case Constants.ERROR_CODE_COMMUNICATE_SUCCESS:
                    Toast.makeText(mContext , "验证码为：" + secuCode, Toast.LENGTH_LONG).show();
                    break;
                // These three server codes show the server's data text. I/O, JSON and any other
                // codes show nothing.
                case 100001:
                case 100002:
                case 100010:
                    Toast.makeText(mContext , data, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
            super.onPostExecute(errorCode);
        }
    }
}
