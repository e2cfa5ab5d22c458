/*
 * Delays data loading until a page both has its view and is visible. This is tracked by isPrepared
 * and isVisible, and guarded by isFirst so that initData runs only once per instance. initView
 * runs in a task posted after onViewCreated. setUserVisibleHint, which a pager may call before or
 * after that task, retries the load each time. The fragment is registered with EventBus from
 * onCreate until onDestroy.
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
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.presenter.impl.BasePresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A page (tab) that loads its data the first time it becomes visible: initView runs once the view
 * exists, initData once the view exists and the page is shown to the user (a page outside a
 * ViewPager counts as shown).
 */
public abstract class YDLazyLoadFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Whether the page is shown to the user now.
     */
    protected boolean isVisible;
    /**
     * True until initData has run.
     */
    protected boolean isFirst = true;
    /**
     * Set once initView has run; lazyLoad waits for it.
     */
    private boolean isPrepared;

    private BaseFragmentActivity mActivity;
    private final BasePresenterImpl mRequest = new BasePresenterImpl();

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity is not a BaseFragmentActivity.
        mActivity = (BaseFragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration succeeds because this class declares a @Subscribe method, which EventBus
        // requires.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pages are created while the pager's FragmentManager runs its transaction; a page that sets
        // up a pager of its own on that manager (PrintFragment) can only do so once it has finished.
        view.post(() -> {
            // The view may already be gone by the time the posted task runs, for example if the
            // page was destroyed right away; in that case nothing is set up.
            if (getView() == null) {
                return;
            }
            initView(view, savedInstanceState);
            isPrepared = true;
            // getUserVisibleHint is true unless a pager cleared it, which is why a standalone page
            // loads at once.
            isVisible = getUserVisibleHint();
            lazyLoad();
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists. lazyLoad then returns, and the posted task
        // repeats the check later.
        isVisible = isVisibleToUser;
        lazyLoad();
    }

    private void lazyLoad() {
        // For example, a neighbouring page built while hidden gets prepared but waits. Swiping to
        // it sets isVisible and loads the data. Swiping away and back finds isFirst false and does
        // nothing.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        // Cleared before initData, so a view rebuilt later runs initView again but never initData.
        isFirst = false;
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subclasses override this (calling super) to react to the event types they care about.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YDMessageEvent event) {
    }

    protected BaseFragmentActivity getHoldingActivity() {
        return mActivity;
    }

    protected void showMsg(String msg) {
        Toast.makeText(YDApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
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

    protected void displayImg(String url, ImageView imageView) {
        Glide.with(this).load(url).placeholder(R.drawable.loading_default_color).into(imageView);
    }

    protected void showAvatar(String url, ImageView imageView, int sex) {
        Glide.with(this)
                .load(Uri.parse(url))
                .placeholder(sex == 0 ? R.drawable.ic_default_female_head : R.drawable.ic_default_male_head)
                .into(imageView);
    }
}
