/*
 * Static helpers that build and show the app's dialogs; every method shows its dialog at once and
 * returns nothing. Most dialogs end by starting another activity, opening a web page through
 * openWebPage, or reporting the choice to a callback. Two flows also call the server: the
 * phone-bill one creates an order and hands the reply to CmbpayOperator, and the add-paper one
 * stores the count in PrinterDataBean before posting a maintenance record. Callers pass a Context
 * that can show dialogs and start activities, since all of them use it for both.
 */
package com.norbetro.print.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.PrinterDataBean;
import com.norbetro.print.bean.admin.MaintainParams;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.cmbpay.CmbPayActivity;
import com.norbetro.print.cmbpay.CmbpayOperator;
import com.norbetro.print.ui.account.realname.RealNameActivity;
import com.norbetro.print.ui.home.HomeFragment;
import com.norbetro.print.ui.print.PlateDialog;
import com.norbetro.print.ui.wallet.TelBillActivity;
import com.norbetro.print.ui.wallet.WalletCmbActivity;
import com.norbetro.print.ui.wallet.WalletCmbFromSignActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.api.ApiAdmin;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.utils.api.ApiPurse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * The app's small dialogs: notices, pickers and the prompts that lead on to another screen.
 */
public final class YDDialogFactory {

    /** Download page of the CMB app, opened when the app is not installed. */
    private static final String CMB_APP_DOWNLOAD_URL = "https://srvly01.cs.cmbchina.com/rlySrv?code=7y&cr=HjFFAmjuRFAeE01858005&rm=422547";
    /** Most pages one add-paper record may carry, as on the old add-paper screen. */
    private static final int MAX_PAPER_ADD = 250;
    /** Years offered for the start of work, counting back from this year. */
    private static final int WORK_YEARS = 50;

    /**
     * Not instantiable; all entry points are static.
     */
    private YDDialogFactory() {
    }

    /**
     * Reports the page range chosen in showPrintRangeDialog.
     */
    public interface OnPrintRangeSelectedListener {
        /**
         * start is never greater than end, and neither is below 1.
         */
        void onRangeSelected(int start, int end);
    }

