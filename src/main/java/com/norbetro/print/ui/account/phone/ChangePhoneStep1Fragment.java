/*
 * First step of changing the account's phone number, where the user re-enters the current password
 * before going on. Each edit re-evaluates the Next button, which needs at least six characters.
 * Tapping Next opens a confirmation dialog, and only the dialog's ok callback sends the check. The
 * check is a GET built from the current user's name and the typed password. A successful result
 * moves on to ChangePhoneStep2Fragment; otherwise the server's message is shown as a toast.
 */
package com.norbetro.print.ui.account.phone;

import android.os.Bundle;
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
import com.norbetro.print.bean.login.NewLoginResp;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.WithDelEditText;

public class ChangePhoneStep1Fragment extends BaseFragment {

    @BindView(R.id.edPwd)
    WithDelEditText edPwd;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvTitle.setText("更换手机号");
        // Runs on every edit, so the button always matches the current length: "12345" keeps Next
        // disabled and "123456" enables it.
        edPwd.setOnTextChanged(new WithDelEditText.OnTextChanged() {
            @Override
            public void textChanging() {
                String originalPwd = edPwd.getText().toString();
                if (originalPwd.length() >= 6) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and click handlers to the view the base class returned; the
        // listeners and requests below read those fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_phone_step_1;
    }

    @OnClick({R.id.btn_back, R.id.btnNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                removeFragment();
                break;
            case R.id.btnNext:
                // Nothing is sent here; the request waits until the user accepts the dialog.
                YDConfirmDialog dialog = new YDConfirmDialog().message("是否确认更改手机号");
                dialog.show(getFragmentManager())
                        .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                            @Override
                            public void ok() {
                                login();
                            }
                        });
                break;
            default:
                break;

        }
    }

    private void login() {
        // Sends the password typed into edPwd, not a stored one, together with the logged-in
        // user's name.
        String url = Urls.getNewAppLoginUrl(YDApplication.getCurrentUser().getUserName()
                , edPwd.getText().toString());
        getRequest(url, this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String json) {
                NewLoginResp loginResp = parseJson(json,NewLoginResp.class);
                if (loginResp.isResult()) {
                    hideAndAddFragment(new ChangePhoneStep2Fragment());
                } else {
                    Tools.makeToast(getHoldingActivity(),
                            loginResp.getMsg());
                }
            }

        });
    }
}
