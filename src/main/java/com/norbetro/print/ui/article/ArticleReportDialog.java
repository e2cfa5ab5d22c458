/*
 * Dialog form for reporting an article: the user picks one of four reasons, may add text, and
 * submits. The model and article ids come from the two-argument constructor and survive rotation
 * through onSaveInstanceState and onCreate. onCreateView strips the title and background, and
 * onStart sizes the window to 80% of the screen width. The commit button calls report, which sends
 * the report as a GET request and closes the dialog only on a successful reply.
 */
package com.norbetro.print.ui.article;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.utils.api.ApiArticle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ArticleReportDialog extends DialogFragment {
    @BindView(R.id.cb_1)
    RadioButton cb1;
    @BindView(R.id.cb_2)
    RadioButton cb2;
    @BindView(R.id.cb_3)
    RadioButton cb3;
    @BindView(R.id.cb_4)
    RadioButton cb4;
    @BindView(R.id.et_text)
    EditText etText;

    /**
     * Passed unchanged to ApiArticle.report; as plain ints they stay 0 when the no-argument
     * constructor is used without saved state.
     */
    private int mModel;
    private int mArticleId;


    /**
     * Used when Android rebuilds the dialog after rotation; onCreate then restores both ids.
     */
    public ArticleReportDialog() {
    }

    public ArticleReportDialog(int model, int articleId) {
        mModel = model;
        mArticleId = articleId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state exists only after recreation; on first creation the constructor values
        // stand.
        if (savedInstanceState != null) {
            mModel = savedInstanceState.getInt("model");
            mArticleId = savedInstanceState.getInt("articleId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("model", mModel);
        outState.putInt("articleId", mArticleId);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requested here, before the layout is inflated and the dialog gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (null != getDialog().getWindow()) {
            // A transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        View root = inflater.inflate(R.layout.dialog_article_report, container);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (null != getDialog().getWindow()) {
                // Width is 80% of the screen, e.g. 864 px on a 1080 px wide display; height
                // follows the content.
                dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public ArticleReportDialog show(FragmentManager manager) {
        // Returns this so a caller can create, show and keep the dialog in one expression.
        show(manager, "YDAppUpdateDialog");
        return this;
    }


    @OnClick({R.id.btn_commit, R.id.btn_cancel, R.id.cb_2, R.id.cb_3, R.id.cb_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // dismissAllowingStateLoss closes the dialog even when the activity state has
                // already been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_commit:
                report();
                break;
            case R.id.cb_2:
                break;
            case R.id.cb_3:
                break;
            case R.id.cb_4:
                break;
        }
    }

    private void report(){

        String content = etText.getText().toString();
        // The code defaults to "0", and later checks override earlier ones, so if several buttons
        // read as checked the last one wins, e.g. cb2 and cb4 together give "3".
        String type = "0";
        if(cb1.isChecked()){
            type = "0";
        }
        if(cb2.isChecked()){
            type = "1";
        }
        if(cb3.isChecked()){
            type = "2";
        }
        if(cb4.isChecked()){
            type = "3";
        }

        if(TextUtils.isEmpty(type)){
            Toast.makeText(YDApplication.getInstance().getApplicationContext(), "请选择举报内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // The reason code and free text join the two ids in the request URL built by
        // ApiArticle.report.
        String url = ApiArticle.report(mModel, mArticleId, type, content);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("ArticleReportDialog", "onResponse: " + e.toString());
                Toast.makeText(YDApplication.getInstance().getApplicationContext(), "提交失败了，再试一下吧", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("ArticleReportDialog", "onResponse: " + response);
                // Only a report the server took closes the form; otherwise it stays open to send again.
                try {
                    // A body Gson cannot parse throws into the empty catch, which leads to the
                    // same failure toast as a false result.
                    CommonResponse resp = new Gson().fromJson(response, CommonResponse.class);
                    if (resp != null && resp.isResult()) {
                        Toast.makeText(YDApplication.getInstance().getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        dismissAllowingStateLoss();
                        return;
                    }
                } catch (Exception e) {
                }
                Toast.makeText(YDApplication.getInstance().getApplicationContext(), "提交失败了，再试一下吧", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
