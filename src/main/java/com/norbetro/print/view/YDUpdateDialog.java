/*
 * Displays an upgrade prompt whose title, body text and force flag are set through chained setters
 * before it is shown. The three values are saved to the instance-state bundle and read back in
 * onCreate, so a recreated fragment shows the same prompt. onCreateView copies them into views
 * bound by ButterKnife and hides the skip button and its divider when the update is forced. The
 * dialog is made non-cancelable; skip dismisses it, while the update button opens a fixed web page
 * with ACTION_VIEW and leaves the dialog open.
 */
package com.norbetro.print.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;

/**
 * des: 升级弹出框
 */

public class YDUpdateDialog extends DialogFragment {

    @BindView(R.id.tv_title_up)
    TextView mTvTitleUp;
    @BindView(R.id.tv_content_up)
    TextView mTvContentUp;
    @BindView(R.id.tv_not_up)
    TextView mTvNotUp;
    @BindView(R.id.tv_up)
    TextView mTvUp;
    @BindView(R.id.ver_line)
    View verLine;
    private String title;
    private String content;
    /**
     * When true, no control in the dialog dismisses it: skip is hidden, cancel is disabled, and
     * the update button does not call dismiss().
     */
    private boolean mIsForceUpdate;

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are null outside
     * that span.
     */
    Unbinder unbinder;

    public YDUpdateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public YDUpdateDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public YDUpdateDialog setIsForceUpdate(boolean isForceUpdate) {
        this.mIsForceUpdate = isForceUpdate;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has a bundle here. Its setters were not called again, so these
        // keys, which must match onSaveInstanceState, are the only source of the values.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            mIsForceUpdate = savedInstanceState.getBoolean("isForceUpdate");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putBoolean("isForceUpdate", mIsForceUpdate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment adds the view to the dialog itself.
        View inflate = inflater.inflate(R.layout.dialog_upgrade, container, false);
        //去掉Dialog的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        unbinder = ButterKnife.bind(this, inflate);
        mTvTitleUp.setText(title);
        mTvContentUp.setText(content);
        // Lets long release notes scroll inside the fixed-height text view.
        mTvContentUp.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Example: with setIsForceUpdate(true), only the update button stays visible, and the
        // divider that separated the two buttons goes too.
        if (mIsForceUpdate) {
            mTvNotUp.setVisibility(View.GONE);
            verLine.setVisibility(View.GONE);
        }
        // Applied on every view creation, including after recreation, so the back key and outside
        // taps never close the prompt.
        setCancelable(false);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields and removes the click listeners; a second call on the same
        // binding would throw.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_not_up, R.id.tv_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_not_up:
                dismiss();
                break;
            // The dialog is not dismissed here, so the prompt is still showing when the user
            // returns from the browser.
            case R.id.tv_up:
                /*sj.qq.com是腾讯应用宝*/
                Intent in = new Intent();
                in.setAction(Intent.ACTION_VIEW);
                in.setData(Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.norbetro.print.activities"));
                startActivity(in);
                break;
        }
    }

    /**
     * Asks an app store for the details page of the running package, and starts it in a new task.
     * Any failure, such as no store app to handle the intent, is caught and reported with a toast
     * saying no Android app market is installed.
     */
    private void goMarket(){
        // 注意包名一定要用实际 app 的包名
        try {

            Uri uri = Uri.parse("market://details?id="+ YDApplication.getInstance().getPackageName());

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        } catch (Exception e) {

            Toast.makeText(YDApplication.getInstance().getApplicationContext(),"您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }

    }

}
