/*
 * Checks the outcome of a bank payment by querying the order, then sends the user to the screen
 * that matches whoever started the payment. The data Uri is parsed in initResource into an order
 * id, a date and a bank order id. If there is an id, requestCmb runs, or
 * requestCmbWithNewMerchantNo when fromCmbSign is 7; each posts a CmbpayOperator query and
 * branches on rspData.rspCode. The statics fromCmbSign, isFromReCharge and, for 7,
 * fatherBannerContent are shared state that callers set before the launch, and the callbacks read
 * them. Every exit goes through the overridden finish, which turns off the transition animation.
 */
package com.norbetro.print.cmbpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.activities.purse.RechargeFailedActivity;
import com.norbetro.print.activities.purse.RechargeSuccessActivity;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.ui.account.signin.SignInActivity;
import com.norbetro.print.ui.account.signin.model.SignInInfoResp;
import com.norbetro.print.ui.common.BannerDetailActivity;
import com.norbetro.print.ui.doclib.MyDocumentOrderActivity;
import com.norbetro.print.ui.vidoe.MyVideoActivity;
import com.norbetro.print.utils.UrlsDotNet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CmbPayActivity extends Activity {
    /**
     * Filled by initResource from the data Uri: mDate and cmbOrderid are passed to CmbpayOperator,
     * while mOrderid only decides whether a query is sent.
     */
    private String mOrderid;
    private String mDate;
    private String cmbOrderid;

    /**
     * The whole data Uri as text; parsing depends on whether it contains "morderid=".
     */
    private String strCallback;
    /**
     * Static, so the launching screen sets it beforehand. Values 1 to 7 pick the success
     * destination, and 7 also picks the second query request; other values get only the success
     * toast and event.
     */
    public static int fromCmbSign = 0;//判断被谁打开的
    /**
     * When true, every failure path also opens RechargeFailedActivity with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static boolean isFromReCharge = false;
    /**
     * 发起购买的Banner页面
     */
    public static BannerDetailActivity fatherBannerContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmbpay);
        initResource();
    }

    private void initResource() {
        // getData() must be non-null, so this activity has to be started with a data Uri.
        strCallback = this.getIntent().getData().toString();
        if (strCallback.contains("morderid=")) {
            String[] outerArr = strCallback.split("//");
            String[] innerArr = outerArr[1].split("&");
            String[] orderIdPair = innerArr[0].split("=");
            String[] timeArr = innerArr[1].split("=");
            String[] cmbOrderIdPair = innerArr[2].split("=");
            this.mOrderid = orderIdPair[1];
            this.mDate = timeArr[1];
            // The last character of the third value is dropped, so "56/" becomes "56". The Uri
            // must hold at least three "&"-separated pairs, or the indexing throws.
            this.cmbOrderid = cmbOrderIdPair[1].substring(0, cmbOrderIdPair[1].length() - 1);
        } else {
            String[] arr = strCallback.split("//");
            this.mOrderid = arr[1];
            this.mDate = arr[2];
            this.cmbOrderid = arr[3];
        }

        if (this.mOrderid != null && !TextUtils.isEmpty(mOrderid)) {
            if (fromCmbSign == 7) {
                requestCmbWithNewMerchantNo();
            } else {
                requestCmb();
            }
        } else {
            showMsg("支付失败");
            if (isFromReCharge) {
                Intent intent = new Intent(this, RechargeFailedActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Finishing is posted 100 ms later on a new main-thread Handler instead of happening
            // at once; the same delay is used on the other failure and cancel paths.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);
        }
    }

    private void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求招行订单查询
     */
    private void requestCmb() {
        // Both query methods post to the same endpoint from getQUERYSINGLEORDERINFOURL; only the
        // parameter builder differs.
        CmbpayOperator cmbOper = new CmbpayOperator(this, mDate, cmbOrderid);
        OkHttpUtils.post().url(CmbpayOperator.getQUERYSINGLEORDERINFOURL()).params(cmbOper.cmbQueryOrderInfo()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is shown to the user exactly like a declined payment.
                showMsg("支付失败");
                if (isFromReCharge) {
                    Intent intent = new Intent(CmbPayActivity.this, RechargeFailedActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The response must be a JSON object holding an object "rspData" with a string
                    // "rspCode"; a missing key or bad JSON throws JSONException, which the catch
                    // below treats as failure.
                    JSONObject object = new JSONObject(response);
                    JSONObject jsonObject = object.getJSONObject("rspData");
                    String rspCode = jsonObject.getString("rspCode");
                    // Three outcomes: "SUC0000" runs the success routing, "MSS3812" is shown as a
                    // cancellation, and any other code is a failure.
                    if ("SUC0000".equals(rspCode)) {
                        showMsg(getString(R.string.pay_success));
                        // This event is posted on every success, whatever the value of
                        // fromCmbSign.
                        EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.SIGN_IN_SUCCESS));
                        if (fromCmbSign == 3) {//签到
                            // signIn only starts an asynchronous request and finish follows at
                            // once, so its response callback runs later and may still open
                            // SignInActivity.
                            signIn();
                            finish();
                        } else if (fromCmbSign == 2) {
                            // Value 2 reopens MainActivity with currentIndex 1 and paymentType 4,
                            // clearing the activities above it, then finishes after the 100 ms
                            // delay.
                            Intent intent = new Intent(CmbPayActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("currentIndex", 1);
                            intent.putExtra("paymentType", 4);
                            startActivity(intent);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 100);
                        } else if (fromCmbSign == 1) {//充值
                            // Value 1 opens RechargeSuccessActivity and finishes at once.
                            Intent intent = new Intent();
                            intent.setClass(CmbPayActivity.this, RechargeSuccessActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (fromCmbSign == 4) {
                            // Value 4 reopens MainActivity at currentIndex 0 and finishes after a
                            // delay; value 5 below sends the same extras but finishes at once.
                            Intent intent = new Intent(CmbPayActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("currentIndex", 0);
                            startActivity(intent);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 100);
                        } else if (fromCmbSign == 5) {
                            Intent intent = new Intent();
                            intent.setClass(CmbPayActivity.this, MainActivity.class);
                            intent.putExtra("currentIndex", 0);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (fromCmbSign == 6) {
                            // Value 6 opens MyDocumentOrderActivity with fromType "pay".
                            Intent intent = new Intent();
                            intent.setClass(CmbPayActivity.this, MyDocumentOrderActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("fromType", "pay");
                            startActivity(intent);
                            finish();
                        } else if (fromCmbSign == 7) {//BANNER-----
                            //支付成功，跳转网页刷新
                            YDApplication.getCurrentUser().setVip(true);
                            // Marks the current user as VIP locally, then reloads the banner page
                            // that started the purchase; fatherBannerContent must already be set.
                            fatherBannerContent.reloadUrl();
                            finish();
                        } else if (fromCmbSign == 7) {
                            Intent intent = new Intent();
                            intent.setClass(CmbPayActivity.this, MyVideoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    } else if ("MSS3812".equals(rspCode)) {
                        // The cancel code never opens RechargeFailedActivity, even when
                        // isFromReCharge is true.
                        showMsg("取消支付");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 100);
                    } else {
                        showMsg("支付失败");
                        if (isFromReCharge) {
                            Intent intent = new Intent(CmbPayActivity.this, RechargeFailedActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 100);
                    }
                } catch (JSONException e) {
                    // A malformed response follows the same failure path as a non-success code.
                    e.printStackTrace();
                    showMsg("支付失败");
                    if (isFromReCharge) {
                        Intent intent = new Intent(CmbPayActivity.this, RechargeFailedActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 100);
                }
            }

        });
    }

    /**
     * 请求招行收单查询
     */
    private void requestCmbWithNewMerchantNo() {
        // Runs only when fromCmbSign is 7; it differs from requestCmb only in the parameters,
        // which come from cmbQueryOrderInfoWithNewMerchantNo.
        CmbpayOperator cmbOper = new CmbpayOperator(this, mDate, cmbOrderid);
        OkHttpUtils.post().url(CmbpayOperator.getQUERYSINGLEORDERINFOURL()).params(cmbOper.cmbQueryOrderInfoWithNewMerchantNo()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showMsg("支付失败");
                if (isFromReCharge) {
                    Intent intent = new Intent(CmbPayActivity.this, RechargeFailedActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject jsonObject = object.getJSONObject("rspData");
                    String rspCode = jsonObject.getString("rspCode");
                    // The success routing below repeats requestCmb's, but in practice only the
                    // value 7 branch is reached, because this method is called only for that
                    // value.
                    if ("SUC0000".equals(rspCode)) {
                        showMsg(getString(R.string.pay_success));
                        EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.SIGN_IN_SUCCESS));
                        if (fromCmbSign == 3) {//签到
                            signIn();
                            finish();
                        } else if (fromCmbSign == 2) {
                            Intent intent = new Intent(CmbPayActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("currentIndex", 1);
                            intent.putExtra("paymentType", 4);
                            startActivity(intent);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 100);
                        } else if (fromCmbSign == 1) {//充值
                            Intent intent = new Intent();
                            intent.setClass(CmbPayActivity.this, RechargeSuccessActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (fromCmbSign == 4) {
                            Intent intent = new Intent(CmbPayActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("currentIndex", 0);
                            startActivity(intent);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 100);
                        } else if (fromCmbSign == 5) {
                            Intent intent = new Intent();
                            intent.setClass(CmbPayActivity.this, MainActivity.class);
                            intent.putExtra("currentIndex", 0);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (fromCmbSign == 6) {
                            Intent intent = new Intent();
                            intent.setClass(CmbPayActivity.this, MyDocumentOrderActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("fromType", "pay");
                            startActivity(intent);
                            finish();
                        } else if (fromCmbSign == 7) {//BANNER-----
                            //支付成功，跳转网页刷新
                            YDApplication.getCurrentUser().setVip(true);
                            // A second toast that follows the pay_success one.
                            CmbPayActivity.this.showMsg("购买成功");
                            fatherBannerContent.reloadUrl();
                            finish();
                        }
                    } else if ("MSS3812".equals(rspCode)) {
                        showMsg("取消支付");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 100);
                    } else {
                        showMsg("支付失败");
                        if (isFromReCharge) {
                            Intent intent = new Intent(CmbPayActivity.this, RechargeFailedActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 100);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMsg("支付失败");
                    if (isFromReCharge) {
                        Intent intent = new Intent(CmbPayActivity.this, RechargeFailedActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 100);
                }
            }

        });
    }


    private void signIn() {
        // The cached network flag is checked before any request; when it is false, only a toast is
        // shown and no sign-in happens.
        if (!AppConfig.NETISAVAILABLE) {
            showMsg("请检查网络连接");
            return;
        }

        // Any earlier request tagged with this activity is cancelled before a new one goes out
        // under the same tag, so at most one tagged sign-in request is in flight.
        OkHttpUtils.getInstance().cancelTag(this);
        // The sign-in URL is built from the current user's id; getUserInfo() must return a user
        // here.
        String url = UrlsDotNet.getSignInUrlNew(YDApplication.getInstance().getUserInfo().getUserId());
        LogUtils.d("url = " + url);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // parseJson returns null instead of throwing on bad input, which the null check
                // below relies on.
                SignInInfoResp resp = parseJson(response, SignInInfoResp.class);

                LogUtils.d(resp);
                if (resp == null) {
                    showMsg("网络有点问题，请重试");
                    return;
                }
                if (!resp.isResult()) {
                    showMsg(resp.getMsg());
                    return;
                }
                if (resp.isResult()) {
                    // A success result without an obj ends silently, without opening
                    // SignInActivity.
                    if (resp.getObj() == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(CmbPayActivity.this, SignInActivity.class);
                    // The whole parsed response travels to SignInActivity as an extra under its
                    // SIGN_IN_RESPONSE key.
                    intent.putExtra(SignInActivity.SIGN_IN_RESPONSE, resp);
                    startActivity(intent);
                }

            }
        });
    }


    /**
     * A new Gson is made on every call. Any exception during parsing becomes null, so callers
     * cannot tell a malformed body from a missing one and must null-check the result.
     */
    public <T> T parseJson(String json, Class<T> type) {
        Gson gson = new Gson();
        try {

            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void finish() {
        // Every exit in this class goes through here, including the delayed Handler ones, so no
        // exit plays a transition animation.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
