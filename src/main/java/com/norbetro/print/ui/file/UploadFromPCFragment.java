/*
 * Shows a fixed three-step guide for uploading from a browser on a computer, plus the signed-in
 * account name to log in with. The only action is the back button, which removes this fragment.
 */
package com.norbetro.print.ui.file;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.ui.base.BaseFragment;

/**
 * How to upload from a computer: open the web site in a browser and sign in with this account;
 * the files uploaded there appear under "我的文件".
 */
public class UploadFromPCFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pc_guide)
    TextView tvPcGuide;
    @BindView(R.id.tv_account)
    TextView tvAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload_from_pc;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the view that the base class inflated from getLayoutId.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvTitle.setText("从电脑上传");
        tvPcGuide.setText("1. 在电脑浏览器中打开网页端 www.webprint.example\n"
                + "2. 使用本账号登录\n"
                + "3. 上传文件后，可在“我的文件”中查看并打印");
        // Read from the current user when the view is set up, so a later account change shows only
        // after the view is built again.
        tvAccount.setText("登录账号：" + YDApplication.getCurrentUser().getUserName());
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        // Back is handled by BaseFragment's removeFragment rather than by finishing the activity.
        removeFragment();
    }
}
