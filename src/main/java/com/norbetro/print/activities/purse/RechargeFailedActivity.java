/*
 * Shows a recharge-failure screen with the top back button hidden. The top-right text opens the
 * wallet details screen without closing this one. The centre button finishes this screen.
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

public class RechargeFailedActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_operation)
    TextView mTvOperation;
    @BindView(R.id.btn_back_center)
    Button mBtnBackCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechage_failed);
        ButterKnife.bind(this);
        // INVISIBLE rather than GONE keeps the title bar layout unchanged while removing the back
        // action.
        mBtnBack.setVisibility(View.INVISIBLE);
        mTvTitle.setText("充值失败");
        mTvOperation.setText("钱包明细");
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.tv_operation, R.id.btn_back_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_operation:
                // This screen stays in the back stack, so leaving the details screen returns here.
                startActivity(new Intent(this, WalletDetailsActivity.class));
                break;
            case R.id.btn_back_center:
                finish();
                break;
        }
    }
}
