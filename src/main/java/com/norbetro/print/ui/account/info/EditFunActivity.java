/*
 * Lets the user choose which notes of one note type are active and add new ones, sending each
 * change to the server. handleIntent stores the FunResponse.DataBean from the FUNS_INFO extra and
 * its note list. init then binds that list to a checkable RecyclerView whose taps write noteStart
 * 1 or 0 back into the same list objects. The done button sends the ids marked 1 through selectFun
 * and closes on the response, while the add button sends the typed text through addFun and appends
 * the returned note, already selected, to the list.
 */
package com.norbetro.print.ui.account.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.FunResponse;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 编辑个性签名
 */

public class EditFunActivity extends BaseActivity {

    public final static String FUNS_INFO = "funs_info";
    public final static int EDIT_FUN_REQUEST_CODE = 10001;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;

    @BindView(R.id.rv_fun_list)
    YDVerticalRecycleView rvFunList;
    @BindView(R.id.tv_add_fun_toast)
    TextView tvAddFunToast;
    @BindView(R.id.ed_fun)
    EditText edFun;
    @BindView(R.id.img_add)
    ImageView imgAdd;


    private FunResponse.DataBean mFunInfo;

    /**
     * Shared by the adapter, selectFun and addFun; an entry whose noteStart is 1 counts as
     * selected.
     */
    private List<FunResponse.DataBean.NoteListBean> mFuns;

    private BaseQuickAdapter<FunResponse.DataBean.NoteListBean, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_fun);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Without the intent data the method returns early, so no title is set and no listeners or
        // adapter are attached.
        if (mFunInfo == null) return;
        tvTitle.setText(mFunInfo.getName());
        tvOperation.setText("完成");
        // The add icon starts disabled; the text watcher enables it only while the field holds at
        // least one character.
        imgAdd.setEnabled(false);
        edFun.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint text below the field is hidden while the field has focus and shown
                // again once focus leaves.
                tvAddFunToast.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            }
        });
        edFun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                imgAdd.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The adapter is handed mFuns itself, so toggles made in convert change the same objects
        // that selectFun reads later.
        mAdapter = new BaseQuickAdapter<FunResponse.DataBean.NoteListBean, BaseViewHolder>(R.layout.item_check_fun_list, mFuns) {
            @Override
            protected void convert(final BaseViewHolder holder, FunResponse.DataBean.NoteListBean item) {
                // 只有标记为 1 的条目显示为选中状态
                holder.setText(R.id.tv_fun_name, item.getContent());
                final CheckedTextView ctvFunName = holder.getView(R.id.tv_fun_name);
                ctvFunName.setChecked(item.getNoteStart() == 1);
                ctvFunName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so the entry that currently sits
                        // under the row is the one updated.
                        ctvFunName.toggle();
                        if (ctvFunName.isChecked()) {
                            mFuns.get(holder.getAdapterPosition()).setNoteStart(1);
                        } else {
                            mFuns.get(holder.getAdapterPosition()).setNoteStart(0);
                        }
                    }
                });
            }
        };
        rvFunList.setAdapter(mAdapter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        FunResponse.DataBean funInfo = (FunResponse.DataBean) intent.getSerializableExtra(FUNS_INFO);
        mFunInfo = funInfo;
        if (funInfo == null) {
            return;
        }
        mFuns = mFunInfo.getNoteList();
    }

    @OnClick({R.id.btn_back, R.id.tv_operation, R.id.img_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_operation:
                selectFun();
                break;
            case R.id.img_add:
                addFun();
                break;
            default:
                break;
        }
    }

    /**
     * 选择签名
     */
    private void selectFun() {
        //获取选中的选项和id
        StringBuilder selectedIds = new StringBuilder();
        // For example, notes 3 and 7 with noteStart 1 build "3,7,", and the trailing comma is cut
        // to give "3,7"; with nothing selected the string stays empty.
        for (FunResponse.DataBean.NoteListBean fun : mFuns) {
            if (fun.getNoteStart() == 1) {
                selectedIds.append(fun.getNoteId()).append(",");
            }
        }
        String selectedIdsStr = "";
        if (selectedIds.lastIndexOf(",") != -1) {
            selectedIdsStr = selectedIds.substring(0, selectedIds.length() - 1);
        }
        String selectFunUrl = Urls.selectFun(mFunInfo.getNoteTypeId(), selectedIdsStr);
        // The screen closes on any server response without checking its result; on a network error
        // it stays open with no message.
        OkHttpUtils.get().tag(this).url(selectFunUrl).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                CommonResponse commonResponse = gson.fromJson(response, CommonResponse.class);
                finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

    }


    /**
     * 添加签名
     */
    private void addFun() {
        String funContent = edFun.getText().toString();
        // The text is sent as typed, without trimming.
        String addFunUrl = Urls.addFun(mFunInfo.getNoteTypeId(), funContent);
        OkHttpUtils.get().tag(this).url(addFunUrl).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                CommonResponse commonResponse = gson.fromJson(response, CommonResponse.class);
                // On failure only a toast is shown, and the typed text stays in the field so the
                // user can retry.
                if (commonResponse.isResult()) {
                    Tools.makeToast(EditFunActivity.this, "添加成功");
                    FunResponse.DataBean.NoteListBean fun = new FunResponse.DataBean.NoteListBean();
                    // The content is read again from the field when the response arrives, not from
                    // funContent.
                    fun.setContent(edFun.getText().toString());
                    // The response data is parsed as the new note id; a value that is not an
                    // integer makes Integer.parseInt throw NumberFormatException.
                    fun.setNoteId(Integer.parseInt(commonResponse.getData()));
                    // New notes start selected, so the next tap on the done button includes them.
                    fun.setNoteStart(1);
                    mFuns.add(fun);
                    // The same list instance is passed back to setNewData so the RecyclerView
                    // redraws with the added entry.
                    mAdapter.setNewData(mFuns);
                    // Clearing the field also disables the add icon again through the text
                    // watcher.
                    edFun.setText("");
                } else {
                    Tools.makeToast(EditFunActivity.this, "添加失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
