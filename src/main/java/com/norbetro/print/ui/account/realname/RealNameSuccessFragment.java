/*
 * Shows the confirmation screen after real-name verification. The print button always leads to the
 * print tab, while the back button and the activity's back key pick the print or mine tab from
 * UIController.mBranch, in the same way as the verification form.
 */
package com.norbetro.print.ui.account.realname;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseFragment;

public class RealNameSuccessFragment extends BaseFragment {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_print)
    Button btnPrint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_real_name_success, container,
                false);
        ButterKnife.bind(this, contentView);
        tvTitle.setText("实名认证");
        return contentView;
    }

    @OnClick({R.id.btn_back, R.id.btn_print})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // The scan, print and upload branches all return to print; the mine branch returns
                // to mine; any other value leaves the screen open.
                switch (UIController.mBranch) {
                    case UIController.BRANCH_SCAN:
                    case UIController.BRANCH_PRINT:
                    case UIController.BRANCH_UPLOAD:
                        UIController.go2Print(getHoldingActivity());
                        break;

                    case UIController.BRANCH_MINE:
                        UIController.go2Mine(getHoldingActivity());
                        break;
                }
                break;

            case R.id.btn_print:
                // Unlike back, this ignores the branch and always goes to print.
                UIController.go2Print(getHoldingActivity());
                break;
        }
    }

    @Override
    public void onActivityKeyBack() {
        // The base handling runs first, then the same branch-based navigation as the back button.
        super.onActivityKeyBack();
        switch (UIController.mBranch) {
            case UIController.BRANCH_SCAN:
            case UIController.BRANCH_PRINT:
            case UIController.BRANCH_UPLOAD:
                UIController.go2Print(getHoldingActivity());
                break;

            case UIController.BRANCH_MINE:
                UIController.go2Mine(getHoldingActivity());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }
}
