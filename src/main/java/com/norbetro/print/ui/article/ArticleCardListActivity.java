/*
 * Lists article cards in a horizontal, snapping row and fetches more cards when the user scrolls
 * forward onto the last card. Tapping a card opens ArticleCardInfoActivity with the whole adapter
 * list and the tapped position. When that screen returns, the adapter is refilled with the
 * returned list and scrolled to the returned position, so cards loaded there and the last card
 * viewed carry back here.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.ArticleCardListAdapter;
import com.norbetro.print.bean.article.CardListResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiArticle;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.norbetro.print.view.manager.ScrollCenterLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ArticleCardListActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.rv_card_list)
    YDHorizontalRecycleView rvCardList;

    private ArticleCardListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_card_list);
        ButterKnife.bind(this);

        mAdapter = new ArticleCardListAdapter();
        rvCardList.setAdapter(mAdapter);
        // The second argument is a fraction of the screen width; for example, 1080 px / 14.475 ≈
        // 74.6, which truncates to 74.
        ScrollCenterLayoutManager layoutManager = new ScrollCenterLayoutManager(this, (int) (ScreenUtils.getScreenWidth() / 14.475));
        rvCardList.setLayoutManager(layoutManager);

        // Settles the row on the card nearest the centre once a fling stops, so the layout
        // manager's current position names a single card.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvCardList);

        rvCardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ScrollCenterLayoutManager layoutManager = (ScrollCenterLayoutManager) recyclerView.getLayoutManager();

                // Only when scrolling stops on the last item after a forward move is more data
                // requested, so resting on the last card or scrolling backward does not trigger a
                // load. For example, with 10 cards and a last dx > 0, stopping at position 9 calls
                // loadCardList.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int last = layoutManager.getCurrentPosition();
                    if (last == layoutManager.getItemCount() - 1 && isSlidingToLast) {
                        loadCardList();
                    }
                }
            }

            // Holds the direction of the most recent scroll step: dx > 0 sets it true, and a zero
            // or negative dx sets it false.
            boolean isSlidingToLast = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });

        rvCardList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CardListResp.DataBean data = (CardListResp.DataBean) adapter.getData().get(position);
                // The live adapter list is sent as is, so cards appended here are available to
                // page through on the detail screen.
                ArrayList<CardListResp.DataBean> list = (ArrayList<CardListResp.DataBean>) adapter.getData();

                Intent intent = new Intent(ArticleCardListActivity.this, ArticleCardInfoActivity.class);
                intent.putExtra("list", list);
                intent.putExtra("index", position);
                // 1001 is the request code that onActivityResult checks for.
                startActivityForResult(intent, 1001);
            }
        });

        loadCardList();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.tv_article_title, R.id.btn_back})
    public void onViewClicked(View view) {
        // tv_article_title is bound too, but only the back button does anything.
        if (view.getId() == R.id.btn_back) {
            UMStatsService.functionStats(this, "card_back");
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces the data with the list returned by the detail screen, which may include cards
        // it loaded, and scrolls to the returned position, or 0 if that extra is missing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            List<CardListResp.DataBean> newData = (List<CardListResp.DataBean>) data.getSerializableExtra("list");
            int index = data.getIntExtra("index", 0);
            mAdapter.setNewData(newData);
            rvCardList.scrollToPosition(index);
        }
    }

    /**
     * Appends each successful response to the adapter's current data; an error or unparsable
     * response only hides the progress indicator.
     */
    private void loadCardList() {
        showProgress();
        String url = ApiArticle.getCardList();
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        CardListResp resp = parseJson(response, CardListResp.class);
                        if (resp != null && resp.isResult() && resp.getData() != null) {
                            mAdapter.addData(resp.getData());
                        }
                    }
                });
    }
}
