/*
 * Receives WeChat SDK callbacks and routes the user to a screen based on the result. An IWXAPI is
 * created in onCreate, and each incoming intent, first or later, is passed to handleIntent, which
 * calls back onResp. Mini-program launch responses go to PartyPayUtil, and then the activity
 * closes. Payment responses branch on errCode and on the static isFromReCharge and fromType, which
 * this class reads but never resets. Every handled result opens the matching screen and finishes.
 */
package com.norbetro.print.activities.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.citic.openbank.util.PartyPayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.purse.RechargeFailedActivity;
import com.norbetro.print.activities.purse.RechargeSuccessActivity;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.doclib.MyDocumentOrderActivity;
import com.norbetro.print.ui.vidoe.MyVideoActivity;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Static so the screen that starts a payment can set them before WeChat calls back. They
     * outlive each instance and keep their last values until changed.
     */
    public static boolean isFromReCharge = false;
    /**
     * Checked only on the recharge path: 6 and 7 pick the order screens named in the comments
     * below, and any other value goes to RechargeSuccessActivity.
     */
    public static int fromType = 0;
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback when WeChat reuses this
        // instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The two type checks are separate ifs; a response has one type, so at most one branch
        // runs.
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){ //小程序回调
            WXLaunchMiniProgram.Resp miniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            PartyPayUtil.getInstance().onOpenMiniResp(miniProgramResp, this);
            finish();
        }
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    showMsg(getString(R.string.pay_success));
                    // SIGN_IN_SUCCESS is posted on every successful payment, before the
                    // destination screen is chosen.
                    EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.SIGN_IN_SUCCESS));
                    // When the payment is not a recharge, MainActivity opens with CLEAR_TOP and
                    // the extras currentIndex 1 and paymentType 2.
                    if (!isFromReCharge) {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("currentIndex", 1);
                        intent.putExtra("paymentType", 2);
                        startActivity(intent);
                        finish();
                    } else {
                        if(fromType == 6){  //打印店文档打印
                            Intent intent = new Intent();
                            intent.setClass(this, MyDocumentOrderActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }else if(fromType == 7){  //打印店视频打印
                            Intent intent = new Intent();
                            intent.setClass(this, MyVideoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(this, RechargeSuccessActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                // A cancel only shows a message and closes; isFromReCharge and fromType are not
                // used.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showMsg("取消支付");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    showMsg("支付失败");
                    // The failure screen is opened only for recharges; either way the activity
                    // finishes.
                    if (isFromReCharge) {
                        Intent intent = new Intent(this, RechargeFailedActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    finish();
                    break;
                // Any other error code does nothing, so the activity stays open showing the
                // pay_result layout.
                default:
                    break;
            }
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}
