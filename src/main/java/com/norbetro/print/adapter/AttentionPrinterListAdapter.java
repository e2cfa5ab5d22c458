/*
 * Shows the printers the user follows as a list. Each row shows the school, the address, a status
 * line and, when present, the last maintenance time, and its colours depend on the printer status.
 * Tapping the unfollow button opens a confirm dialog; confirming sends an unfollow request, and a
 * successful reply removes that printer's row. Tapping a row returns the printer to the hosting
 * activity as its result and closes that activity. Each user action also sends a stats event
 * through UMStatsService.
 */
package com.norbetro.print.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.map.PrintersLocationActivity;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.map.AttentionPrinterResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiMap;
import com.norbetro.print.view.YDUnAttentionDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;

public class AttentionPrinterListAdapter extends BaseQuickAdapter<AttentionPrinterResp.DataBean, BaseViewHolder> {
    /**
     * Must be the hosting activity: showDialog casts it to AppCompatActivity and itemClick casts
     * it to BaseActivity, so any other Context fails with a ClassCastException on click.
     */
    private Context mContext;

    public AttentionPrinterListAdapter(Context context) {
        super(R.layout.item_attention_printers_list, new ArrayList<>());
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttentionPrinterResp.DataBean item) {
        helper.setText(R.id.tv_name, item.getSchoolName());
        helper.setText(R.id.tv_location, item.getPrinterAddInfo());
        // A status of 1 counts as running and any other value counts as under repair; the same
        // test picks the colours further down.
        helper.setText(R.id.tv_state, "状态:" + (item.getPrinterStatus() == 1 ? "正常运行" : "设备检修"));
        // The time line is hidden when there is no restart time, but its text is still set below
        // so a recycled row never keeps an older value.
        helper.setVisible(R.id.tv_time, !TextUtils.isEmpty(item.getPrintRestartTime()));
        // The server string is parsed with TimeUtils' default pattern and shown again as two-digit
        // year, month, day, hour and minute.
        helper.setText(R.id.tv_time, "最后维护时间:" + (TextUtils.isEmpty(item.getPrintRestartTime()) ? "" : TimeUtils.millis2String(TimeUtils.string2Millis(item.getPrintRestartTime()), new SimpleDateFormat("yy-MM-dd HH:mm", Locale.CHINA))));

        // Listeners are set again on every bind, so each click acts on the item bound to the row
        // at that moment and not on one from a recycled view.
        helper.getView(R.id.btn_un_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMStatsService.functionStats(mContext, "printer_myfollow_unfollow");
                showDialog(helper.getAdapterPosition(), item.getId());
            }
        });

        helper.getView(R.id.layout_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMStatsService.functionStats(mContext, "printer_myfollow_selectprinter");
                itemClick(item);
            }
        });

        // Status 1 shows the normal pin with black text; any other status shows the error pin and
        // turns all four text fields red, so every field is set in both branches.
        if (item.getPrinterStatus() == 1) {
            helper.setImageResource(R.id.iv_location, R.drawable.ic_map_location_normal);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.text_color_content_black));
            ((TextView) helper.getView(R.id.tv_location)).setTextColor(mContext.getResources().getColor(R.color.text_color_content_black));
            ((TextView) helper.getView(R.id.tv_state)).setTextColor(mContext.getResources().getColor(R.color.text_color_content_black));
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(mContext.getResources().getColor(R.color.text_color_content_black));
        } else {
            helper.setImageResource(R.id.iv_location, R.drawable.ic_map_location_error);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.text_color_content_red));
            ((TextView) helper.getView(R.id.tv_location)).setTextColor(mContext.getResources().getColor(R.color.text_color_content_red));
            ((TextView) helper.getView(R.id.tv_state)).setTextColor(mContext.getResources().getColor(R.color.text_color_content_red));
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(mContext.getResources().getColor(R.color.text_color_content_red));
        }
    }

    /**
     * Nothing is sent until the user presses OK; cancel only records a stats event.
     */
    private void showDialog(final int position, final int id) {
        YDUnAttentionDialog dialog = new YDUnAttentionDialog();
        dialog.setOnDialogBtnClickListener(new YDUnAttentionDialog.OnDialogBtnClickListener() {
            @Override
            public void ok() {
                UMStatsService.functionStats(mContext, "printer_myfollow_unfollow_ok");
                unAttentionPrinter(position, id);
            }

            @Override
            public void cancel() {
                UMStatsService.functionStats(mContext, "printer_myfollow_unfollow_cancel");
            }
        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), mContext);
    }

    /**
     * 取消关注打印机
     *
     * @param position 集合下标
     * @param id       打印机id
     */
    private void unAttentionPrinter(final int position, int id) {
        // The printer id is the only input to the request URL.
        String url = ApiMap.unAttentionPrinter(id);
        final int printerId = id;
        // The request is tagged with this adapter, so it can be cancelled through OkHttpUtils by
        // that tag.
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // A reply that parses to null or reports false leaves the list as it is.
                CommonResponse res = new Gson().fromJson(response, CommonResponse.class);
                if (res != null && res.isResult()) {
                    // Removes the row that holds this printer now, as earlier removals may have
                    // shifted positions since the dialog was opened.
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).getId() == printerId) {
                            remove(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 选择关注的打印机
     *
     * @param item 关注的打印机
     */
    private void itemClick(AttentionPrinterResp.DataBean item) {
        // The whole item goes into the result under "printer_info", so the caller has to read that
        // key with the same type.
        Intent intent = new Intent(mContext, PrintersLocationActivity.class);
        intent.putExtra("printer_info", item);
        ((BaseActivity) mContext).setResult(Activity.RESULT_OK, intent);
        ((BaseActivity) mContext).finish();
    }
}
