/*
 * Lets the user choose one of their uploaded files and set it as their resume. onCreate builds the
 * adapter with a footer, and loadFiles then fills it from the file-list endpoint. Checking an item
 * stores it in mFile, and the set button sends mFile's id and URL to the upload endpoint and shows
 * the server's reply. The "no resume" hint is hidden when a loaded file has isDefault equal to 1,
 * or when the user checks any item.
 */
package com.norbetro.print.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.ResumeUploadFileAdapter;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.resume.FileListResp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiResume;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ResumeUploadActivity extends BaseActivity {

  @BindView(R.id.btn_back)
  ImageView btnBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.rv_file)
  YDVerticalRecycleView rvFile;
  @BindView(R.id.btn_back_2_resume)
  Button btnBack2Resume;
  @BindView(R.id.btn_set_2_resume)
  Button btnSet2Resume;
  @BindView(R.id.tv_no_resume)
  TextView tvNoResume;


  private ResumeUploadFileAdapter mAdapter;
  /**
   * The last checked file; it stays null until the user checks an item, and set2Resume refuses to
   * run without it.
   */
  private FileListResp.DataBean mFile;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_resume_upload);
    ButterKnife.bind(this);

    tvTitle.setText("编辑简历");
    mAdapter = new ResumeUploadFileAdapter();
    mAdapter.setOnItemCheckedListener(new ResumeUploadFileAdapter.OnItemCheckedListener() {
      @Override
      public void onItemChecked(int position) {
        // The hint is hidden before the range check, so even an out-of-range position hides it.
        tvNoResume.setVisibility(View.GONE);
        // The bounds test keeps an out-of-range or stale position from throwing in get(); in that
        // case the previous mFile is kept.
        if (position >= 0 && position < mAdapter.getData().size()) {
          mFile = mAdapter.getData().get(position);
        }
      }
    });
    View foot = LayoutInflater.from(this).inflate(R.layout.foot_resume_upload, null);
    mAdapter.addFooterView(foot);
    rvFile.setAdapter(mAdapter);
    loadFiles();
  }

  @Override
  protected void handleIntent(Intent intent) {
  }

  @OnClick({R.id.btn_back, R.id.btn_back_2_resume, R.id.btn_set_2_resume})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_back_2_resume:
        finish();
        break;
      case R.id.btn_set_2_resume:
        set2Resume();
        break;
    }
  }

  private void loadFiles() {
    showProgress();
    String url = ApiResume.getFileList();
    OkHttpUtils
        .get()
        .tag(this)
        .url(url)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int i) {
            hideProgress();
            showMsg("加载失败了，重试一下吧");
          }

          @Override
          public void onResponse(String s, int i) {
            hideProgress();
            FileListResp resp = parseJson(s, FileListResp.class);
            if (resp != null && resp.isResult() && resp.getData() != null) {
              mAdapter.setNewData(resp.getData());
              for (FileListResp.DataBean file : resp.getData()) {
                // Any entry with isDefault equal to 1 hides the hint; if no entry matches, its
                // visibility is left as it was.
                if (file.getIsDefault() == 1) {
                  tvNoResume.setVisibility(View.GONE);
                }
              }
            } else {
              // Shows the server's message when there is one; a null parse or a missing message
              // falls back to the fixed retry text.
              showMsg(resp != null && resp.getMsg() != null ? resp.getMsg() : "加载失败了，重试一下吧");
            }
          }
        });
  }

  private void set2Resume() {
    // Guards against pressing set before any item has been checked.
    if (mFile == null) {
      showMsg("请重新选择文件");
      return;
    }
    showProgress();
    String url = ApiResume.uploadResume(mFile.getFileId(), mFile.getFileUrl());
    OkHttpUtils
        .get()
        .tag(this)
        .url(url)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int i) {
            // A failed request only removes the progress indicator; no message is shown.
            hideProgress();
          }

          @Override
          public void onResponse(String s, int i) {
            hideProgress();
            CommonResponse response = parseJson(s, CommonResponse.class);
            // Both branches show the server's message when it exists. The fixed upload-failure
            // text appears only when the response could not be parsed or carried no message.
            if (response != null && response.isResult() && response.getMsg() != null) {
              showMsg(response.getMsg());
            } else {
              showMsg(response != null && response.getMsg() != null ? response.getMsg() : "上传失败啦，再试一次吧");
            }
          }
        });

  }
}
