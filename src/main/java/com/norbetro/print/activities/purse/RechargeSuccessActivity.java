/*
 * Shows a recharge-success screen with the top back button hidden. The top-right text opens the
 * wallet details screen, and the centre button finishes this screen. RechargeActivity opens it and
 * finishes itself when Alipay returns status 9000.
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
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.wallet.WalletDetailsActivity;

/**
 * 充值成功
 */
public class RechargeSuccessActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_back_center)
    Button mBtnBackCenter;
    @BindView(R.id.tv_operation)
    TextView mTvOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharged_success);
        ButterKnife.bind(this);

        // INVISIBLE keeps the back button's space, so the title and the right-hand text stay in
        // place.
        mBtnBack.setVisibility(View.INVISIBLE);
        mTvTitle.setText("充值成功");
        mTvOperation.setText("钱包明细");
    }

    @OnClick({R.id.tv_operation, R.id.btn_back_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_operation:
                // This screen is not finished here, so closing the details screen comes back to
                // it.
                startActivity(new Intent(RechargeSuccessActivity.this, WalletDetailsActivity.class));
                break;
            case R.id.btn_back_center:
                finish();
                break;

        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}
