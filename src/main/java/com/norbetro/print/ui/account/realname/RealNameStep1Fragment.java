/*
 * Opening screen of ID-card real-name verification. The go button replaces this fragment with
 * RealNameStep2Fragment. The back button and the activity back key both leave the flow by
 * UIController.mBranch: upload, print and scan call go2Print, mine calls go2Mine, and any other
 * branch stays on this screen. The view is inflated in onCreateView, not from getLayoutId.
 */
package com.norbetro.print.ui.account.realname;

import android.os.Bundle;
import android.util.Log;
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

public class RealNameStep1Fragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_go)
    Button btnGo;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_name_step1, container, false);
        ButterKnife.bind(this, view);
        tvTitle.setText("身份证实名认证");
        return view;
    }

    @OnClick({R.id.btn_back, R.id.btn_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The upload and print cases share one go2Print call, and scan makes the same call
                // separately.
                switch (UIController.mBranch) {
                    case UIController.BRANCH_UPLOAD:
                    case UIController.BRANCH_PRINT:
                        UIController.go2Print(getHoldingActivity());
                        break;
                    case UIController.BRANCH_MINE:
                        UIController.go2Mine(getHoldingActivity());
                        break;
                    case UIController.BRANCH_SCAN:
                        UIController.go2Print(getHoldingActivity());
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_go:
                // Removes this fragment while adding step 2, so back from step 2 is not handled by
                // this fragment's routing.
                removeAndAddFragment(new RealNameStep2Fragment());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityKeyBack() {
        super.onActivityKeyBack();
        // Logs at error level each time the back key reaches this fragment.
        Log.e("onkeydown", "RealNameStep1Fragment");
        // Must match the btn_back routing in onClick so that both ways out lead to the same
        // screen.
        switch (UIController.mBranch) {
            case UIController.BRANCH_UPLOAD:
            case UIController.BRANCH_PRINT:
                UIController.go2Print(getHoldingActivity());
                break;
            case UIController.BRANCH_MINE:
                UIController.go2Mine(getHoldingActivity());
                break;
            case UIController.BRANCH_SCAN:
                UIController.go2Print(getHoldingActivity());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
