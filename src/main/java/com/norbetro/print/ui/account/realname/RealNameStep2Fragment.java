/*
 * Collects a name and ID number, asks the server to start real-name verification, and opens the
 * returned URL in the Alipay app through its alipays URI scheme. When the holding RealNameActivity
 * later calls onRealNameFinished, the fragment queries the result using the business number from
 * the first response. The first response is kept in mResp, and the submitted name and ID in mName
 * and mID, so the result query and the user-profile update can use them. Text watchers enable the
 * next button only while both fields are non-empty, and back navigation picks its target from
 * UIController.mBranch.
 */
package com.norbetro.print.ui.account.realname;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.account.RealNameResp;
import com.norbetro.print.bean.account.RealNameResultResp;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.utils.api.ApiAccount;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;

public class RealNameStep2Fragment extends BaseFragment implements RealNameActivity.OnRealNameFinishedListener {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_num)
    EditText etIdNum;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Parsed response of the start request; getRealNameResult reads its biz number, so it must be
     * set by a successful start before the result query can run.
     */
    private RealNameResp mResp;
    /**
     * Name and ID are captured at submit time, so the profile update uses the values actually sent
     * even if the fields are edited afterwards.
     */
    private String mName;
    private String mID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_real_name_step2, container,
                false);
        ButterKnife.bind(this, contentView);
        tvTitle.setText("身份证实名认证");
        etName.requestFocus();

        // One watcher class serves both fields because its check reads both fields on every
        // change.
        etName.addTextChangedListener(new MyTextWatcher());
        etIdNum.addTextChangedListener(new MyTextWatcher());
        return contentView;
    }

    @OnClick({R.id.btn_back, R.id.btn_next})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // If mBranch matches none of the four branch constants, nothing happens and the
                // screen stays open.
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

            case R.id.btn_next:
                startRealName();
                break;
        }
    }

    @Override
    public void onActivityKeyBack() {
        super.onActivityKeyBack();
        Log.e("onkeydown","RealNameStep2Fragment");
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

    private void startRealName() {
        mName = etName.getText().toString();
        mID = etIdNum.getText().toString();
        // Only empty text is rejected here; a value of spaces passes and goes to the server as
        // typed.
        if (TextUtils.isEmpty(mName)) {
            showMsg("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(mID)) {
            showMsg("请输入身份证号");
            return;
        }
        showProgress(true);
        String url = ApiAccount.startRealName(mName, mID);
        // Tagging the request with this fragment lets OkHttpUtils requests be identified by it;
        // the callback hides the progress indicator on both paths.
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                showMsg("认证失败了,原因未知");
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                mResp = parseJson(response, RealNameResp.class);
                // Success needs both the result flag and a data block; the data's response field
                // is the URL handed to doVerify.
                if (mResp != null && mResp.isResult() && mResp.getData() != null) {
                    String url = mResp.getData().getResponse();
                    doVerify(url);
                } else {
                    // When the server returns data but no success, its own message is shown; with
                    // no parseable data a generic failure message is shown.
                    if (mResp != null && mResp.getData() != null) {
                        showMsg(mResp.getData().getMessage());
                    } else {
                        showMsg("认证失败了,原因未知");
                    }
                }
            }
        });
    }

    private void getRealNameResult() {
        // Guards the case where no start request has succeeded, so there is no biz number to
        // query.
        if (mResp == null || mResp.getData() == null) {
            showMsg("认证失败，请重新认证");
            return;
        }
        showProgress(true);
        // The biz number from the start response links this query to the verification that was
        // launched.
        String url = ApiAccount.getRealNameResult(mResp.getData().getBizno());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                RealNameResultResp resp = parseJson(response, RealNameResultResp.class);
                if (resp != null) {
                    // On success the in-memory current user is marked verified with the submitted
                    // name and ID, the result screen opens with data set to result, and the
                    // holding activity finishes. On failure the server message is passed as msg
                    // and the holding activity stays open.
                    if (resp.isResult()) {
                        YDApplication.getCurrentUser().setRealName(true);
                        YDApplication.getCurrentUser().setRealName(mName);
                        YDApplication.getCurrentUser().setIdCard(mID);
                        Intent intent = new Intent(getHoldingActivity(), RealNameResultActivity.class);
                        intent.putExtra("data","result");
                        startActivity(intent);
                        getHoldingActivity().finish();
                    } else {
                        String msg = resp.getMsg();
                        Intent intent = new Intent(getHoldingActivity(), RealNameResultActivity.class);
                        intent.putExtra("msg",msg);
                        startActivity(intent);
                    }
                } else {
                    showMsg("认证失败，请重新认证");
                }
            }
        });
    }

    private void doVerify(String url) {
        // A missing URL returns silently with no message.
        if (url == null) {
            return;
        }
        if (hasApplication()) {
            Intent action = new Intent(Intent.ACTION_VIEW);
            // The verification URL is encoded so it travels as a single query value inside the
            // outer alipays URI.
            action.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            // The cast requires the holding activity to be a RealNameActivity; registering this
            // fragment lets that activity call onRealNameFinished, which starts the result query.
            startActivity(action);
            ((RealNameActivity) getHoldingActivity()).setOnRealNameFinishedListener(this);
        } else {
            // Without the Alipay app, the dialog offers to open its mobile site in a browser;
            // either choice ends here without starting verification.
            new AlertDialog.Builder(getHoldingActivity())
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    /**
     * Returns true when at least one activity can handle a bare alipays URI, which doVerify uses
     * as its test for whether the app is installed.
     */
    private boolean hasApplication() {
        PackageManager manager = getHoldingActivity().getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return (list != null && list.size() > 0);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onRealNameFinished(String url) {
        getRealNameResult();
    }

    private class MyTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Both fields are read directly rather than using s, since s only holds the text of
            // the field that changed.
            String name = etName.getText().toString();
            String idNum = etIdNum.getText().toString();

            if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(idNum)){
                btnNext.setEnabled(true);
            }else{
                btnNext.setEnabled(false);
            }
        }
    }
}
