/*
 * Shows the user's full push history and returns a chosen phone number to the screen that opened
 * it. The list is filled in onCreate with every record the server returns. A tap sends that row's
 * phone back as the "phone" extra with RESULT_OK and closes the screen; a long press asks for
 * confirmation before deleting the record on the server. The adapter and both request callbacks
 * share one list object, which is cleared and refilled in place so the adapter always sees the
 * same instance.
 */
package com.norbetro.print.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.PushFile;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;

import java.util.ArrayList;
import java.util.List;

public class PushHistoryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_push_history)
    YDVerticalRecycleView rvPushHistory;

    List<PushFile> pushFiles;
    private BaseQuickAdapter<PushFile, BaseViewHolder> mAdapter;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_history);
        ButterKnife.bind(this);
        tvTitle.setText("推送记录");

        // The list is created before the adapter so both hold this one instance; assigning a new
        // list later would leave the adapter showing the old one.
        pushFiles = new ArrayList<>();

        mAdapter = new BaseQuickAdapter<PushFile, BaseViewHolder>(R.layout.item_push_files_history, pushFiles) {
            @Override
            protected void convert(BaseViewHolder helper, PushFile item) {
                helper.setText(R.id.tvFileName,item.getFileName());
                helper.setText(R.id.tvPhone, item.getUserPhone());
                helper.setText(R.id.tvTime, Tools.convertTimeToStr(item.getCreateTime()));
            }
        };
        rvPushHistory.setAdapter(mAdapter);
        rvPushHistory.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // position indexes pushFiles directly, which matches the shown rows because the
                // adapter holds the same list.
                intent.putExtra("phone",pushFiles.get(position).getUserPhone());
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The record is deleted only when the user taps ok; closing the dialog any other
                // way leaves it in place.
                new YDConfirmDialog().message("是否删除？")
                        .show(getSupportFragmentManager())
                        .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                            @Override
                            public void ok() {
                                deletePushRecord(position);
                            }
                        });
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        loadPushFiles();

    }

    @Override
    protected void handleIntent(Intent i) {

    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    private void loadPushFiles() {
        showProgress();
        // Integer.MAX_VALUE as the second argument asks for the whole history in one request,
        // where PushActivity passes 3.
        String url = Urls.getPushFilesUrl(0, Integer.MAX_VALUE);
        getRequest(url, this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                hideProgress();
                JavaResponse resp = parseJson(response, JavaResponse.class);
                // On a parse failure or a false result the rows already shown are left untouched.
                if (resp != null && resp.getResult()) {
                    pushFiles.clear();

                    for (JsonElement json : resp.getList()) {
                        PushFile file = new Gson().fromJson(json, PushFile.class);
                        pushFiles.add(file);
                    }

                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void deletePushRecord(int position) {
        // The callback removes the record captured here, so each delete call removes its own row.
        mPosition = position;
        final PushFile record = pushFiles.get(position);
        // The server-side delete is keyed by the record's file id.
        String url = Urls.deletePushRecord(record.getFileId());
        getRequest(url, this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {

                // The row is removed from the list only when the response reports a true result.
                JavaResponse resp = parseJson(response, JavaResponse.class);
                if (resp != null && resp.getResult()) {
                    pushFiles.remove(record);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
