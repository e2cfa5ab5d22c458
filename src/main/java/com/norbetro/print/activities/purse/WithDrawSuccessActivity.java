/*
 * Confirms a submitted withdrawal request. Its top-left back arrow is hidden, so the screen is
 * left through the centre button or opens balance details through the operation link.
 */
package com.norbetro.print.activities.purse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.empolyment.EmPostBean;
import com.norbetro.print.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class WithDrawSuccessActivity extends BaseActivity {

  @BindView(R.id.btn_back)
  ImageView mBtnBack;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_operation)
  TextView mTvOperation;
  @BindView(R.id.btn_back_center)
  Button mBtnBackCenter;

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_with_draw_success);
    ButterKnife.bind(this);
    // Hidden, so the bound btn_back view has no visible click target on this screen.
    mBtnBack.setVisibility(View.INVISIBLE);
    mTvTitle.setText("提现申请成功");
    mTvOperation.setText("余额明细");

  }

  @OnClick({R.id.btn_back_center, R.id.tv_operation})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back_center:
        // Posts EmPostBean(true) on the default EventBus before finishing, so any registered
        // subscriber is told as this screen closes.
        EventBus.getDefault().post(new EmPostBean(true));
        finish();
        break;
      case R.id.tv_operation:
        Intent intent = new Intent(this, BalanceDetailsActivity.class);
        // This screen is not finished here, so Back from the details returns to it.
        startActivity(intent);
        break;
    }
  }

}
