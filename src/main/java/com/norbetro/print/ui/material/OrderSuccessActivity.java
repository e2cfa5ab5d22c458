/*
 * Sets the confirmation texts in code and offers two exits: finishing back to the previous screen,
 * or opening the order list.
 */
package com.norbetro.print.ui.material;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseActivity;

/**
 * Shown once a consumables order is placed: go to my orders, or back to the goods.
 */
public class OrderSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_order_list)
    Button btnOrderList;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        ButterKnife.bind(this);
        // The texts are set in code at creation, so they replace whatever the layout holds.
        tvTitle.setText("下单成功");
        tvTip.setText("订单已提交，请等待配送");
        btnOrderList.setText("查看订单");
        btnContinue.setText("继续选购");
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @OnClick({R.id.btn_back, R.id.btn_order_list, R.id.btn_continue})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            // Back and continue behave the same: finishing returns to whatever screen launched
            // this one.
            case R.id.btn_continue:
                finish();
                break;
            case R.id.btn_order_list:
                startActivity(new Intent(this, OrderListActivity.class));
                // Finishing after the start drops this screen from the back stack, so back from
                // the order list skips the confirmation.
                finish();
                break;
        }
    }
}
