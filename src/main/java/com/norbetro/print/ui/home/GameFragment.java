/*
 * Shows a paged game list with a banner header. initData requests the banner and page 1. Pulling
 * to refresh reloads page 1 and replaces the list, and reaching the end of the list calls loadMore
 * for the next page and appends it. mPageIndex is the page state shared by refresh and load-more:
 * refresh resets it, and load-more advances it or steps it back. The request callbacks use srlGame
 * and mAdapter, which onCreateView sets up, so data loading must come after the view is created.
 */
package com.norbetro.print.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.GameListAdapter;
import com.norbetro.print.bean.game.GameBannerResp;
import com.norbetro.print.bean.game.GameListResp;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.utils.api.ApiGame;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class GameFragment extends YDLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_game)
    YDVerticalRecycleView rvGame;
    @BindView(R.id.srl_game)
    SwipeRefreshLayout srlGame;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private GameListAdapter mAdapter;
    /**
     * Number of the last page requested. It starts at 1 because the first load is always page 1.
     */
    private int mPageIndex = 1;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view comes from the base class first; the fields annotated with @BindView stay
        // null until the bind on the next line.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        mAdapter = new GameListAdapter(getActivity());
        srlGame.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srlGame.setOnRefreshListener(this);
        rvGame.setAdapter(mAdapter);
        // Inflated without a parent and installed as the adapter header. showBanner later finds
        // the banner view inside it through getHeaderLayout.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_banner, null);
        mAdapter.setHeaderView(headerView);
        mAdapter.setEnableLoadMore(true);
        // The adapter calls this when the user scrolls to the end while load-more is enabled and
        // not yet ended.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        return view;
    }

    @Override
    public void initData() {
        // The two requests are independent, so the banner and the first page may arrive in either
        // order.
        loadGameBanner();
        refreshData();
    }

    private void refreshData() {
        srlGame.setRefreshing(true);
        mPageIndex = 1;
        // Always page 1, matching the mPageIndex reset just above.
        String url = ApiGame.getGameList(1);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        srlGame.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner is stopped before parsing, so it ends even when parsing
                        // throws.
                        srlGame.setRefreshing(false);
                        // Any exception from parsing or from the nested getters is caught, which
                        // leaves the adapter showing its previous data.
                        try {
                            GameListResp gameListResp = parseJson(response, GameListResp.class);
                            if (gameListResp != null && gameListResp.isResult()) {
                                mAdapter.setNewData(gameListResp.getData().getDatas());
                                // A page size of 20 marks more to come. For example, 20 entries
                                // call loadMoreComplete and 13 entries call loadMoreEnd; more than
                                // 20 changes neither state.
                                if (gameListResp.getData().getDatas().size() == 20) {
                                    mAdapter.loadMoreComplete();
                                } else if (gameListResp.getData().getDatas().size() < 20) {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void loadMore() {
        // The page number advances before the request is sent and is stepped back if the
        // load fails.
        final int page = ++mPageIndex;
        String url = ApiGame.getGameList(page);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The counter is stepped back only if no refresh or other load has moved
                        // it since. For example, if page 3 fails after a refresh reset it to 1,
                        // mPageIndex is 1, not 3, and stays unchanged.
                        if (mPageIndex == page) {
                            mPageIndex--;
                        }
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // This parse is not inside a try block, unlike the one in refreshData.
                        GameListResp gameListResp = parseJson(response, GameListResp.class);
                        if (gameListResp != null && gameListResp.isResult()) {
                            mAdapter.addData(gameListResp.getData().getDatas());
                            if (gameListResp.getData().getDatas().size() == 20) {
                                mAdapter.loadMoreComplete();
                            } else if (gameListResp.getData().getDatas().size() < 20) {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            // A null or unsuccessful response is handled like a network error: the
                            // page number is rolled back and the adapter is told the load failed,
                            // so the user can retry.
                            if (mPageIndex == page) {
                                mPageIndex--;
                            }
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private void loadGameBanner() {
        String url = ApiGame.getGameBanner();
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        GameBannerResp gameBannerResp = parseJson(response, GameBannerResp.class);
                        if (gameBannerResp != null && gameBannerResp.isResult()) {
                            showBanner(gameBannerResp);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    private void showBanner(GameBannerResp gameBannerResp) {
        final List<GameBannerResp.DataBean.DatasBean> mBannerList = gameBannerResp.getData().getDatas();
        // An empty or null list leaves the banner untouched.
        if (mBannerList != null && mBannerList.size() > 0) {
            Banner banner = mAdapter.getHeaderLayout().findViewById(R.id.banner);
            // The banner receives the bean objects themselves. Each one comes back to displayImage
            // as path and is cast to get its image URL.
            banner.setImages(mBannerList).setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GameBannerResp.DataBean.DatasBean banner = (GameBannerResp.DataBean.DatasBean) path;
                    displayImg(banner.getImgurl(), imageView);
                }
            }).setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    // banner positions are 1-based
                    int index = position - 1;
                    // For example, with 3 entries, position 3 maps to index 2, and position 4
                    // returns here before get() could go out of range.
                    if (index >= mBannerList.size()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(mBannerList.get(index).getJumpurl())) {
                    }
                }
            }).start();
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }
}
