/*
 * Shows an app update prompt as a DialogFragment whose title, message and version info are set by
 * chained setters before show. show(FragmentManager, Context) adds the fragment, keeps the context
 * and makes the dialog non-cancelable, so back presses and outside taps do not close it. The
 * not-now button dismisses it, or ends the app when the update is marked as forced. The go-update
 * button opens a fixed web address through a view intent.
 */
package com.norbetro.print.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.AppUpdateResponse;

public class YDAppUpdateDialog extends DialogFragment {

    Context mContext;

    /**
     * title and msg are read in onCreateView, so set them before the dialog is shown. They and the
     * version info are kept across a rebuild after rotation.
     */
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String title;
    private String msg;

    private AppUpdateResponse mAppUpdateResponse;

    public YDAppUpdateDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rebuild the setters are not called again, so the fields come from the saved
        // bundle; mContext falls back to the host activity because the context passed to show is
        // lost.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            msg = savedInstanceState.getString("msg");
            mAppUpdateResponse = (AppUpdateResponse) savedInstanceState.getSerializable("versionInfo");
            mContext = getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("msg", msg);
        outState.putSerializable("versionInfo", mAppUpdateResponse);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no title bar and a transparent window background, only the inflated layout is
        // visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_app_update, container);

        // Binding must come before the texts are set, since tvTitle and tvContent stay null until
        // then.
        ButterKnife.bind(this, view);

        tvTitle.setText(title);
        tvContent.setText(msg);

        return view;
    }

    public YDAppUpdateDialog setVersionInfo(AppUpdateResponse mAppUpdateResponse) {
        this.mAppUpdateResponse = mAppUpdateResponse;
        return this;
    }

    public YDAppUpdateDialog title(String title) {
        this.title = title;
        return this;
    }

    public YDAppUpdateDialog msg(String msg) {
        this.msg = msg;
        return this;
    }

    public YDAppUpdateDialog show(FragmentManager fragmentManager, Context context) {
        show(fragmentManager, "YDAppUpdateDialog");
        mContext = context;
        this.setCancelable(false);
        return this;
    }

    @OnClick({R.id.btn_not_now, R.id.btn_go_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_not_now:
                noUpdate();
                break;
            case R.id.btn_go_update:
                goUpdate();
                break;
        }
    }

    private void noUpdate() {
        // setVersionInfo must have been called before this tap. A force flag of 1 finishes the
        // context, which must be an Activity, and System.exit(0) then ends the whole process.
        if (mAppUpdateResponse.getObj().getIsForceUpdate() == 1) {
            ((Activity) mContext).finish();
            System.exit(0);
        } else {
            dismiss();
        }
    }

    private void goUpdate() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.norbetro.print.activities");
        intent.setData(content_url);
        // The dialog stays open afterwards, so a user who returns still sees the prompt.
        startActivity(intent);
    }


}
