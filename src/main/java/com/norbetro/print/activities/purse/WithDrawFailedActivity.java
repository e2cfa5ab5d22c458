/*
 * Shows why a withdrawal failed. On creation it fetches the record named by the TRANSACTION_NUM
 * extra and fills a reason line and a detail line from the reply. The request runs under a
 * progress indicator, and both callbacks hide it before doing anything else.
 */
package com.norbetro.print.activities.purse;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.purse.WithDrawFailedResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiPurse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WithDrawFailedActivity extends BaseActivity {
  /**
   * Intent extra key under which callers pass the id of the withdrawal record to load.
   */
  public static final String TRANSACTION_NUM = "balance_id";

  @BindView(R.id.btn_back)
  ImageView mBtnBack;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_reason)
  TextView mTvReason;
  @BindView(R.id.tv_content)
  TextView mTvContent;

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_with_draw_failed);
    ButterKnife.bind(this);
    mTvTitle.setText("余额明细");

    // Loading starts only after ButterKnife.bind, because the callbacks write into the bound
    // TextViews.
    loadWithDrawInfo();
    UMStatsService.functionStats(this, "mywallet_withdrawFailed");
  }

  @OnClick(R.id.btn_back)
  public void onViewClicked() {
    finish();
  }

  private void loadWithDrawInfo() {
    showProgress();
    String url = ApiPurse.getWithDrawInfo(getIntent().getStringExtra(TRANSACTION_NUM));
    OkHttpUtils
        .get()
        .tag(this)
        .url(url)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            hideProgress();
            showMsg(e.toString());
          }

          @Override
          public void onResponse(String response, int id) {
            hideProgress();
            WithDrawFailedResp resp = parseJson(response, WithDrawFailedResp.class);

            if (resp != null) {
              if (resp.isResult()) {
                // A remarkStatus of 1 selects the account-mismatch text; every other value selects
                // the credit-card text.
                mTvReason.setText(
                    resp.getData().getRemarkStatus() == 1 ? "账户信息与实际填写不符" : "信用卡不能用于提现");
                // The free-text remark from the server goes under the fixed reason line.
                mTvContent.setText(resp.getData().getRemark());
              } else {
                // A parsed reply whose result is false shows the server's msg, and both TextViews
                // keep their layout text.
                showMsg(resp.getMsg());
              }
            } else {
              showMsg(getString(R.string.server_error));
            }

          }
        });
  }

}
