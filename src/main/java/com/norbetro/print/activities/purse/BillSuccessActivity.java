/*
 * Shows a recharge-success screen with the top back button hidden, so the centre button, which
 * finishes the activity, is the only on-screen way out.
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

public class BillSuccessActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_balance_success)
    TextView mTvBalanceSuccess;
    @BindView(R.id.btn_back_center)
    Button mBtnBackCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_success);
        ButterKnife.bind(this);
        // INVISIBLE keeps the button's space in the title bar, so the title does not shift.
        mBtnBack.setVisibility(View.INVISIBLE);
        mTvTitle.setText("充值成功");
    }

    @OnClick({R.id.btn_back_center})
    public void onViewClicked(View v) {
        // Only the centre button is bound here, so this switch has a single case.
        switch (v.getId()) {
            case R.id.btn_back_center:
                finish();
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}
