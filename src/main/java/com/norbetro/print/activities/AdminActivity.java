/*
 * Lets an admin look up an order by number, show its file name and a QR code for it, and mark it
 * with a switch. A search typed into the order field starts AdminSearchOrderTask, whose
 * onPostExecute fills mUserId and mOrderId and draws the QR bitmap through createQRImage. Turning
 * the switch on sends those two shared fields to the server in ChangeOrderStateTask, which shows
 * the QR image view when the server answers true. So the switch only carries real values after a
 * successful search. Both tasks post on a background thread and update the views back on the UI
 * thread.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norbetro.print.bean.UserBean;

import java.io.IOException;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminActivity extends Activity implements TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener {

    ImageButton btnBack;
    EditText edOrderNum;
    TextView tvOrderName;
    Switch switchOrder;
    ImageView imgORCode;
    RelativeLayout relLayoutOrderName;

    String mUserId;
    String mOrderId;

    Bitmap mQRBitmap;
    /**
     * Full display width in pixels, read once in onCreate and used to size the QR bitmap.
     */
    int mScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        btnBack = findViewById(R.id.btn_back);
        edOrderNum = findViewById(R.id.ed_search_order);
        tvOrderName = findViewById(R.id.tv_order_name);
        switchOrder = findViewById(R.id.switch_order);
        imgORCode = findViewById(R.id.img_QR_code);
        relLayoutOrderName = findViewById(R.id.rel_layout_order_name);

        edOrderNum.setOnEditorActionListener(this);
        switchOrder.setOnCheckedChangeListener(this);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a lookup; other editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchStr = edOrderNum.getText().toString();
            // The typed text is URI-encoded, so spaces or '&' cannot break the query string.
            String URI = "http://203.0.113.10/Ajax//AjaxOrder.aspx?oper=getorderbyorderid&orderid="+Uri.encode(searchStr);
            AdminSearchOrderTask adminSearchOrderTask = new AdminSearchOrderTask();
            adminSearchOrderTask.execute(URI);
        }
        // Returning false leaves the default handling of the editor action in place.
        return false;
    }

    class AdminSearchOrderTask extends AsyncTask<String, Integer, Integer> {

        /**
         * Stays 0 when the request or the parsing throws, and 0 matches no case in onPostExecute,
         * so a failed lookup changes nothing on screen.
         */
        int errorCode;
        String data;
        String fileName;
        String userId;
        String orderId;

        @Override
        protected Integer doInBackground(String... URI) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(URI[0]);
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);
                String result = EntityUtils.toString(httpResponse.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                errorCode = jsonObject.getInt("ret");
                // Read as a string first so that error replies can show it as a message; on
                // success the same key is parsed again as an object below.
                data = jsonObject.getString("data");
                if (errorCode == 1) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    userId = dataObject.getString("user_id");
                    fileName = dataObject.getString("file_name");
                    orderId = dataObject.getString("order_id");
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Switches on the field rather than the result parameter; both hold the same value
            // returned from doInBackground.
            switch (errorCode) {
                case 1:
                    UserBean bean = new UserBean(AdminActivity.this);
                    // mUserId is set before createQRImage runs, because that method returns null
                    // when mUserId is empty.
                    mUserId = bean.getUserId();
                    mOrderId = orderId;

                    relLayoutOrderName.setVisibility(View.VISIBLE);

                    try {
                        // The QR code is a square at five sixths of the screen width, with integer
                        // division first: a width of 1080 gives 180 * 5 = 900 pixels per side.
                        mQRBitmap = createQRImage(orderId, (mScreenWidth / 6) * 5, (mScreenWidth/ 6) * 5);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }

                    tvOrderName.setText(fileName);
                    imgORCode.setImageBitmap(mQRBitmap);

                    break;
                // These server codes show the server's own data text as the message.
                case 100010:
                case 122001:
                    Toast.makeText(AdminActivity.this, data, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    // Encodes "orderNum,userId" as a black-and-white QR code bitmap
    private Bitmap createQRImage(String orderNum, int widths, int hights) throws WriterException {
        Bitmap bitmap = null;
        // Returns null rather than encoding an empty order number or a payload without a user id.
        if (orderNum == null || orderNum.equals("") || orderNum.length() < 1
                || mUserId == null || mUserId.equals("")) {
            return null;
        }


        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        // The payload is the order number and user id joined by a comma, for example "A12,7"; the
        // hint sets UTF-8 so non-ASCII text encodes correctly.
        BitMatrix bitMatrix = qrCodeWriter.encode(orderNum + "," + mUserId, BarcodeFormat.QR_CODE, widths, hights, hints);

        int[] pixels = new int[widths * hights];
        // Copies the module matrix row by row into a flat ARGB array at index y * widths + x; at
        // width 900 the cell (3, 2) lands at 1803.
        for (int y = 0; y < hights; y++) {
            for (int x = 0; x < widths; x++) {
                if (bitMatrix.get(x, y)) {
                    // Set modules become opaque black and the rest opaque white, so the bitmap has
                    // no transparent pixels.
                    pixels[y * widths + x] = 0xff000000;
                } else {
                    pixels[y * widths + x] = 0xffffffff;
                }
            }
        }
        bitmap = Bitmap.createBitmap(widths, hights, Bitmap.Config.ARGB_8888);
        // Stride equals widths because the pixel array holds rows with no padding.
        bitmap.setPixels(pixels, 0, widths, 0, 0, widths, hights);
        return bitmap;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only turning the switch on sends an update; turning it off sends nothing.
        if (isChecked) {
            // Uses the order and user ids stored by the last successful search.
            String URI = "http://203.0.113.10/Ajax//AjaxOrder.aspx?oper=managerupdateorderstatus&orderid="+mOrderId+"&userid="+mUserId;
            ChangeOrderStateTask changeOrderStateTask = new ChangeOrderStateTask();
            changeOrderStateTask.execute(URI);
        }
    }

    class ChangeOrderStateTask extends AsyncTask<String, Integer, Integer> {

        int errorCode;
        String data;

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
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            super.onPostExecute(errorCode);
            switch (errorCode) {
                case 1:
                    // A reply code of 1 alone is not success; the data text must also be "true"
                    // before the QR image is shown.
                    if (data.equals("true")) {
                        imgORCode.setVisibility(View.VISIBLE);
                        Toast.makeText(AdminActivity.this, getString(R.string.msg_modify_success), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(AdminActivity.this, getString(R.string.msg_modify_failed), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 100010:
                    Toast.makeText(AdminActivity.this, data, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
