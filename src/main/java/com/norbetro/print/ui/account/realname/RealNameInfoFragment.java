/*
 * Shows the current user's real name, ID card number and avatar once real-name verification is
 * done. The view is inflated and filled directly in onCreateView, so getLayoutId's 0 is not used
 * for it. Both the on-screen back button and the activity back key route by UIController.mBranch:
 * upload, print and scan call go2Print, mine calls go2Mine, and any other value does nothing.
 * Tapping the avatar is bound but has no effect.
 */
package com.norbetro.print.ui.account.realname;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.utils.api.ApiBase;
import com.norbetro.print.component.CircleImg;

public class RealNameInfoFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_head)
    CircleImg ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_value)
    TextView tvNameValue;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_id_value)
    TextView tvIdValue;
    @BindView(R.id.iv_real_name_done)
    ImageView ivRealNameDone;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_name_info, container, false);
        ButterKnife.bind(this, view);
        tvTitle.setText("实名认证");
        // Every value on this screen comes from YDApplication.getCurrentUser(), so it reflects the
        // user as stored locally when the view is created.
        UserBean userBean = YDApplication.getCurrentUser();
        tvNameValue.setText(userBean.getRealName());
        tvIdValue.setText(userBean.getIdCard());
        // The avatar URL is the relative avatar path appended to ApiBase.SERVER_URL_DOT_NET. The
        // user's sex string must parse as an int, because Integer.parseInt throws
        // NumberFormatException for anything else, including null.
        showAvatar(ApiBase.SERVER_URL_DOT_NET + userBean.getUserAvatar(), ivHead, Integer.parseInt(YDApplication.getCurrentUser().getUserSex()));
        return view;
    }

    @OnClick({R.id.btn_back, R.id.iv_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The upload and print cases fall through to the same go2Print call.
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
            case R.id.iv_head:

                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onActivityKeyBack() {
        super.onActivityKeyBack();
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
}
