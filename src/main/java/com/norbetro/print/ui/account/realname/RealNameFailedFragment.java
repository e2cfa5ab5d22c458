/*
 * Shows a failed real-name check along with the error text passed in the "msg" argument. Back and
 * auth both just remove this fragment. Skip moves on according to UIController.mBranch.
 * onCreateView inflates fragment_real_name_failed itself and never calls super, so the layout
 * comes from there and not from getLayoutId.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseFragment;

public class RealNameFailedFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.btn_auth)
    Button btnAuth;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_name_failed, container, false);
        ButterKnife.bind(this, view);
        tvTitle.setText("认证失败");
        // Arguments are null when the fragment is created without a bundle. RealNameResultActivity
        // always supplies one, but its "msg" value may still be null, which leaves the text empty.
        if (getArguments() != null) {
            tvErrorMsg.setText(getArguments().getString("msg"));
        }

        return view;
    }

    @OnClick({R.id.btn_back, R.id.btn_skip, R.id.btn_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            // Auth shares back's behaviour: removing this fragment leaves the holding activity to
            // show whatever lies beneath.
            case R.id.btn_auth:
                removeFragment();
                break;
            case R.id.btn_skip:
                // Only BRANCH_UPLOAD also finishes any open RealNameActivity through ActivityUtils
                // before calling go2Print. The print and scan branches call go2Print directly,
                // mine calls go2Mine, and an unknown branch does nothing.
                switch (UIController.mBranch) {
                    case UIController.BRANCH_UPLOAD:
                        ActivityUtils.finishActivity(RealNameActivity.class);
                        UIController.go2Print(getHoldingActivity());
                        break;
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
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