    /**
     * A message with one OK button; the listener, if any, runs when it is pressed.
     */
    public static void showMsgDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        // A null listener still shows the button, which then only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", listener)
                .show();
    }

    /**
     * Printing needs real-name verification; "去认证" opens RealNameActivity.
     */
    public static void showRealNameAuthDialog(final Context context) {
        // Only offers the way to verification; nothing is checked or stored here.
        new AlertDialog.Builder(context)
                .setTitle("实名认证")
                .setMessage("打印文件前需要先完成实名认证")
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, RealNameActivity.class));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Asks for consent to the user agreement and the privacy policy (the pages LoginActivity's
     * agreement links open). "同意" records it on the server (Urls.updateUserAuth) and in the app's
     * config (userAuth 1); "不同意" only closes the dialog.
     */
    public static void showUserAuthDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("用户协议和隐私政策")
                .setMessage("请您阅读并同意《用户协议》和《隐私政策》，我们将依据其中的约定收集、使用和保护您的个人信息。")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is sent with no callback, and the local flag is set right
                        // after, without waiting for the server's answer; a current user must
                        // exist or getUserId cannot be read.
                        OkHttpUtils.get().url(Urls.updateUserAuth(YDApplication.getCurrentUser().getUserId())).build().execute(null);
                        YDApplication.getInstance().getAppConfig().setUserAuth(1);
                    }
                })
                .setNegativeButton("不同意", null)
                .show();
    }

    /**
     * Confirms that a download link was copied; msg says where to paste it.
     */
    public static void copyFileUrlSuccess(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setTitle("复制成功")
                .setMessage(msg)
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * How to take part in the CMB offer. flag as in HomeFragment.gotoRecharge: 1 opens free
     * printing (WalletCmbActivity), 2 the phone-bill recharge (TelBillActivity).
     */
    public static void cmbFreeOperate(final Context context, final int flag) {
        // Only flag 2 picks the recharge text and screen; any other value, 1 included, gets the
        // free-printing ones.
        String msg = flag == 2
                ? "1. 选择充值面额并填写手机号；\n2. 使用招商银行一网通支付完成充值。"
                : "1. 点击“立即开通”，使用招商银行一网通完成支付报名；\n2. 报名成功后，打印时即可享受免费打印。";
        new AlertDialog.Builder(context)
                .setTitle("操作说明")
                .setMessage(msg)
                .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context,
                                flag == 2 ? TelBillActivity.class : WalletCmbActivity.class));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The free-printing offer from the home page: sign up (WalletCmbActivity) or read the guide.
     */
    public static void freePrintHomeDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("免费打印")
                .setMessage("绑定招商银行一网通，报名后即可享受免费打印")
                .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, WalletCmbActivity.class));
                    }
                })
                .setNeutralButton("免费打印攻略", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The guide address comes from ApiCommon.getFreePrinterMethod and is shown
                        // in WebviewActivity.
                        openWebPage(context, "免费打印攻略", ApiCommon.getFreePrinterMethod());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * First step of the free-printing offer from the sign-in page: sign up in
     * WalletCmbFromSignActivity.
     */
    public static void freePrintStepOne(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("免费打印")
                .setMessage("第一步：使用招商银行一网通报名免费打印，报名成功后签到即可获得免费打印")
                .setPositiveButton("去报名", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, WalletCmbFromSignActivity.class));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Tells the user how much printing has cost so far and offers free printing.
     */
    public static void printCost(final Context context, BigDecimal cost) {
        new AlertDialog.Builder(context)
                .setTitle("免费打印")
                .setMessage("您已累计打印消费" + cost.toPlainString() + "元，开通招行免费打印，打印不再花钱")
                .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, WalletCmbActivity.class));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Phone-bill recharge of money yuan for phone when the CMB app is missing: pay on CMB's web
     * page, or download the app.
     */
    public static void printCostHome(final Context context, final String phone, final String userId, final String money) {
        // phone and money appear in the message as given, without any formatting.
        new AlertDialog.Builder(context)
                .setTitle("话费充值")
                .setMessage("未检测到招商银行APP，是否使用网页支付" + money + "元为" + phone + "充值话费？")
                .setPositiveButton("网页支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after the user picks web payment; the order is created on the
                        // server first.
                        createBillOrderAndPayOnWeb(context, phone, userId, money);
                    }
                })
                .setNegativeButton("下载招行APP", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openWebPage(context, "下载招商银行APP", CMB_APP_DOWNLOAD_URL);
                    }
                })
                .show();
    }

    /**
     * Creates the phone-bill order (paid with CMB, type 1) and opens CMB's web payment for it.
     */
    private static void createBillOrderAndPayOnWeb(final Context context, String phone, String userId, String money) {
        String url = ApiPurse.billCreateOrder(userId, phone, 1, money);
        // Both a network error and any unreadable reply end in the same short failure toast.
        OkHttpUtils.get().tag(context).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "订单失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must carry a boolean result; when it is false the server's msg is
                    // shown and no payment starts. A missing key throws and is caught below.
                    if (!jsonObject.getBoolean("result")) {
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // data arrives as a JSON string inside the reply, so it is read as text and
                    // parsed again.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    // The server's orderid is prefixed before it is passed on; orderid and
                    // paymoney must both be present.
                    String orderId = "hf_" + data.getString("orderid");
                    String payMoney = data.getString("paymoney");
                    // CmbPayActivity reads this marker when the bank returns.
                    CmbPayActivity.fromCmbSign = 5;
                    // The fourth argument is the current time in milliseconds as text; payForH5
                    // then opens the web payment.
                    new CmbpayOperator(context, payMoney, orderId, String.valueOf(System.currentTimeMillis())).payForH5();
                } catch (Exception e) {
                    Toast.makeText(context, "订单失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The user has no library school yet; "去设置" lets the home page pick one.
     */
    public static void setSchoolHomeDialog(final HomeFragment fragment) {
        // The dialog is built on the fragment's activity, so the fragment must be attached when
        // this is called.
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("设置学校")
                .setMessage("您还没有设置学校，设置后可查看本校的文档")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.startSetSchool();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Announces the print-score activity; "查看" opens its page.
     */
    public static void showScoreActivityDialog(final Context context, final String url, final String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage("打印积分活动进行中，快来看看你的奖励吧")
                .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same title heads the web page.
                        openWebPage(context, title, url);
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }

    /**
     * Year of entering school, from R.array.enrollment_array; current is pre-selected.
     */
    public static void showInSchoolYearDialog(Context context, String current, MaterialDialog.ListCallbackSingleChoice callback) {
        // The rows come from resources, so current must match one of those strings exactly to be
        // pre-selected.
        showSingleChoice(context, "选择入学年份", context.getResources().getStringArray(R.array.enrollment_array), current, callback);
    }

    /**
     * Year of starting work, from this year back WORK_YEARS years; current is pre-selected.
     */
    public static void showInWorkYearDialog(Context context, String current, MaterialDialog.ListCallbackSingleChoice callback) {
        // For a current year Y the rows run Y, Y-1, ..., Y-49, newest first, so current only
        // matches a year in that span.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[WORK_YEARS];
        for (int i = 0; i < WORK_YEARS; i++) {
            years[i] = String.valueOf(thisYear - i);
        }
        showSingleChoice(context, "选择入职年份", years, current, callback);
    }

    /**
     * Row 0 is female and row 1 male, the sex codes the callers store.
     */
    public static void showSexDialog(Context context, String current, MaterialDialog.ListCallbackSingleChoice callback) {
        showSingleChoice(context, "选择性别", new String[]{"女", "男"}, current, callback);
    }

    /**
     * Rows in the order of R.array.zodiac_array, so the row index is the zodiac id.
     */
    public static void showZodiacDialog(Context context, String current, MaterialDialog.ListCallbackSingleChoice callback) {
        // Because the row index is the id, reordering the resource array changes what callers
        // store.
        showSingleChoice(context, "选择星座", context.getResources().getStringArray(R.array.zodiac_array), current, callback);
    }

    /**
     * Rows in the order of R.array.education_array, so the row index is the education id.
     */
    public static void showDegreeDialog(Context context, String current, MaterialDialog.ListCallbackSingleChoice callback) {
        showSingleChoice(context, "选择学历", context.getResources().getStringArray(R.array.education_array), current, callback);
    }

    /**
     * A single-choice list; picking a row reports it and closes the list when the callback
     * accepts it.
     */
    private static void showSingleChoice(Context context, String title, String[] items, String current,
                                         MaterialDialog.ListCallbackSingleChoice callback) {
        // indexOf compares text, so current must equal a row exactly; null or an unknown value
        // gives -1, which is passed on as the selected index.
        List<String> list = Arrays.asList(items);
        new MaterialDialog.Builder(context)
                .title(title)
                .items(items)
                .itemsCallbackSingleChoice(list.indexOf(current), callback)
                .show();
    }

    /**
     * The n-up choice of the print settings, in PlateDialog.
     */
    public static void showPlateDialog(Context context, int plateType, int currentPlate, PlateDialog.OnPlateSelectedListener listener) {
        // plateType and currentPlate are handed to PlateDialog.showByPlateType unchanged.
        new PlateDialog(context).showByPlateType(plateType, currentPlate, listener);
    }

    /**
     * Picks the first and last page to print, each from 1 to maxPage, starting at start..end. The
     * range is reported in order even when the two were picked the other way round.
     */
    public static void showPrintRangeDialog(Context context, int start, int end, int maxPage,
                                            final OnPrintRangeSelectedListener listener) {
        // Each picker clamps its start value into 1..maxPage, so an out-of-range start or end is
        // corrected before the dialog shows.
        final NumberPicker startPicker = createPagePicker(context, maxPage, start);
        final NumberPicker endPicker = createPagePicker(context, maxPage, end);
        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 splits the row evenly between the two pickers.
        pickers.addView(startPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(endPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(context)
                .setTitle("选择打印范围")
                .setView(pickers)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int from = startPicker.getValue();
                        int to = endPicker.getValue();
                        // Ordering here is what keeps the range valid: picking 8 then 3 reports 3
                        // to 8.
                        listener.onRangeSelected(Math.min(from, to), Math.max(from, to));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static NumberPicker createPagePicker(Context context, int maxPage, int value) {
        NumberPicker picker = new NumberPicker(context);
        // Min and max are set before setValue because NumberPicker clamps a value to its current
        // range; setting the value first would clamp it against the old bounds.
        picker.setMinValue(1);
        // A maxPage of 0 or less still gives a 1..1 range, so the picker never gets a maximum
        // below its minimum.
        picker.setMaxValue(Math.max(1, maxPage));
        picker.setWrapSelectorWheel(false);
        // With maxPage 10, a value of 15 becomes 10 and 0 becomes 1; with maxPage 0, every value
        // becomes 1.
        picker.setValue(Math.max(1, Math.min(value, maxPage)));
        return picker;
    }

    /**
     * A maintainer records paper added to a printer. The count starts at the last amount used on
     * this printer (PrinterDataBean), is kept there again, and is sent as an add-paper maintenance
     * record (ApiAdmin.addRecord, type1).
     */
    public static void addPaperDialog(final Context context, final int faultId, final int printerId,
                                      Integer paperAdd, int pageCount) {
        final EditText edCount = new EditText(context);
        edCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        // paperAdd prefills the field, and the cursor is moved to the end so typing continues
        // after it.
        edCount.setText(String.valueOf(paperAdd));
        edCount.setSelection(edCount.getText().length());
        FrameLayout frame = new FrameLayout(context);
        // 20 dp turned into pixels with rounding, e.g. 60 px at density 3.
        int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, 0, padding, 0);
        frame.addView(edCount);

        // The title shows the printer id and the message the current page count, both for display
        // only.
        new AlertDialog.Builder(context)
                .setTitle("添纸（终端" + printerId + "）")
                .setMessage("当前纸张计数：" + pageCount + "张，请输入添纸张数")
                .setView(frame)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = edCount.getText().toString();
                        // Empty input stores and sends nothing; the dialog still closes, as any
                        // button of a plain AlertDialog does.
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(context, "请输入添纸张数", Toast.LENGTH_LONG).show();
                            return;
                        }
                        int count;
                        try {
                            // A value too large for an int fails to parse; mapping it to MAX_VALUE
                            // sends it to the over-limit message instead of throwing.
                            count = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            count = Integer.MAX_VALUE;
                        }
                        // Above 250 and exactly 0 are refused with a message, so 300 is refused
                        // and 250 accepted.
                        if (count > MAX_PAPER_ADD) {
                            Toast.makeText(context, "添纸张数最多为" + MAX_PAPER_ADD + "张", Toast.LENGTH_LONG).show();
                        } else if (count == 0) {
                            Toast.makeText(context, "添纸张数不能为0", Toast.LENGTH_LONG).show();
                        } else {
                            // Saved locally before the request is sent, so the value stays even if
                            // the post fails.
                            new PrinterDataBean(context, printerId).setPaperadd(printerId, count);
                            commitAddPaper(context, faultId, printerId, count);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void commitAddPaper(final Context context, int faultId, int printerId, int count) {
        MaintainParams params = new MaintainParams();
        params.setType1(1);
        params.setPaperCount(count);
        // An empty string rather than null, since Gson leaves null fields out of the JSON by
        // default.
        params.setOtherContent("");
        // The record goes out as a form post of the fault id, the params as JSON and the printer
        // id; the field names are the server's and must stay as written.
        OkHttpUtils.post()
                .tag(context)
                .url(ApiAdmin.addRecord())
                .addParams("faulitid", String.valueOf(faultId))
                .addParams("json", new Gson().toJson(params))
                .addParams("printerid", String.valueOf(printerId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a network error lands here; server refusals arrive in onResponse.
                        Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CommonResponse commonResponse = null;
                        // A reply that does not parse leaves commonResponse null, which is
                        // reported as a failure like a false result.
                        try {
                            commonResponse = new Gson().fromJson(response, CommonResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean ok = commonResponse != null && commonResponse.isResult();
                        // Success needs both a parsed reply and a true result.
                        Toast.makeText(context, ok ? "添纸成功" : "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static void openWebPage(Context context, String title, String url) {
        // Title and address travel as extras under WebviewActivity's key constants.
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(WebviewActivity.ACTION_TITLE, title);
        intent.putExtra(WebviewActivity.ACTION_URL, url);
        context.startActivity(intent);
    }
}
