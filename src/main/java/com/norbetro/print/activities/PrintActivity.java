/*
 * Creates a print order for the file passed in and decides whether the user can go on to print
 * settings or must pay first. onCreate reads userId and fileId from the intent and starts
 * GenerateOrderTask, which shows the shared progressDialog, posts to the order endpoint and parses
 * the JSON reply on a background thread. onPostExecute then dismisses the dialog. On ret 1 it
 * stores the order id in mOrderId and either reveals the ready views with the print-setting button
 * or opens PaymentActivity and finishes. The print-setting button passes userId and mOrderId on to
 * PrintSettingActivity.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印订单所需信息，以及价格
 * <br>Package com.norbetro.print.activities
 * <p>
 */
public class PrintActivity extends Activity implements View.OnClickListener{
    private String mFileId;
    private String mUserId;
    /**
     * Null until the task gets ret 1; it is set just before the print-setting button is made
     * visible.
     */
    private String mOrderId;
    TextView tvIsOk;
    ImageView imgIsOk;
    Button btnPrintSetting;
    ImageButton btnBack;
    ProgressDialog progressDialog;
    public static boolean isFromSetting = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        tvIsOk= findViewById(R.id.tv_ok);
        imgIsOk= findViewById(R.id.img_ok);
        btnPrintSetting= findViewById(R.id.btn_print_setting);
        btnBack= findViewById(R.id.btn_back);
        btnPrintSetting.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        Intent intent=getIntent();
        mUserId=intent.getStringExtra("userId");
        mFileId=intent.getStringExtra("fileId");
        GenerateOrderTask generateOrderTask=new GenerateOrderTask();
        generateOrderTask.execute(mUserId,mFileId);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_print_setting:
                Intent intent=new Intent();
                intent.putExtra("userId",mUserId);
                intent.putExtra("orderId",mOrderId);
                intent.setClass(PrintActivity.this,PrintSettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task's dialog may still be showing if the activity goes away first, and a dialog
        // left showing when its activity is destroyed leaks its window.
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     *
     * <br>Class name GenerateOrderTask
     * <br>Description 生成订单AsyncTask
     * <p>
     */
    class GenerateOrderTask extends AsyncTask<String,Integer,Integer>{
        /**
         * Set from the reply's ret field, or replaced by 300 for an I/O failure or 400 for a JSON
         * failure.
         */
        int errorCode;
        String errorMessage;
        String orderId;//订单号
        String fileName;//文档名称
        String pageCount;//总页数
        String copies;//打印份数
        String plateType;//打印颜色
        String danShuang;//是否单双面
        String address;//打印地址
        String price;//总价
        String isEnough;//余额是否充足
        String accountDif;//余额差值
        String yueRmb;//有偿余额
        String yueSystemB;//系统余额

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(PrintActivity.this);
            progressDialog.setMessage("正在生成订单");
            // Only outside touches are blocked here; the back key can still cancel the dialog.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // params follows the execute call in onCreate: params[0] is the user id and params[1]
            // the file id.
            String URI="http://203.0.113.10" +
                    "/Ajax//AjaxOrder.aspx?oper=pinrtfile&fileid="+params[1]+"&userid="+params[0];
            HttpClient httpClient=new DefaultHttpClient();
            HttpPost httpPost=new HttpPost(URI);
            try {
                HttpResponse httpResponse=httpClient.execute(httpPost);
                String result= EntityUtils.toString(httpResponse.getEntity());
                JSONObject jsonObject=new JSONObject(result);
                errorCode=jsonObject.getInt("ret");
                // Data fields are read only for ret 1; each getString throws if its key is
                // missing, so one absent key turns the result into 400 and leaves the later fields
                // null.
                if (errorCode==1){
                    JSONObject jsonObjectData=jsonObject.getJSONObject("data");
                    orderId=jsonObjectData.getString("orderid");
                    fileName=jsonObjectData.getString("fliename");
                    pageCount=jsonObjectData.getString("pagecount");
                    copies=jsonObjectData.getString("copies");
                    plateType=jsonObjectData.getString("platetype");
                    danShuang=jsonObjectData.getString("danshuang");
                    address=jsonObjectData.getString("address");
                    price=jsonObjectData.getString("price");
                    isEnough=jsonObjectData.getString("isok");
                    accountDif=jsonObjectData.getString("chaji");
                    yueRmb=jsonObjectData.getString("yuermb");
                    yueSystemB=jsonObjectData.getString("yuesysrmb");
                }else {
                    // On any ret other than 1, data holds the server's message text, which is
                    // shown later only for code 100010.
                    errorMessage=jsonObject.getString("data");
                }
            } catch (IOException e) {
                errorCode=300;
            } catch (JSONException e) {
                errorCode=400;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            super.onPostExecute(errorCode);
            progressDialog.dismiss();
            // Only codes 1 and 100010 change the screen; other server codes, 300 and 400 just
            // close the dialog with no message.
            switch (errorCode){
                case 1:
                    mOrderId=orderId;
                    // isEnough is compared as text: 1 shows the ready views, 0 goes to payment,
                    // and any other value leaves the screen unchanged.
                    if (isEnough.equals("1")){
                        tvIsOk.setVisibility(View.VISIBLE);
                        imgIsOk.setVisibility(View.VISIBLE);
                        btnPrintSetting.setVisibility(View.VISIBLE);
                    }else if (isEnough.equals("0")){
                        Intent intent=new Intent(PrintActivity.this,PaymentActivity.class);
                        intent.putExtra("userId",mUserId);
                        intent.putExtra("orderId",mOrderId);
                        intent.putExtra("yuermb",yueRmb);
                        intent.putExtra("yuesysrmb",yueSystemB);
                        intent.putExtra("accountDifference",accountDif);
                        intent.putExtra("orderPrice",price);
                        // Payment gets both balances, the shortfall and the price; finish removes
                        // this screen, so leaving payment does not come back here.
                        startActivityForResult(intent, 204);
                        finish();
                    }
                    break;
                case 100010:
                    Toast.makeText(PrintActivity.this,errorMessage,Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
