/*
 * Second step of a password reset: the user enters a new password twice. Edits in either field
 * re-run pwdMonitor, which only enables the change button. On a tap, the phone and SMS code stored
 * by ResetPwdStep1Fragment are combined with the new password into a reset request. A ret of 1
 * either opens LoginActivity, when there is no current user id, or signs the user out and finishes
 * the holding activity.
 */
package com.norbetro.print.ui.account.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.account.login.LoginActivity;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.WithDelEditText;

public class ResetPwdStep2Fragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edNewPwd)
    WithDelEditText edNewPwd;
    @BindView(R.id.edConfirmNewPwd)
    WithDelEditText edConfirmNewPwd;
    @BindView(R.id.btnChange)
    Button btnChange;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvTitle.setText("重置密码");
        edNewPwd.setOnTextChanged(new WithDelEditText.OnTextChanged() {
            @Override
            public void textChanging() {
                pwdMonitor();
            }
        });
        edConfirmNewPwd.setOnTextChanged(new WithDelEditText.OnTextChanged() {
            @Override
            public void textChanging() {
                pwdMonitor();
            }
        });
    }

    private void pwdMonitor() {
        String newPwd = edNewPwd.getText().toString();
        String confirmPwd = edConfirmNewPwd.getText().toString();
        // Only length is checked here, and both entries need at least 6 characters: "abc123" with
        // "abc12" keeps the button disabled. Whether the two match is checked only on tap.
        if (newPwd.length() >= 6 && confirmPwd.length() >= 6) {
            btnChange.setEnabled(true);
        }
        else {
            btnChange.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_pwd_step_2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_back, R.id.btnChange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                removeFragment();
                break;
            case R.id.btnChange:
                // These arguments are always set by ResetPwdStep1Fragment under the keys "phone"
                // and "smsCode". Spaces are stripped again before the phone goes into the URL.
                String phone = getArguments().getString("phone").replaceAll(" ", "");
                String smsCode = getArguments().getString("smsCode");
                String newPwd = edNewPwd.getText().toString();
                String confirmPwd = edConfirmNewPwd.getText().toString();
                // A mismatch shows a toast and returns before any request is sent.
                if (!TextUtils.equals(newPwd, confirmPwd)) {
                    Tools.makeToast(getActivity(), "密码不一致");
                    return;
                }
                getRequest(UrlsDotNet.getResetPwdUrl(phone, newPwd, smsCode), this, new BasePresenterImpl.OnStringResponse() {
                    @Override
                    public void onResponse(String response) {
                        // Uses the base class parseJson. A null result shows no message at all,
                        // while a ret other than 1 toasts the response's data.
                        DotNetResponse dotNetResponse = parseJson(response, DotNetResponse
                                .class);
                        if (dotNetResponse != null && dotNetResponse.getRet() == 1) {
                            Tools.makeToast(getActivity(), "修改成功");
                            // An empty user id sends the user to LoginActivity with
                            // FLAG_ACTIVITY_CLEAR_TOP. Otherwise the session is ended through
                            // AccountPresenter.signOut and the holding activity is finished.
                            if (TextUtils.isEmpty(YDApplication.getCurrentUser().getUserId())) {
                                Intent intent = new Intent(getHoldingActivity(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else {
                                AccountPresenter.signOut(getHoldingActivity());
                                getHoldingActivity().finish();
                            }
                        }
                        else if (dotNetResponse != null) {
                            Tools.makeToast(getActivity(), dotNetResponse.getData().toString());
                        }
                    }
                });
                break;
        }
    }

}
