/*
 * Shows a guide panel with a title and three buttons: one launches another installed app by its
 * package name, one closes the panel, and one turns the guide off. The "not again" button stores
 * false through AppConfigBean, then calls refreshBtnState on the list fragment given in the
 * constructor and removes the panel, so that fragment must not be null when this button is tapped.
 */
package com.norbetro.print.ui.file;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.utils.Tools;

public class UploadFromQQFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * List fragment that is told to refresh its button after the guide is turned off.
     */
    private UploadQQFileListFragment fragment;

    public UploadFromQQFragment(UploadQQFileListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvTitle.setText("从QQ上传");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds tvTitle and the click handlers to the view the base class inflates from
        // getLayoutId.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.btnOpenQQ, R.id.tvNotSeeAgain, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOpenQQ:
                openQQ();
                break;
            case R.id.btn_back:
                removeFragment();
                break;
            case R.id.tvNotSeeAgain:
                // The setting is written before refreshBtnState is called, and the panel closes
                // afterwards.
                new AppConfigBean(getActivity()).setShowQQLeader(false);
                fragment.refreshBtnState();
                removeFragment();
                break;
        }
    }

    private void openQQ() {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed; starting a
            // null intent then throws, and the catch shows the not-installed toast.
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            getActivity().startActivity(intent);
        } catch (Exception e) {
            Tools.makeToast(getActivity(), "您的手机没有安装QQ");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload_from_qq;
    }
}
