/*
 * Base of the fragments stacked inside a BaseFragmentActivity. It keeps its host from onAttach and
 * forwards the navigation calls to it, so moving between steps always goes through the host's back
 * stack. It also provides toast, progress dialog, request, JSON and image helpers, and each
 * fragment owns its own request helper and dialog.
 */
package com.norbetro.print.ui.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.component.CustomProgressDialog;
import com.norbetro.print.presenter.impl.BasePresenterImpl;

/**
 * A step of a BaseFragmentActivity. onCreateView inflates getLayoutId() (subclasses bind their
 * views on the returned root); initView runs once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; the navigation helpers fail with a NullPointerException if they are called
     * before that.
     */
    private BaseFragmentActivity mActivity;
    private final BasePresenterImpl mRequest = new BasePresenterImpl();
    private CustomProgressDialog mProgressDialog;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // activity.
        mActivity = (BaseFragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager adds the
        // returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    protected BaseFragmentActivity getHoldingActivity() {
        return mActivity;
    }

    protected void hideAndAddFragment(BaseFragment fragment) {
        mActivity.hideAndAddFragment(fragment);
    }

    protected void removeAndAddFragment(BaseFragment fragment) {
        mActivity.removeAndAddFragment(fragment);
    }

    protected void removeFragment() {
        mActivity.removeFragment();
    }

    /**
     * The back key while this fragment is on top: goes back one step.
     */
    public void onActivityKeyBack() {
        // An override that does not call removeFragment keeps the user on this step.
        removeFragment();
    }

    protected void showMsg(String msg) {
        // The application context lets the toast show even after the fragment has left its
        // activity.
        Toast.makeText(YDApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showProgress(boolean cancelable) {
        if (mProgressDialog == null) {
            // Built once on the host activity and reused by later calls.
            mProgressDialog = new CustomProgressDialog(mActivity, "加载中...");
        }
        // Set on every call, so each show decides whether the back key can close the dialog.
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    protected void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected <T> T parseJson(String json, Class<T> c) {
        try {
            return new Gson().fromJson(json, c);
        } catch (Exception e) {
            return null;
        }
    }

    protected void getRequest(String url, Object tag, BasePresenterImpl.OnStringResponse onStringResponse) {
        mRequest.request(url, tag, onStringResponse);
    }

    protected void showAvatar(String url, ImageView imageView, int sex) {
        Glide.with(this)
                .load(Uri.parse(url))
                .placeholder(sex == 0 ? R.drawable.ic_default_female_head : R.drawable.ic_default_male_head)
                .into(imageView);
    }

    protected void displayImgForBanner(String url, ImageView imageView) {
        Glide.with(this).load(url).placeholder(R.drawable.loading_default_color).into(imageView);
    }
}
